package com.gardanix.androidgames.treasurehunter.storymode;

import android.view.KeyEvent;

import com.gardanix.androidgames.framework.Screen;
import com.gardanix.androidgames.framework.impl.GLGameAds;
import com.gardanix.androidgames.treasurehunter.MainMenuAssets;
import com.gardanix.androidgames.treasurehunter.Settings;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Story mode activity: starts on the level list, from which each unlocked level is opened.
 */
public class StoryMode extends GLGameAds {
	/**
	 * True while a level is shown (the level screens set it), false on the level list.
	 */
	public static boolean isBackable = false;
	boolean firstTimeCreate = true;

	@Override
	public Screen getStartScreen() {
		return new LevelsListScreen(this);
	}

	@Override
	public void onSurfaceCreated(GL10 gl10, EGLConfig config) {
		super.onSurfaceCreated(gl10, config);

		// Only the first surface creation loads the level list assets. Later ones reload them.
		if (firstTimeCreate) {
			LevelsListAssets.loadLevelsListAssets(this);
			firstTimeCreate = false;
		} else {
			LevelsListAssets.reloadLevelsListAssets();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(Settings.soundEnabled)
			MainMenuAssets.backgroundMusicMenu.pause();
	}

	/**
	 * In a level the back key returns to the level list, as the pause menu's exit does; on the
	 * list GLGameAds pauses the screen, which ends story mode.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && isBackable) {
			setScreen(new LevelsListScreen(this));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void exitGame() {
		finish();
	}
}
