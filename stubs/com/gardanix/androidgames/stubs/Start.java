// The start: a stand-in for the device the game runs on (a device is not rebuilt). It starts the
// game server's stand-in, points the game's server setting at it, launches the manifest's launcher
// activity on the Device stand-in under Robolectric, then reads one command a line on standard
// input until its input or the game ends, and prints one line after each: the front activity,
// its screen and that screen's state, or the texts an Android page shows.
package com.gardanix.androidgames.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gardanix.androidgames.framework.Screen;
import com.gardanix.androidgames.treasurehunter.Const;
import com.gardanix.androidgames.treasurehunter.Settings;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure failure : result.getFailures())
            System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        private Device device;

        @Test
        public void run() throws Exception {
            GameServer server = new GameServer(Const.PRIVATE_KEY, new SimpleDateFormat("yyyyMMdd").format(new Date()));
            Application application = RuntimeEnvironment.getApplication();
            application.getSharedPreferences(Settings.PREFS_NAME, 0).edit()
                    .putString(Settings.SERVER_URL, server.getUrl()).commit();
            device = new Device();
            device.launch(application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()));
            System.out.println(describe());

            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            String line;
            while (device.front() != null && (line = in.readLine()) != null) {
                String[] words = line.trim().split("\\s+", 3);
                if (words[0].isEmpty())
                    continue;
                if (words[0].equals("quit"))
                    break;
                try {
                    run(words);
                    settle();
                    System.out.println(describe());
                } catch (RuntimeException e) {
                    System.out.println("error: " + e);
                }
            }
            server.stop();
        }

        private void run(String[] words) {
            switch (words[0]) {
                case "tap": device.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2])); break;
                case "wait": device.frames(Float.parseFloat(words[1])); break;
                case "back": device.back(); break;
                case "pause": device.pause(); break;
                case "resume": device.resume(); break;
                case "tab": device.tab(Integer.parseInt(words[1])); break;
                case "click": click(view(words[1])); break;
                case "type": ((TextView) view(words[1])).setText(words.length > 2 ? words[2] : ""); break;
                default: throw new IllegalArgumentException("unknown command " + words[0]);
            }
        }

        /** A switched-off view takes no click, as on a device. */
        private void click(View view) {
            // Only the enabled check of a real tap is kept here: performClick calls the view's
            // click listener even when the view is hidden or covered by another view, where a
            // finger on a device could not reach it.
            if (view.isEnabled())
                view.performClick();
            device.frames(0);
        }

        /** The view with that id name, in the dialog that shows or else on the front activity. */
        private View view(String name) {
            Activity front = device.front();
            int id = front.getResources().getIdentifier(name, "id", front.getPackageName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
            if (view == null)
                view = front.findViewById(id);
            if (view == null)
                throw new IllegalArgumentException("no view " + name);
            return view;
        }

        /** While a progress dialog shows, the page waits for the network: so does the start. */
        private void settle() throws InterruptedException {
            // The wait is capped at 1000 rounds with a 10 ms sleep each, so if a progress dialog
            // stays up longer than about ten seconds, the page is described while it is still
            // waiting, unlike a device, which keeps waiting as long as the dialog shows.
            for (int i = 0; i < 1000; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (!(dialog instanceof ProgressDialog && dialog.isShowing()))
                    return;
                Thread.sleep(10);
            }
        }

        private String describe() {
            Activity front = device.front();
            if (front == null)
                return "the game has ended";
            Screen screen = device.screen();
            if (screen != null)
                return front.getClass().getSimpleName() + " " + screen.getClass().getSimpleName() + " " + device.state();
            List<String> texts = new ArrayList<>();
            collect(front.findViewById(android.R.id.content), texts);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                texts.add("dialog:");
                collect(dialog.getWindow().getDecorView(), texts);
            }
            return front.getClass().getSimpleName() + " " + String.join(" | ", texts);
        }

        private static void collect(View view, List<String> texts) {
            if (view.getVisibility() != View.VISIBLE)
                return;
            if (view instanceof WebView) {
                String page = shadowOf((WebView) view).getLastLoadDataWithBaseURL() == null ? ""
                        : shadowOf((WebView) view).getLastLoadDataWithBaseURL().data;
                texts.add(page.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            } else if (view instanceof ImageButton && view.getId() != View.NO_ID) {
                texts.add("[" + view.getResources().getResourceEntryName(view.getId()) + (view.isEnabled() ? "]" : " grey]"));
            }
            if (view instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                    collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
