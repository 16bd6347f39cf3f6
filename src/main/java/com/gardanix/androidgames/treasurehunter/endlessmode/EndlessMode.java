/*
 * Endless-mode activity: an ads-capable GL game that starts on EndlessModeGameScreen, loads or
 * reloads EndlessModeAssets when its surface appears, and pauses menu music on pause.
 */
package com.gardanix.androidgames.treasurehunter.endlessmode;

import com.gardanix.androidgames.framework.Screen;
import com.gardanix.androidgames.framework.impl.GLGameAds;
import com.gardanix.androidgames.treasurehunter.MainMenuAssets;
import com.gardanix.androidgames.treasurehunter.Settings;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class EndlessMode extends GLGameAds {
	boolean firstTimeCreate = true;

	@Override
	public Screen getStartScreen() {
		return new EndlessModeGameScreen(this);
	}

	@Override
	public void onSurfaceCreated(GL10 gl10, EGLConfig config) {
		super.onSurfaceCreated(gl10, config);

		// firstTimeCreate belongs to this instance, so each new activity loads once, then reloads
		// on later surface creations.
		if (firstTimeCreate) {   
			EndlessModeAssets.loadEndlessModeAssets(this);
			firstTimeCreate = false;
		} else {
			EndlessModeAssets.reloadEndlessModeAssets();
		}
	}

	@Override
	public void onPause() {
		super.onPause(); 
		// This pauses MainMenuAssets' menu music, not an endless-mode track, and relies on the
		// sound flag another activity last set.
		if(Settings.soundEnabled)
			MainMenuAssets.backgroundMusicMenu.pause();
	}

	@Override
	public void exitGame() {
		finish();
	}
}
