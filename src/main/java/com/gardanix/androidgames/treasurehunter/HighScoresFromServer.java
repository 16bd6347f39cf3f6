package com.gardanix.androidgames.treasurehunter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

import com.ellalor.game.treasure_hunter.R;

/**
 * A tab of Ranking: one page of the server's players, by score or, with the "last_visit" extra,
 * by last visit. Previous and Next move one page; Home closes the ranking. With
 * Const.SHOW_DIALOG the top-scores tab first asks for a name to send the "score" extra with.
 */
public class HighScoresFromServer extends Activity
{
	private static final int NUMBER_PLAYER = 10;
	
	private boolean lastVisit = false;
	private int score = 0;
	private int start = 0;
	private String urlServer;
	
	private WebView webView;
	private ImageButton buttonPrevious;
	private ImageButton buttonNext;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.high_score_from_server);
		
		Intent i = getIntent();
		lastVisit = i.getBooleanExtra("last_visit", false);
		score = i.getIntExtra("score", 0);
		urlServer = getSharedPreferences(Settings.PREFS_NAME, MODE_PRIVATE).getString(Settings.SERVER_URL, Const.URL_SERVER);
		
		((TextView) findViewById(R.id.ranking_title)).setText(lastVisit ? R.string.top_last_visit : R.string.top_high_score);
		webView = (WebView) findViewById(R.id.web_view_high_score);
		buttonPrevious = (ImageButton) findViewById(R.id.button_previous);
		buttonNext = (ImageButton) findViewById(R.id.button_next);
		
		buttonPrevious.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				start -= NUMBER_PLAYER;
				loadRanking(null);
			}
		});
		buttonNext.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				start += NUMBER_PLAYER;
				loadRanking(null);
			}
		});
		findViewById(R.id.button_home).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				host().finish();
			}
		});
		
		loadRanking(null);
		// Only the top-scores tab asks for the name, so the score is sent once.
		if (i.getBooleanExtra(Const.SHOW_DIALOG, false) && !lastVisit)
			showPlayerNameInput();
	}
	
	/**
	 * A tab's activity has the Ranking as parent: dialogs are made on it and closing closes it.
	 */
	private Activity host()
	{
		return getParent() != null ? getParent() : this;
	}
	
	/**
	 * Loads the page from start, after sending the score with playerName when it is not null.
	 */
	private void loadRanking(String playerName)
	{
		String url = urlServer + Const.TOP_HIGH_SCORE + Const.NUMBER + NUMBER_PLAYER + Const.AND + Const.START + start;
		if (lastVisit)
			url += Const.AND + Const.LAST_VISIT;
		new LoadRanking(playerName).execute(url, urlServer + Const.ROW_PLAYER);
	}
	
	private void showPlayerNameInput()
	{
		final Dialog dialog = new Dialog(host());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.player_name_input);
		((TextView) dialog.findViewById(R.id.text_view_player_score)).setText(String.valueOf(score));
		final EditText playerName = (EditText) dialog.findViewById(R.id.edittext_playername);
		
		dialog.findViewById(R.id.button_ok).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				String name = playerName.getText().toString();
				if (Utils.checkNullOrEmpty(name))
					return;
				dialog.dismiss();
				loadRanking(name);
			}
		});
		dialog.findViewById(R.id.button_cancel).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	private void showConnectionFail()
	{
		setContentView(R.layout.internet_connection_fail);
		findViewById(R.id.back).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				host().finish();
			}
		});
	}
	
	/**
	 * Sends the score; true when the server answers Const.TRUE.
	 */
	private boolean sendScore(String playerName) throws IOException
	{
		String dateTag = request(urlServer + Const.SERVER_DATE, null);
		// encryptionScore reads six characters of the date tag.
		if (dateTag.length() < 6)
			return false;
		
		String highScore = String.valueOf(score);
		String form = Const.USER_NAME + "=" + URLEncoder.encode(playerName, "UTF-8")
				+ Const.AND + Const.HIGH_SCORE + "=" + highScore
				+ Const.AND + Const.DEVICE + "=" + Const.DEVICE_ANDROID
				+ Const.AND + Const.LOCALE + "=" + URLEncoder.encode(Locale.getDefault().toString(), "UTF-8")
				+ Const.AND + Const.PUBLIC_KEY_NAME + "=" + URLEncoder.encode(Const.PRIVATE_KEY, "UTF-8")
				+ Const.AND + Const.HIGH_SCORE_NAME + "=" + URLEncoder.encode(Utils.encryptionScore(highScore, dateTag, Utils.getCurrentTime()), "UTF-8");
		return Const.TRUE.equals(request(urlServer + Const.RECEIVE_SCORE, form));
	}
	
	/**
	 * GET, or POST of the form when it is not null; the answer's body.
	 */
	private static String request(String url, String form) throws IOException
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		if (form != null)
		{
			connection.setDoOutput(true);
			Utils.copy(new ByteArrayInputStream(form.getBytes("UTF-8")), connection.getOutputStream());
		}
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		Utils.copy(connection.getInputStream(), answer);
		return answer.toString("UTF-8");
	}
	
	/**
	 * Takes the page's url and the ROW_PLAYER url. The page stays null when the server can't be
	 * reached, answers with an error or refuses the score.
	 */
	private class LoadRanking extends Utils.LoadData
	{
		private final String playerName;
		private String page;
		private int rowPlayer;
		
		LoadRanking(String playerName)
		{
			this.playerName = playerName;
		}
		
		@Override
		protected void initDialog()
		{
			dialog = new ProgressDialog(host());
			dialog.setMessage(getString(R.string.loading_ranking));
		}
		
		@Override
		protected Void doInBackground(String... url)
		{
			try
			{
				if (playerName != null && !sendScore(playerName))
					return null;
				page = request(url[0], null);
				rowPlayer = Integer.parseInt(request(url[1], null));
			}
			catch (IOException e)
			{
				page = null;
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			if (page == null)
			{
				showConnectionFail();
				return;
			}
			webView.loadDataWithBaseURL(null, page, "text/html", "UTF-8", null);
			
			// Grey, and off, where there is no page that way.
			boolean previous = start > 0;
			boolean next = start + NUMBER_PLAYER < rowPlayer;
			buttonPrevious.setEnabled(previous);
			buttonPrevious.setImageResource(previous ? R.drawable.previous : R.drawable.previous_gray);
			buttonNext.setEnabled(next);
			buttonNext.setImageResource(next ? R.drawable.next : R.drawable.next_gray);
		}
	}
}
