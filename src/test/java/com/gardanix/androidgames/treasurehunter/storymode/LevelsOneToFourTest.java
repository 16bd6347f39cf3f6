package com.gardanix.androidgames.treasurehunter.storymode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.gardanix.androidgames.stubs.Device;
import com.gardanix.androidgames.treasurehunter.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Levels 1 to 4 played from the list: each route, worked out from its level's enemies, leads the
 * soldier past them to the treasure and back to the entry; the lost game walks him straight at
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelsOneToFourTest {
	private static final float[][] TILES = {
			{LevelsListConts.LEVEL_01_X, LevelsListConts.LEVEL_01_Y}, {LevelsListConts.LEVEL_02_X, LevelsListConts.LEVEL_02_Y},
			{LevelsListConts.LEVEL_03_X, LevelsListConts.LEVEL_03_Y}, {LevelsListConts.LEVEL_04_X, LevelsListConts.LEVEL_04_Y}};

	private static final float[] LEVEL_1_ROUTE = {9.8f, 400, 100, 17.2f, 400, 1170, 15};
	// Down the right-hand corridor behind the enemies, which all walk their rounds clockwise, past
	// the treasure to the left-hand corner, and up the left-hand corridor behind them.
	private static final float[] LEVEL_4_ROUTE = {0.5f, 690, 1100, 21.5f, 700, 100, 14, 100, 100, 15, 110, 1100, 15, 400, 1170, 5};

	private Device device;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		// The main menu, which loads the menu's sounds, is not started here.
		Settings.soundEnabled = false;
		device = new Device();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("treasurehunter", Context.MODE_PRIVATE);
	}

	/** Unlocks the level, opens it from the list and taps its ready screen away. */
	private void start(int level) {
		prefs.edit().putInt("level_0" + level + "_state", LevelState.UNLOCKED).commit();
		device.launch(StoryMode.class);
		device.tapWorld(TILES[level - 1][0], TILES[level - 1][1]);
		assertEquals("GAME_READY", device.state());
		device.tapWorld(400, 640);
		assertEquals("GAME_RUNNING", device.state());
	}

	/** Plays the route: seconds to wait, then the world point to tap, and so on; then the last wait. */
	private void play(float... route) {
		for (int i = 0; i < route.length - 1; i += 3) {
			device.frames(route[i]);
			device.tapWorld(route[i + 1], route[i + 2]);
		}
		device.frames(route[route.length - 1]);
	}

	private void won(int level, int stars) {
		assertEquals("GAME_COMPLETED", device.state());
		assertEquals(stars, prefs.getInt("level_0" + level + "_state", -1));
		assertEquals(LevelState.UNLOCKED, prefs.getInt("level_0" + (level + 1) + "_state", -1));
	}

	private void lost(int level) {
		start(level);
		play(0, 400, 100, 22);
		assertEquals("GAME_OVER", device.state());
		device.tapWorld(400, 640);
		assertTrue(device.screen() instanceof LevelsListScreen);
		assertEquals(LevelState.UNLOCKED, prefs.getInt("level_0" + level + "_state", -1));
		assertEquals(LevelState.LOCKED, prefs.getInt("level_0" + (level + 1) + "_state", 0));
	}

	/** Pauses with the menu button, resumes, pauses again and exits to the list. */
	private void paused(int level) {
		start(level);
		device.tapWorld(734.75f, 1248.5f);
		assertEquals("GAME_PAUSED", device.state());
		device.tapWorld(400, 684);
		assertEquals("GAME_RUNNING", device.state());
		device.tapWorld(734.75f, 1248.5f);
		device.tapWorld(400, 532);
		assertTrue(device.screen() instanceof LevelsListScreen);
	}

	@Test
	public void level1IsWonWithAllCoinsLeft() {
		start(1);
		play(LEVEL_1_ROUTE);
		won(1, LevelState.ONE_WHITE_STAR);
	}

	@Test
	public void aLevelWonAgainWithFewerStarsKeepsItsBetterRating() {
		start(1);
		prefs.edit().putInt("level_01_state", LevelState.THREE_WHITE_STARS).commit();
		play(LEVEL_1_ROUTE);
		won(1, LevelState.THREE_WHITE_STARS);

		start(4);
		prefs.edit().putInt("level_04_state", LevelState.THREE_WHITE_STARS).commit();
		play(LEVEL_4_ROUTE);
		won(4, LevelState.THREE_WHITE_STARS);
	}

	@Test
	public void level1IsLost() {
		lost(1);
	}

	@Test
	public void level1PausesResumesAndExits() {
		paused(1);
	}

	@Test
	public void level2IsWonWithFiveCoinsLeft() {
		start(2);
		play(9, 400, 100, 41, 140, 900, 11, 400, 1170, 7);
		won(2, LevelState.ONE_WHITE_STAR);
	}

	@Test
	public void level2IsLost() {
		lost(2);
	}

	@Test
	public void level2PausesResumesAndExits() {
		paused(2);
	}

	@Test
	public void level3IsWonWithFiveCoinsLeft() {
		start(3);
		play(17, 400, 100, 29, 400, 1170, 24);
		won(3, LevelState.ONE_WHITE_STAR);
	}

	@Test
	public void level3IsLost() {
		lost(3);
	}

	@Test
	public void level3PausesResumesAndExits() {
		paused(3);
	}

	@Test
	public void level4IsWonWithThreeCoinsLeft() {
		start(4);
		play(LEVEL_4_ROUTE);
		won(4, LevelState.TWO_WHITE_STARS);
	}

	@Test
	public void level4IsLost() {
		lost(4);
	}

	@Test
	public void level4PausesResumesAndExits() {
		paused(4);
	}
}
