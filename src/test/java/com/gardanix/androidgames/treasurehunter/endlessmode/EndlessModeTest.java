package com.gardanix.androidgames.treasurehunter.endlessmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.gardanix.androidgames.framework.math.OverlapTester;
import com.gardanix.androidgames.framework.math.Rectangle;
import com.gardanix.androidgames.framework.math.Vector2;
import com.gardanix.androidgames.stubs.Device;
import com.gardanix.androidgames.stubs.GameServer;
import com.gardanix.androidgames.treasurehunter.CoinFlag;
import com.gardanix.androidgames.treasurehunter.Const;
import com.gardanix.androidgames.treasurehunter.Ranking;
import com.gardanix.androidgames.treasurehunter.Settings;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Endless mode played on the device stand-in. Coins land at random; the tests read where the
 * world put them, and where a coin must land somewhere known they hand the world a Random that
 * yields it. Enemy 0 patrols y 470 from x 100 to 700; the soldier crosses the river down the gap
 * at x 200.5 (the left bridge) while that enemy is at the right end.
 */
@RunWith(RobolectricTestRunner.class)
public class EndlessModeTest {
	static final float GAP_X = 200.5f;
	private Device device;
	private EndlessMode game;
	private EndlessWorld world;

	@Before
	public void soundOff() {
		Settings.soundEnabled = false;
	}

	private void start() {
		device = new Device();
		game = device.launch(EndlessMode.class);
		assertEquals("GAME_READY", device.state());
		world = ((EndlessModeGameScreen) device.screen()).world;
		device.tap(400, 640);
		assertEquals("GAME_RUNNING", device.state());
	}

	private Vector2 soldier() {
		return world.soldiers.get(0).position;
	}

	private void walkTo(float x, float y) {
		device.tapWorld(x, y);
		for (int i = 0; i < 300 && soldier().dist(new Vector2(x, y)) > 1; i++)
			device.frames(0.1f);
	}

	/** Leads the soldier to the coin above the river farthest from him (a tap on him would select him). */
	private void takeATopCoin() {
		CoinFlag far = null;
		for (CoinFlag coin : world.coins)
			if (coin.currentAppear == 0 && (far == null || soldier().dist(coin.position) > soldier().dist(far.position)))
				far = coin;
		int scores = world.scores;
		device.tapWorld(far.position.x, far.position.y);
		for (int i = 0; i < 300 && world.scores == scores; i++)
			device.frames(0.1f);
		assertTrue(world.scores > scores);
	}

	private int coinsAbove() {
		int above = 0;
		for (CoinFlag coin : world.coins)
			above += coin.currentAppear == 0 ? 1 : 0;
		return above;
	}

	private void waitForEnemyAtTheRight() {
		for (int i = 0; i < 80 && world.enemies.get(0).position.x < 650; i++)
			device.frames(0.5f);
	}

	@Test
	public void aCoinReachedScoresAPointAndMovesToTheOtherSideOfTheRiver() {
		start();
		takeATopCoin();
		// The way to one coin may pass over the other: each point takes one coin across.
		assertTrue(world.scores > 0);
		assertEquals(2 - world.scores, coinsAbove());
		for (CoinFlag coin : world.coins)
			assertEquals(coin.currentAppear == 0, coin.position.y > EndlessBarriers.riverMiddle.lowerLeft.y);
	}

	@Test
	public void theFifthPointBringsASecondEnemy() {
		start();
		// Each coin taken lands on the gap's line, 60 higher on its side than the one before.
		world.rand = new Random() {
			int calls;

			@Override
			public int nextInt(int bound) {
				return calls++ % 2 == 0 ? 182 : 40 + 30 * (calls - 1);
			}
		};
		while (coinsAbove() > 0)
			takeATopCoin();
		// Down the gap past both coins taken, then up past the first of them again.
		for (float y : new float[] {740, 40, 1100}) {
			waitForEnemyAtTheRight();
			device.tapWorld(GAP_X, y);
			for (int i = 0; i < 1000 && world.scores < 5 && soldier().dist(new Vector2(GAP_X, y)) > 1; i++) {
				device.frames(0.02f);
				assertEquals(1 + world.scores / 5, world.enemies.size());
			}
		}
		assertTrue(world.scores >= 5);
		assertSame(world.enemiesBackup[1], world.enemies.get(1));
	}

	@Test
	public void aCaughtSoldierEndsTheGameAndATouchOpensTheRankingWithTheScore() throws Exception {
		GameServer server = new GameServer(Const.PRIVATE_KEY, "20250101");
		RuntimeEnvironment.getApplication().getSharedPreferences(Settings.PREFS_NAME, 0).edit()
				.putString(Settings.SERVER_URL, server.getUrl()).commit();
		start();
		takeATopCoin();
		walkTo(GAP_X, 740);
		// Down on the enemy's round, where it sees him, runs to him and kills him.
		device.tapWorld(GAP_X, 470);
		for (int i = 0; i < 120 && !"GAME_OVER".equals(device.state()); i++)
			device.frames(0.5f);
		assertEquals("GAME_OVER", device.state());
		assertTrue(world.scores > 0);

		device.tap(400, 640);
		server.stop();
		assertTrue(game.isFinishing());
		Activity ranking = device.front().getParent();
		assertTrue(ranking instanceof Ranking);
		assertEquals(world.scores, ranking.getIntent().getIntExtra("score", 0));
		assertTrue(ranking.getIntent().getBooleanExtra(Const.SHOW_DIALOG, false));
	}

	@Test
	public void thePauseMenuResumesTheGameOrExitsEndlessMode() {
		start();
		device.tapWorld(734.75f, 1248.5f);
		assertEquals("GAME_PAUSED", device.state());
		Vector2 at = new Vector2(soldier());
		device.frames(1);
		assertEquals(at.y, soldier().y, 0);

		device.tapWorld(400, 674.75f);
		assertEquals("GAME_RUNNING", device.state());
		device.frames(1);
		assertTrue(soldier().y < at.y);

		device.tapWorld(734.75f, 1248.5f);
		device.tapWorld(400, 532.25f);
		assertTrue(game.isFinishing());
		assertNull(device.front());
	}

	@Test
	public void theBackKeyAndLeavingTheScreenPauseTheGame() {
		start();
		device.back();
		assertEquals("GAME_PAUSED", device.state());
		assertFalse(game.isFinishing());
		device.tapWorld(400, 674.75f);
		assertEquals("GAME_RUNNING", device.state());

		device.pause();
		device.resume();
		assertEquals("GAME_PAUSED", device.state());
		// The new surface gets the texture again.
		assertEquals(1, device.gl().calls("glGenTextures").size());
	}

	/** A world whose soldier has ended his entry walk and stands at (400, 1170). */
	private static EndlessWorld standingWorld() {
		EndlessWorld world = new EndlessWorld();
		world.update(2, new Vector2(400, 1170));
		world.update(0, new Vector2(400, 1170));
		return world;
	}

	@Test
	public void aCoinThatWouldLandInATreeLandsBelowIt() {
		EndlessWorld world = standingWorld();
		// Taken from above the river, the coin is drawn at (49.5, 350), inside the lower left tree.
		world.rand = new Random() {
			boolean x;

			@Override
			public int nextInt(int bound) {
				return (x = !x) ? 31 : 323;
			}
		};
		CoinFlag coin = world.coins.get(world.coins.get(0).currentAppear == 0 ? 0 : 1);
		world.soldiers.get(0).position.set(coin.position);
		world.update(0, new Vector2(400, 1170));
		assertEquals(1, coin.currentAppear);
		Rectangle tree = EndlessBarriers.treeLeftBottom;
		assertFalse(OverlapTester.pointInRectangle(tree, coin.position));
		assertTrue(coin.position.y < tree.lowerLeft.y);
	}

	@Test
	public void aCoinPushedAcrossTheCentreClearsTheCoinInItsWay() throws InterruptedException {
		EndlessWorld world = standingWorld();
		// Taken from below the river, the coin is drawn at (399.5, 900), inside the centre tree
		// and inside the top coin put there.
		CoinFlag inTheWay = world.coins.get(world.coins.get(0).currentAppear == 0 ? 0 : 1);
		inTheWay.position.set(400, 900);
		inTheWay.bounds.lowerLeft.set(400 - 37 / 2f, 900 - 54 / 2f);
		world.rand = new Random() {
			boolean x;

			@Override
			public int nextInt(int bound) {
				return (x = !x) ? 381 : 163;
			}
		};
		CoinFlag coin = world.coins.get(world.coins.get(2).currentAppear == 1 ? 2 : 3);
		world.soldiers.get(0).position.set(coin.position);
		// On a thread of its own, so a coin pushed back and forth for ever fails the test.
		Thread update = new Thread(() -> world.update(0, new Vector2(400, 1170)));
		update.setDaemon(true);
		update.start();
		update.join(10000);
		assertFalse(update.isAlive());
		assertEquals(0, coin.currentAppear);
		assertFalse(OverlapTester.pointInRectangle(EndlessBarriers.treeCenter, coin.position));
		assertTrue(coin.position.x > inTheWay.bounds.lowerLeft.x + inTheWay.bounds.width);
	}

	@Test
	public void eachNewSoldierTakesTheNextColourAndPurpleStays() {
		EndlessWorld world = standingWorld();
		assertEquals(EndlessModeSoldier.RED, world.soldiers.get(0).kindOfSoldier);
		int[] next = {EndlessModeSoldier.GREEN, EndlessModeSoldier.BLUE, EndlessModeSoldier.PURPLE, EndlessModeSoldier.PURPLE};
		for (int colour : next) {
			world.soldiers.clear();
			world.update(0, new Vector2(400, 1170));
			assertEquals(colour, world.soldiers.get(0).kindOfSoldier);
		}
	}

	@Test
	public void anEnemyChasesASoldierItSeesThenGoesBackToItsRound() {
		EndlessWorld world = standingWorld();
		EndlessModeEnemy enemy = world.enemies.get(0);
		Vector2 soldier = world.soldiers.get(0).position;
		Vector2 touch = new Vector2(400, 1170);
		// In the enemy's sight (107) but out of its reach (30).
		soldier.set(180, 470);
		world.update(0.5f, touch);
		world.update(0.5f, touch);
		assertEquals(EndlessModeEnemy.STATE_REALIZED, enemy.state);
		assertEquals(130, enemy.position.x, 0.01f);

		soldier.set(400, 1170);
		world.update(0.5f, touch);
		assertEquals(EndlessModeEnemy.STATE_STAND_UP_BACK, enemy.state);
		world.update(3, touch);
		assertEquals(EndlessModeEnemy.STATE_BACK_MISSION, enemy.state);
		world.update(2, touch);
		assertEquals(100, enemy.position.x, 0);
		assertEquals(470, enemy.position.y, 0);
	}
}
