package com.gardanix.androidgames.treasurehunter.storymode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardanix.androidgames.framework.math.Vector2;
import com.gardanix.androidgames.treasurehunter.Settings;
import com.gardanix.androidgames.treasurehunter.storymode.level05.Level05Enemy;
import com.gardanix.androidgames.treasurehunter.storymode.level05.Level05Soldier;
import com.gardanix.androidgames.treasurehunter.storymode.level07.Level07Enemy;
import com.gardanix.androidgames.treasurehunter.storymode.level07.Level07Soldier;
import com.gardanix.androidgames.treasurehunter.storymode.level08.Level08Soldier;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * A leg that cuts several walls bends round them nearest first, also where the walls are tested in
 * another order than the leg meets them. A soldier's path is planned when he is sent; an enemy's
 * when its stop ends and it sets off for its next waypoint.
 */
public class DetourOrderTest {

	@Before
	public void soundOff() {
		Settings.soundEnabled = false;
	}

	/** The path starts at its start, ends at its end and gets farther from the start point by point. */
	private static void assertNearestFirst(List<Vector2> path, int size, float startX, float startY, float endX, float endY) {
		assertEquals(size, path.size());
		assertEquals(startX, path.get(0).x, 0.001f);
		assertEquals(startY, path.get(0).y, 0.001f);
		assertEquals(endX, path.get(size - 1).x, 0.001f);
		assertEquals(endY, path.get(size - 1).y, 0.001f);
		for (int i = 1; i < size; i++)
			assertTrue("point " + i, path.get(i).dist(path.get(0)) > path.get(i - 1).dist(path.get(0)));
	}

	@Test
	public void level5SoldierAndEnemyGoRoundTheNearestWallFirst() {
		// Up the left side of the wall at x 200 to its corner, then along its top as far as the way
		// is free.
		Level05Soldier soldier = new Level05Soldier(3, new Vector2(150, 270), new Vector2(510, 630));
		assertNearestFirst(soldier.pointsList, 4, 150, 270, 315, 435);
		assertEquals(200, soldier.pointsList.get(2).x, 0);
		assertEquals(435, soldier.pointsList.get(2).y, 0);

		Level05Enemy enemy = new Level05Enemy(150, 270, Level05Enemy.STATE_STAND_UP, 0, new Vector2(510, 630));
		enemy.update(0.02f);
		enemy.update(0.02f);
		assertNearestFirst(enemy.pointsListIn, 4, 150, 270, 315, 435);
	}

	@Test
	public void level7SoldierAndEnemyCrossTheLevelRoundFourWalls() {
		Level07Soldier soldier = new Level07Soldier(3, new Vector2(150, 30), new Vector2(690, 750));
		assertNearestFirst(soldier.pointsList, 14, 150, 30, 690, 750);

		Level07Enemy enemy = new Level07Enemy(150, 30, Level07Enemy.STATE_STAND_UP, 0, new Vector2(690, 750));
		enemy.update(0.02f);
		enemy.update(0.02f);
		assertNearestFirst(enemy.pointsListIn, 14, 150, 30, 690, 750);
	}

	@Test
	public void level8SoldierCrossesTheLevelRoundThreeWalls() {
		assertNearestFirst(new Level08Soldier(3, new Vector2(210, 30), new Vector2(630, 510)).pointsList, 11, 210, 30, 630, 510);
	}
}
