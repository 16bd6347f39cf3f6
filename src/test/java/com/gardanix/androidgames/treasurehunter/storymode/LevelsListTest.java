/*
 * Checks the story-mode level list through an emulated device with a recording GL. Each test
 * starts from the saved level states and launches StoryMode. One test reads the last sprite batch
 * back from the recorded vertex data to see which tile images each level shows. The others tap
 * tiles and the back button, press the back key, and check which screen or activity follows.
 */
package com.gardanix.androidgames.treasurehunter.storymode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.gardanix.androidgames.framework.Screen;
import com.gardanix.androidgames.framework.gl.TextureRegion;
import com.gardanix.androidgames.stubs.Device;
import com.gardanix.androidgames.stubs.RecordingGL;
import com.gardanix.androidgames.treasurehunter.Settings;
import com.gardanix.androidgames.treasurehunter.storymode.level01.Level01GameScreen;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelsListTest {
	private Device device;

	@Before
	public void setUp() {
		// The main menu, which loads the menu's sounds, is not started here.
		Settings.soundEnabled = false;
		device = new Device();
	}

	/**
	 * The tile regions drawn centred on a level's tile in the list's last batch, in draw order.
	 */
	private List<TextureRegion> tileDrawn(float x, float y) {
		List<RecordingGL.Call> pointers = device.gl().calls("glVertexPointer");
		List<RecordingGL.Call> draws = device.gl().calls("glDrawElements");
		// Only the last vertex pointer and the last draw are read, so the list must be the final
		// batch drawn in the frame.
		FloatBuffer v = (FloatBuffer) pointers.get(pointers.size() - 1).args[3];
		// Each quad is drawn as two triangles, which is six indices, so 24 indices give 4 sprites.
		int sprites = (Integer) draws.get(draws.size() - 1).args[1] / 6;
		List<TextureRegion> regions = Arrays.asList(LevelsListAssets.threeWhiteStars, LevelsListAssets.twoWhiteStars_oneBlackStar,
				LevelsListAssets.oneWhiteStar_twoBlackStars, LevelsListAssets.threeBlackStars,
				LevelsListAssets.backgroundLockedLevel, LevelsListAssets.lockedLevel);
		List<TextureRegion> drawn = new ArrayList<TextureRegion>();
		// Each sprite takes 16 floats: four vertices of x, y, u, v. Offsets 0 and 8 are the x of
		// the first and third vertex, so their mean is the sprite's centre x.
		for (int i = 0; i < sprites * 16; i += 16) {
			// The centres are compared exactly, so the tile constants must equal the centres the
			// list draws.
			if ((v.get(i) + v.get(i + 8)) / 2 != x || (v.get(i + 1) + v.get(i + 9)) / 2 != y)
				continue;
			// A region is recognised by the first vertex's u and the third vertex's v. Regions
			// sharing both values would each be added.
			for (TextureRegion region : regions)
				if (region.u1 == v.get(i + 2) && region.v1 == v.get(i + 11))
					drawn.add(region);
		}
		return drawn;
	}

	@Test
	public void theListShowsEachLevelsSavedState() {
		// Only levels 1 to 4 get a key. Levels 5 to 8 have none and must be drawn locked.
		RuntimeEnvironment.getApplication().getSharedPreferences("treasurehunter", Context.MODE_PRIVATE).edit()
				.putInt("level_01_state", LevelState.THREE_WHITE_STARS)
				.putInt("level_02_state", LevelState.TWO_WHITE_STARS)
				.putInt("level_03_state", LevelState.ONE_WHITE_STAR)
				.putInt("level_04_state", LevelState.UNLOCKED).commit();
		device.launch(StoryMode.class);

		assertEquals(Arrays.asList(LevelsListAssets.threeWhiteStars), tileDrawn(LevelsListConts.LEVEL_01_X, LevelsListConts.LEVEL_01_Y));
		assertEquals(Arrays.asList(LevelsListAssets.twoWhiteStars_oneBlackStar), tileDrawn(LevelsListConts.LEVEL_02_X, LevelsListConts.LEVEL_02_Y));
		assertEquals(Arrays.asList(LevelsListAssets.oneWhiteStar_twoBlackStars), tileDrawn(LevelsListConts.LEVEL_03_X, LevelsListConts.LEVEL_03_Y));
		assertEquals(Arrays.asList(LevelsListAssets.threeBlackStars), tileDrawn(LevelsListConts.LEVEL_04_X, LevelsListConts.LEVEL_04_Y));
		// A locked tile is two sprites on the same centre: the background first, then the lock
		// over it.
		List<TextureRegion> locked = Arrays.asList(LevelsListAssets.backgroundLockedLevel, LevelsListAssets.lockedLevel);
		assertEquals(locked, tileDrawn(LevelsListConts.LEVEL_05_X, LevelsListConts.LEVEL_05_Y));
		assertEquals(locked, tileDrawn(LevelsListConts.LEVEL_06_X, LevelsListConts.LEVEL_06_Y));
		assertEquals(locked, tileDrawn(LevelsListConts.LEVEL_07_X, LevelsListConts.LEVEL_07_Y));
		assertEquals(locked, tileDrawn(LevelsListConts.LEVEL_08_X, LevelsListConts.LEVEL_08_Y));
	}

	@Test
	public void aTapOnALockedLevelDoesNothingAndOnAnUnlockedLevelOpensIt() {
		device.launch(StoryMode.class);
		Screen list = device.screen();

		// No state is saved in this test, so level 2 counts as locked and the same list screen
		// stays in front.
		device.tapWorld(LevelsListConts.LEVEL_02_X, LevelsListConts.LEVEL_02_Y);
		assertSame(list, device.screen());

		// Level 1 opens even with nothing saved for it.
		device.tapWorld(LevelsListConts.LEVEL_01_X, LevelsListConts.LEVEL_01_Y);
		assertTrue(device.screen() instanceof Level01GameScreen);
		assertEquals("GAME_READY", device.state());
	}

	@Test
	public void theBackButtonEndsStoryMode() {
		device.launch(StoryMode.class);
		// (68, 66) is where the list's back button sits in world coordinates. Tapping it leaves no
		// activity in front.
		device.tapWorld(68, 66);
		assertNull(device.front());
	}

	@Test
	public void theBackKeyLeavesALevelForTheListAndTheListForGood() {
		device.launch(StoryMode.class);
		device.tapWorld(LevelsListConts.LEVEL_01_X, LevelsListConts.LEVEL_01_Y);

		// The first back key returns from the level to the list, and the second one ends story
		// mode.
		device.back();
		assertTrue(device.screen() instanceof LevelsListScreen);

		device.back();
		assertNull(device.front());
	}
}
