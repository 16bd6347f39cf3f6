// A stand-in for the game's server (not the real one): keeps the scores it receives and answers the ranking pages from them.
package com.gardanix.androidgames.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameServer {
    private final String key;
    private final String dateTag;
    /** Name and score of each score received, oldest visit first. */
    private final List<String[]> players = new ArrayList<>();
    private final HttpServer server;

    public GameServer(String key, String dateTag) throws IOException {
        this.key = key;
        this.dateTag = dateTag;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/day_server", exchange -> answer(exchange, dateTag));
        server.createContext("/row_player", exchange -> answer(exchange, String.valueOf(rowPlayer())));
        server.createContext("/top_high_score", exchange -> answer(exchange, topHighScore(fields(exchange.getRequestURI().getRawQuery()))));
        server.createContext("/receive_score", exchange -> answer(exchange, receiveScore(fields(body(exchange)))));
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void add(String name, int score) {
        players.add(new String[] {name, String.valueOf(score)});
    }

    private synchronized int rowPlayer() {
        return players.size();
    }

    private synchronized String topHighScore(Map<String, String> query) {
        List<String[]> order = new ArrayList<>(players);
        if ("true".equals(query.get("_last_visit"))) {
            Collections.reverse(order);
        } else {
            order.sort((a, b) -> Integer.parseInt(b[1]) - Integer.parseInt(a[1]));
        }
        int start = Integer.parseInt(query.get("_start"));
        int end = Math.min(order.size(), start + Integer.parseInt(query.get("_number")));
        StringBuilder page = new StringBuilder("<html><body><table>");
        for (int i = start; i < end; i++) {
            page.append("<tr><td>").append(i + 1).append("</td><td>").append(order.get(i)[0])
                    .append("</td><td>").append(order.get(i)[1]).append("</td></tr>");
        }
        return page.append("</table></body></html>").toString();
    }

    private String receiveScore(Map<String, String> form) {
        String score = form.get("_hight_score");
        if (!key.equals(form.get("_key_1")) || !score.equals(decode(form.get("_key_2")))) {
            return "false";
        }
        add(form.get("_user_name"), Integer.parseInt(score));
        return "true";
    }

    /**
     * The game's encoding: five characters of date and time tags, the score's even-index digits
     * then its odd-index digits reversed, five more characters of the tags. Null when the date
     * characters are not this server's.
     */
    private String decode(String coded) {
        String head = coded.substring(0, 5);
        String tail = coded.substring(coded.length() - 5);
        if (head.charAt(0) != dateTag.charAt(4) || head.charAt(2) != dateTag.charAt(2) || head.charAt(4) != dateTag.charAt(0)
                || tail.charAt(0) != dateTag.charAt(5) || tail.charAt(2) != dateTag.charAt(3) || tail.charAt(4) != dateTag.charAt(1)) {
            return null;
        }
        String middle = new StringBuilder(coded.substring(5, coded.length() - 5)).reverse().toString();
        int evens = (middle.length() + 1) / 2;
        StringBuilder score = new StringBuilder();
        for (int i = 0; i < evens; i++) {
            score.append(middle.charAt(i));
            if (evens + i < middle.length()) {
                score.append(middle.charAt(evens + i));
            }
        }
        return score.toString();
    }

    private static Map<String, String> fields(String text) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : text.split("&")) {
            String[] field = pair.split("=", 2);
            fields.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), URLDecoder.decode(field[1], StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static String body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        return body.toString(StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
