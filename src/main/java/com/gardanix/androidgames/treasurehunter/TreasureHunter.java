/*
 * Main activity: starts on MainMenuScreen, loads or reloads menu assets when the GL surface
 * appears, and pauses menu music with the activity.
 */
package com.gardanix.androidgames.treasurehunter;

import android.content.SharedPreferences;

import com.gardanix.androidgames.framework.Screen;
import com.gardanix.androidgames.framework.impl.GLGame;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class TreasureHunter extends GLGame {
	boolean firstTimeCreate = true;

	@Override
	public Screen getStartScreen() {
		return new MainMenuScreen(this);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config){
		super.onSurfaceCreated(gl, config);
		// The sound flag is re-read on every surface creation, with true as the default when
		// nothing is stored.
		SharedPreferences App_Settings = this.getSharedPreferences(Settings.PREFS_NAME, MODE_PRIVATE);
		Settings.soundEnabled = App_Settings.getBoolean(Settings.SOUND, true);
		// Only the first creation for this instance loads the menu assets; each later creation
		// calls reloadMainMenu instead.
		if (this.firstTimeCreate)
		{
			MainMenuAssets.loadMainMenu(this);
			this.firstTimeCreate = false;
		}
		else
		{
			MainMenuAssets.reloadMainMenu();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The music is paused only when sound is on, matching the flag read in onSurfaceCreated.
		if(Settings.soundEnabled)
			MainMenuAssets.backgroundMusicMenu.pause();
	}

	@Override
	public void exitGame(){
		finish();
	}
}
