/*
 * Checks a level 4 soldier's walking, both in a game played through the emulated device and in a
 * path built directly from its two end points. Walls stop a tap that lands inside them at their
 * edge. A path from the entry to the treasure bends round both centre walls, corner by corner.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level04;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.gardanix.androidgames.framework.math.Vector2;
import com.gardanix.androidgames.stubs.Device;
import com.gardanix.androidgames.treasurehunter.Settings;
import com.gardanix.androidgames.treasurehunter.storymode.LevelState;
import com.gardanix.androidgames.treasurehunter.storymode.LevelsListConts;
import com.gardanix.androidgames.treasurehunter.storymode.StoryMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Level04SoldierTest {

	@Test
	public void aTapInsideALevel4WallStopsTheSoldierAtItsEdge() {
		Settings.soundEnabled = false;
		Device device = new Device();
		RuntimeEnvironment.getApplication().getSharedPreferences("treasurehunter", Context.MODE_PRIVATE).edit()
				.putInt("level_04_state", LevelState.UNLOCKED).commit();
		device.launch(StoryMode.class);
		device.tapWorld(LevelsListConts.LEVEL_04_X, LevelsListConts.LEVEL_04_Y);
		device.tapWorld(400, 640);
		// Four seconds pass before the next tap, so the soldier's entry walk is finished.
		device.frames(4);

		// Inside level 4's upper centre wall (y 650 to 920), below level 3's (y 725 to 920).
		device.tapWorld(400, 680);
		device.frames(8);
		// The tap at y 680 lies inside the wall, so the soldier stops at its lower edge, y 920,
		// straight below the tap at x 400.
		Vector2 position = ((Level04GameScreen) device.screen()).world.soldiers.get(0).position;
		assertEquals(400, position.x, 0);
		assertEquals(920, position.y, 0);
	}

	@Test
	public void aSoldiersPathBendsRoundEachWallBetweenItsEnds() {
		// Down from the entry to the treasure, along the edges of both centre walls.
		Level04Soldier soldier = new Level04Soldier(Level04Soldier.RED, new Vector2(400, 1170), new Vector2(400, 100));
		// Traced: the soldier goes straight down to 920, across to the wall's side at x 585, up
		// that side to 650, and back to x 400. He then meets the second wall at 525, rounds it the
		// same way to 255, and goes on down to 100.
		assertEquals(Arrays.asList(400f, 1170f, 400f, 920f, 585f, 920f, 585f, 650f, 400f, 650f,
				400f, 525f, 585f, 525f, 585f, 255f, 400f, 255f, 400f, 100f), coordinates(soldier));
	}

	/**
	 * Flattening the points into x, y pairs lets one list equality check the count, the order and
	 * every coordinate.
	 */
	private static List<Float> coordinates(Level04Soldier soldier) {
		List<Float> coordinates = new ArrayList<Float>();
		for (Vector2 point : soldier.pointsList) {
			coordinates.add(point.x);
			coordinates.add(point.y);
		}
		return coordinates;
	}
}
