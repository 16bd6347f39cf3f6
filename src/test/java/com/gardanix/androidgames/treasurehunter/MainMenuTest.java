/*
 * Runs the main menu the way the app starts it. TreasureHunter is launched on a Device, and taps
 * land on the world points of the button centres in MainMenuConst. The tests check which activity
 * each button brings to the front. They also check how the sound switch changes the menu music and
 * the stored setting, and how pause and resume bring back textures and music.
 */
package com.gardanix.androidgames.treasurehunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.gardanix.androidgames.stubs.Device;
import com.gardanix.androidgames.stubs.GameServer;
import com.gardanix.androidgames.treasurehunter.endlessmode.EndlessMode;
import com.gardanix.androidgames.treasurehunter.storymode.StoryMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main menu as the start runs it: TreasureHunter launched on the device, taps on its buttons
 * (world points of MainMenuConst).
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest
{
	private GameServer server;
	private Device device;
	private TreasureHunter menu;
	private SharedPreferences preferences;
	
	@Before
	public void openMenu() throws Exception
	{
		server = new GameServer(Const.PRIVATE_KEY, "20260101");
		preferences = RuntimeEnvironment.getApplication().getSharedPreferences(Settings.PREFS_NAME, 0);
		// The server URL is stored before launch, so the ranking opened from the menu fetches from
		// the local server.
		preferences.edit().putString(Settings.SERVER_URL, server.getUrl()).commit();
		device = new Device();
		menu = device.launch(TreasureHunter.class);
	}
	
	@After
	public void stopServer()
	{
		server.stop();
	}
	
	@Test
	public void storyModeButtonStartsStoryMode()
	{
		device.tapWorld(MainMenuConst.STORY_CENTER_X_DRAW, MainMenuConst.STORY_CENTER_Y_DRAW);
		assertTrue(device.front() instanceof StoryMode);
	}
	
	@Test
	public void endlessModeButtonStartsEndlessMode()
	{
		device.tapWorld(MainMenuConst.ENDLESS_CENTER_X_DRAW, MainMenuConst.ENDLESS_CENTER_Y_DRAW);
		assertTrue(device.front() instanceof EndlessMode);
	}
	
	@Test
	public void highScoresButtonOpensTheRanking()
	{
		device.tapWorld(MainMenuConst.HIGHSCORES_CENTER_X_DRAW, MainMenuConst.HIGHSCORES_CENTER_Y_DRAW);
		assertTrue(device.front() instanceof HighScoresFromServer);
		// The ranking shows as its tab activity, and the Ranking activity is that tab's parent.
		assertTrue(device.front().getParent() instanceof Ranking);
	}
	
	@Test
	public void quitEndsTheGame()
	{
		device.tapWorld(MainMenuConst.QUIT_CENTER_X_DRAW, MainMenuConst.QUIT_CENTER_Y_DRAW);
		assertTrue(menu.isFinishing());
		// After quitting, no activity is left in front.
		assertNull(device.front());
	}
	
	@Test
	public void theSoundSwitchTogglesTheMusicAndIsReadBackWhenTheSurfaceIsRecreated()
	{
		assertTrue(MainMenuAssets.backgroundMusicMenu.isPlaying());
		// One tap switches the sound off: it clears the static flag, stops the menu music and
		// stores false under Settings.SOUND.
		device.tapWorld(MainMenuConst.SOUND_CENTER_X_DRAW, MainMenuConst.SOUND_CENTER_Y_DRAW);
		assertFalse(Settings.soundEnabled);
		assertFalse(MainMenuAssets.backgroundMusicMenu.isPlaying());
		assertFalse(preferences.getBoolean(Settings.SOUND, true));
		
		device.pause();
		// The static flag is set to true while paused. Resume then brings back the stored false,
		// so the setting is read again from preferences when the surface is recreated.
		Settings.soundEnabled = true;
		device.resume();
		assertFalse(Settings.soundEnabled);
		assertFalse(MainMenuAssets.backgroundMusicMenu.isPlaying());
		
		// A second tap switches the sound back on, restarts the music and stores true.
		device.tapWorld(MainMenuConst.SOUND_CENTER_X_DRAW, MainMenuConst.SOUND_CENTER_Y_DRAW);
		assertTrue(MainMenuAssets.backgroundMusicMenu.isPlaying());
		assertTrue(preferences.getBoolean(Settings.SOUND, false));
	}
	
	@Test
	public void pauseAndResumeReloadTheTexturesAndPauseAndPlayTheMusic()
	{
		// Launch generates one texture name, and after resume device.gl() again shows one.
		assertEquals(1, device.gl().calls("glGenTextures").size());
		device.pause();
		assertFalse(MainMenuAssets.backgroundMusicMenu.isPlaying());
		
		device.resume();
		assertEquals(1, device.gl().calls("glGenTextures").size());
		assertTrue(MainMenuAssets.backgroundMusicMenu.isPlaying());
		// The menu stays in front after resume and still answers taps.
		assertSame(menu, device.front());
		device.tapWorld(MainMenuConst.STORY_CENTER_X_DRAW, MainMenuConst.STORY_CENTER_Y_DRAW);
		assertTrue(device.front() instanceof StoryMode);
	}
}
