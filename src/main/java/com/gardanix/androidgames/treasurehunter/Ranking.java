/*
 * Shows a full-screen tab host without a title bar, with two tabs that both run
 * HighScoresFromServer. The cup tab passes last_visit false and the calendar tab passes last_visit
 * true. The score and show-dialog values this activity was started with are copied into both tab
 * intents.
 */
package com.gardanix.androidgames.treasurehunter;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;

import com.ellalor.game.treasure_hunter.R;

public class Ranking extends TabActivity
{
	private int score = 0;
	private boolean showDialog = false;
	
	TabHost tabHost;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		
		// Full Screen and no title
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// The layout is set after requestWindowFeature, because Android requires window features
		// to be requested before content is added.
		setContentView(R.layout.ranking);
		
		TabHost tabHost = getTabHost();
		
		Intent i = getIntent();
		// If the extras are missing, the values fall back to no dialog and a score of 0.
		showDialog = i.getBooleanExtra(Const.SHOW_DIALOG, false);
		score = i.getIntExtra("score", 0);
		/**
		 * For result server score ranking
		 */
		// Score ranking
		TabHost.TabSpec scoreRankingTab = tabHost.newTabSpec("Score Ranking");
		
		// Setting
		scoreRankingTab.setIndicator("", this.getResources().getDrawable(R.drawable.cup));
		
		// Setup intent
		Intent highScoreIntent = new Intent(this, HighScoresFromServer.class);
		highScoreIntent.putExtra("last_visit", false);
		highScoreIntent.putExtra("score", score);
		highScoreIntent.putExtra(Const.SHOW_DIALOG, showDialog);
		
		scoreRankingTab.setContent(highScoreIntent);
				
		// Last visit
		TabHost.TabSpec lastVisitTab = tabHost.newTabSpec("Last Visit");
		
		// Setting
		lastVisitTab.setIndicator("", this.getResources().getDrawable(R.drawable.calendar));
		
		// Setup intent
		Intent lastVisitDayIntent = new Intent(this, HighScoresFromServer.class);		
		lastVisitDayIntent.putExtra("last_visit", true);
		lastVisitDayIntent.putExtra("score", score);
		lastVisitDayIntent.putExtra(Const.SHOW_DIALOG, showDialog);
		
		lastVisitTab.setContent(lastVisitDayIntent);
				
		// Add to tabhost
		tabHost.addTab(scoreRankingTab);
		tabHost.addTab(lastVisitTab);
    }
}
