package com.gardanix.androidgames.treasurehunter.storymode.level01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardanix.androidgames.framework.math.Vector2;
import com.gardanix.androidgames.treasurehunter.Settings;

import org.junit.Before;
import org.junit.Test;

/**
 * An enemy's rules in level 1's world: the first enemy stands at (600, 1000) for its first three
 * seconds, while the soldier ends his entry walk at (400, 1170).
 */
public class Level01EnemyTest {
	private final Vector2 touch = new Vector2(400, 1170);
	private Level01World world;
	private Level01Soldier soldier;
	private Level01Enemy enemy;

	@Before
	public void setUp() {
		Settings.soundEnabled = false;
		Level01World.soldiersMove = false;
		world = new Level01World();
		soldier = world.soldiers.get(0);
		enemy = world.enemies.get(0);
		run(2);
	}

	private void run(float seconds) {
		for (int i = 0; i < Math.round(seconds / 0.02f); i++)
			world.update(0.02f, touch);
	}

	@Test
	public void anEnemyChasesASoldierInSightAndGoesBackWhenHeIsOutOfIt() {
		run(0.5f);
		assertEquals(Level01Enemy.STATE_STAND_UP_OPP, enemy.state);

		// 100 from the enemy, inside its 107 of vision.
		soldier.position.set(600, 1100);
		run(0.5f);
		assertEquals(Level01Enemy.STATE_REALIZED, enemy.state);
		assertTrue(enemy.position.y > 1000);

		soldier.position.set(400, 1170);
		run(0.02f);
		assertEquals(Level01Enemy.STATE_STAND_UP_BACK, enemy.state);
		run(3.1f);
		assertEquals(Level01Enemy.STATE_BACK_MISSION, enemy.state);
	}

	@Test
	public void anEnemyThatReachesASoldierKillsHimAndTheLevelIsLost() {
		soldier.position.set(600, 1100);
		run(1.5f);
		assertEquals(Level01Soldier.FIGHTING, soldier.state);
		assertEquals(Level01Enemy.STATE_STAND_UP, enemy.state);

		// He dies after two seconds of fighting and is taken away three seconds later.
		run(2);
		assertEquals(Level01World.STATE_RUNNING, world.state);

		run(3);
		assertTrue(world.soldiers.isEmpty());
		assertEquals(Level01World.STATE_GAME_OVER, world.state);
	}
}
