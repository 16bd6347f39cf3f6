package com.gardanix.androidgames.treasurehunter.storymode;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.gardanix.androidgames.stubs.Device;
import com.gardanix.androidgames.stubs.RecordingGL;
import com.gardanix.androidgames.treasurehunter.Settings;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each coin of a level is drawn once a frame, however many coins there are: one coin fewer in the
 * world is one quad fewer in the frame. Levels 1, 5 and 7 are shown on their ready screens.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinsDrawnOnceTest {
	private final Device device = new Device();

	/** The quads that one frame draws. */
	private int quadsInAFrame() {
		device.gl().clear();
		device.frames(0.02f);
		int indices = 0;
		for (RecordingGL.Call call : device.gl().calls("glDrawElements"))
			indices += (Integer) call.args[1];
		return indices / 6;
	}

	private void oneCoinFewerIsOneQuadFewer(int level, float tileX, float tileY) throws ReflectiveOperationException {
		RuntimeEnvironment.getApplication().getSharedPreferences("treasurehunter", Context.MODE_PRIVATE).edit()
				.putInt("level_0" + level + "_state", LevelState.UNLOCKED).commit();
		device.launch(StoryMode.class);
		device.tapWorld(tileX, tileY);
		assertEquals("GAME_READY", device.state());

		Field world = device.screen().getClass().getDeclaredField("world");
		world.setAccessible(true);
		List<?> coins = (List<?>) world.getType().getField("coins").get(world.get(device.screen()));
		int quads = quadsInAFrame();
		coins.remove(0);
		assertEquals("level " + level, quads - 1, quadsInAFrame());
	}

	@Test
	public void eachCoinIsDrawnOnceAFrame() throws ReflectiveOperationException {
		Settings.soundEnabled = false;
		oneCoinFewerIsOneQuadFewer(1, LevelsListConts.LEVEL_01_X, LevelsListConts.LEVEL_01_Y);
		oneCoinFewerIsOneQuadFewer(5, LevelsListConts.LEVEL_05_X, LevelsListConts.LEVEL_05_Y);
		oneCoinFewerIsOneQuadFewer(7, LevelsListConts.LEVEL_07_X, LevelsListConts.LEVEL_07_Y);
	}
}
