package com.gardanix.androidgames.treasurehunter.storymode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.gardanix.androidgames.stubs.Device;
import com.gardanix.androidgames.treasurehunter.Settings;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Levels 5 to 8 played from StoryMode's list. A route is a list of (x, y, seconds): tap the world
 * point (the soldier walks there round the walls), then let the seconds pass; the routes were
 * worked out from the enemies' patrols so that no enemy sees the soldier.
 */
@RunWith(RobolectricTestRunner.class)
public class Levels5To8Test {
	private static final float[][] TILES = {
			{LevelsListConts.LEVEL_05_X, LevelsListConts.LEVEL_05_Y},
			{LevelsListConts.LEVEL_06_X, LevelsListConts.LEVEL_06_Y},
			{LevelsListConts.LEVEL_07_X, LevelsListConts.LEVEL_07_Y},
			{LevelsListConts.LEVEL_08_X, LevelsListConts.LEVEL_08_Y}};

	private final Device device = new Device();
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		Settings.soundEnabled = false;
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("treasurehunter", Context.MODE_PRIVATE);
	}

	private static String key(int level) {
		return "level_0" + level + "_state";
	}

	/** Opens the level, saved as unlocked, from the list and starts it with a tap. */
	private void open(int level) {
		prefs.edit().putInt(key(level), LevelState.UNLOCKED).commit();
		device.launch(StoryMode.class);
		device.tapWorld(TILES[level - 5][0], TILES[level - 5][1]);
		assertEquals("GAME_READY", device.state());
		device.tapWorld(400, 640);
	}

	private void lead(float... route) {
		for (int i = 0; i < route.length; i += 3) {
			device.tapWorld(route[i], route[i + 1]);
			device.frames(route[i + 2]);
		}
	}

	/**
	 * Wins the level, pausing it and resuming it from the menu on the way in: the menu tap's two
	 * frames run the world, so the entry walk is that much shorter.
	 */
	private void win(int level, float entry, float... route) {
		open(level);
		device.tapWorld(735, 1248);
		assertEquals("GAME_PAUSED", device.state());
		device.tapWorld(400, 690);
		assertEquals("GAME_RUNNING", device.state());
		device.frames(entry - 0.04f);
		lead(route);
		assertEquals("GAME_COMPLETED", device.state());
	}

	/** Loses the level by the route; then opens it again and leaves it by the pause menu's Exit. */
	private void loseAndExit(int level, float... route) {
		open(level);
		lead(route);
		assertEquals("GAME_OVER", device.state());
		device.tapWorld(400, 640);
		assertTrue(device.screen() instanceof LevelsListScreen);
		assertEquals(Collections.singletonMap(key(level), LevelState.UNLOCKED), prefs.getAll());
		device.tapWorld(TILES[level - 5][0], TILES[level - 5][1]);
		device.tapWorld(400, 640);
		device.tapWorld(735, 1248);
		device.tapWorld(400, 530);
		assertTrue(device.screen() instanceof LevelsListScreen);
	}

	private void assertWon(int level, int stars) {
		assertEquals(stars, prefs.getInt(key(level), 0));
		if (level < 8)
			assertEquals(LevelState.UNLOCKED, prefs.getInt(key(level + 1), 0));
		else
			assertEquals(Collections.singleton(key(8)), prefs.getAll().keySet());
		device.tapWorld(400, 640);
		assertTrue(device.screen() instanceof LevelsListScreen);
	}

	@Test
	public void level05WonSavesStarsAndUnlocksLevel06() {
		win(5, 6.7f, 390, 930, 9.4f, 630, 750, 5.6f, 465, 470, 12.7f, 690, 510, 5.7f, 690, 210, 5.8f,
				390, 30, 5.4f, 150, 270, 12.6f, 330, 450, 16.1f, 390, 630, 7.3f, 450, 930, 8.6f, 690, 1170, 3.5f);
		assertWon(5, LevelState.ONE_WHITE_STAR);
	}

	@Test
	public void level05LostOrLeftReturnsToTheList() {
		loseAndExit(5, 300, 950, 15);
	}

	@Test
	public void level06WonSavesStarsAndUnlocksLevel07() {
		win(6, 1.7f, 330, 870, 4.4f, 450, 690, 2.8f, 510, 510, 2.4f, 390, 270, 3.4f, 330, 150, 1.7f,
				390, 90, 1.1f, 630, 210, 3.4f, 690, 450, 3.2f, 690, 630, 2.3f, 690, 930, 3.8f, 650, 1170, 2.5f);
		assertWon(6, LevelState.TWO_WHITE_STARS);
	}

	@Test
	public void level06LostOrLeftReturnsToTheList() {
		loseAndExit(6, 100, 700, 13);
	}

	@Test
	public void level07WonSavesStarsAndUnlocksLevel08() {
		win(7, 4.7f, 112, 870, 3.8f, 90, 570, 3.8f, 112, 390, 2.3f, 112, 210, 4.3f, 390, 30, 5, 305, 330, 6.4f,
				305, 630, 3.8f, 305, 930, 3.8f, 390, 1110, 2.8f, 487, 930, 4.9f, 487, 630, 8.8f, 487, 570, 1.8f,
				487, 330, 3.1f, 690, 270, 15.8f, 690, 570, 4.8f, 685, 870, 3.8f, 670, 1170, 3.2f);
		assertWon(7, LevelState.TWO_WHITE_STARS);
	}

	@Test
	public void level07LostOrLeftReturnsToTheList() {
		loseAndExit(7, 100, 720, 20);
	}

	@Test
	public void level08WonSavesStars() {
		win(8, 1.7f, 112, 1110, 0.8f, 450, 1110, 11.8f, 487, 810, 4.9f, 685, 570, 5.8f, 507, 390, 3.5f,
				400, 60, 5, 292, 390, 10, 487, 630, 4.5f, 685, 870, 4.5f, 670, 1170, 3.2f);
		assertWon(8, LevelState.ONE_WHITE_STAR);
	}

	@Test
	public void level08LostOrLeftReturnsToTheList() {
		loseAndExit(8, 120, 790, 20);
	}
}
