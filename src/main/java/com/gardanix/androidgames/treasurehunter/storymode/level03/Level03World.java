/*
 * Runs one story-mode level in an 800 by 1280 world holding coins, one treasure, one instruction
 * object, player soldiers and patrolling enemies. Each frame, update animates every object,
 * handles a new touch as either a soldier selection or a move order, collects coins and treasure,
 * removes soldiers that have stayed dead long enough, lets enemies spot and fight soldiers, and
 * finally sets state. The static flags soldiersMove and updateTouchedSoldiers, along with
 * Level03GameScreen.newTouched, are shared beyond this instance. The level is completed once the
 * treasure is taken and a soldier stands inside the instruction object's bounds.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level03;

import com.gardanix.androidgames.framework.math.OverlapTester;
import com.gardanix.androidgames.framework.math.Vector2;
import com.gardanix.androidgames.treasurehunter.AnimationObjects;
import com.gardanix.androidgames.treasurehunter.MainMenuAssets;
import com.gardanix.androidgames.treasurehunter.TouchedPoint;
import com.gardanix.androidgames.treasurehunter.endlessmode.EndlessModeAssets;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Level03World {
	/**
	 * Not final, so whatever value it holds when a world is built becomes that world's starting
	 * remainingLive.
	 */
	public static int REMAINING_LIVE = 1;
	public static final float WORLD_WIDTH = 800;
	public static final float WORLD_HEIGHT = 1280;
	public static final int GRADE_UP = 50;
	public static final int STATE_RUNNING = 0;
	public static final int STATE_GAME_COMPLETED = 1;
	public static final int STATE_GAME_OVER = 2;

	/**
	 * Static, so the value set by updateSoldiers is visible to other classes and survives into the
	 * next world instance.
	 */
	public static boolean soldiersMove = false;
	public static boolean updateTouchedSoldiers = false;
	int numNoTouched = 0;

	final float INTERVAL_TIME = 2.0f;
	final int SOLDIER_MAX = 1;
	final int SOLDIER_INCREASE_NUM = 1;
	int soldierNum = 0;
	float sumTime = 0;

	final float INTERVAL_REMOVE_TIME = 3.0f;
	/**
	 * Death timers indexed by a soldier's current position in soldiers, so there are slots for up
	 * to six soldiers.
	 */
	float[] sumRemoveTime = { 0, 0, 0, 0, 0, 0 };

	Random rand = new Random();
	public List<AnimationObjects> coins;
	public List<AnimationObjects> treasure;
	public List<AnimationObjects> instruction;
	public List<Level03Soldier> soldiers;
	public TouchedPoint touchedPoint;

	public List<Level03Enemy> enemies;

	public int scores;
	public int remainingLive;
	public int state;

	public Level03World() {
		coins = new ArrayList<AnimationObjects>();
		coins.add(new AnimationObjects(140, 1060, 37, 54));
		coins.add(new AnimationObjects(655, 1010, 37, 54));
		coins.add(new AnimationObjects(160, 690, 37, 54));
		coins.add(new AnimationObjects(410, 630, 37, 54));
		coins.add(new AnimationObjects(640, 440, 37, 54));
		coins.add(new AnimationObjects(140, 175, 37, 54));

		treasure = new ArrayList<AnimationObjects>();
		treasure.add(new AnimationObjects(400, 100, 74, 72));

		instruction = new ArrayList<AnimationObjects>();
		instruction.add(new AnimationObjects(400, 1200, 90, 94));

		soldiers = new ArrayList<Level03Soldier>();
		soldiers.add(new Level03Soldier(Level03Soldier.RED, new Vector2(400, 1300), new Vector2(400, 1170)));

		// Starts outside the world bounds.
		touchedPoint = new TouchedPoint(-105, -105);

		enemies = new ArrayList<Level03Enemy>();
		enemies.add(new Level03Enemy(90, 820, Level03Enemy.STATE_STAND_UP_BACK, 3, new Vector2(90, 1150), new Vector2(90, 130), new Vector2(90, 820)));
		enemies.add(new Level03Enemy(200, 460, Level03Enemy.STATE_STAND_UP_OPP, 3, new Vector2(200, 130), new Vector2(200, 1150), new Vector2(200, 460)));
		enemies.add(new Level03Enemy(710, 820, Level03Enemy.STATE_STAND_UP_OPP, 3, new Vector2(710, 130), new Vector2(710, 1150), new Vector2(710, 820)));
		enemies.add(new Level03Enemy(600, 460, Level03Enemy.STATE_STAND_UP_BACK, 3, new Vector2(600, 1150), new Vector2(600, 130), new Vector2(600, 460)));

		scores = 0;
		remainingLive = REMAINING_LIVE;
		state = STATE_RUNNING;
	}

	public void update(float deltaTime, Vector2 touchPoint) {
		// This must run before updateSoldiers, which clears newTouched.
		if (Level03GameScreen.newTouched) {
			touchedPoint.stateTime = 0;
		}

		updateCoins(deltaTime);
		updateTreasure(deltaTime);
		updateInstruction(deltaTime);
		updateSoldiers(deltaTime, touchPoint);
		updateEnemies(deltaTime);
		updateTouch(deltaTime, touchPoint);

		// Pickups run after movement, so they use this frame's soldier positions.
		checkSoldiersReachCoin();
		checkSoldiersReachTreasure();
		removeDeadSoldiers(deltaTime);

		checkDetection();
		checkKill();

		// Game over is checked last, so if both conditions hold in the same frame, STATE_GAME_OVER
		// wins.
		checkGameCompleted();
		checkGameOver();
	}

	private void updateCoins(float deltaTime) {
		for (int i = 0; i < coins.size(); i++) {
			coins.get(i).update(deltaTime);
		}
	}

	private void updateTreasure(float deltaTime) {
		for (int i = 0; i < treasure.size(); i++) {
			treasure.get(i).update(deltaTime);
		}
	}

	private void updateInstruction(float deltaTime) {
		for (int i = 0; i < instruction.size(); i++) {
			instruction.get(i).update(deltaTime);
		}
	}

	private void updateSoldiers(float deltaTime, Vector2 touchPoint) {
		// A touch that misses every soldier's bounds is a move order and shows the touch marker; a
		// hit on any soldier is a selection instead. With an empty list, 0 == 0, so it counts as a
		// move order.
		if (Level03GameScreen.newTouched) {
			Level03GameScreen.newTouched = false;
			for (int i = 0; i < soldiers.size(); i++) {
				if (!OverlapTester.pointInRectangle(soldiers.get(i).bounds, touchPoint)) {
					numNoTouched++;
				}
			}

			if (numNoTouched == soldiers.size()) {
				soldiersMove = true;
				updateTouchedSoldiers = false;
				touchedPoint.isDraw = true;
			} else {
				soldiersMove = false;
				updateTouchedSoldiers = true;
				touchedPoint.isDraw = false;
			}
			// numNoTouched is a field, so it must be reset here or the next touch would count from
			// a stale total.
			numNoTouched = 0;

		}

		if (updateTouchedSoldiers) {
			updateTouchedSoldiers = false;
			// The first soldier whose bounds contain the point is selected. Earlier soldiers are
			// cleared in the else branch and later ones by the inner loop, so at most one ends up
			// onTouched. For soldiers A, B, C and a touch on B, the result is false, true, false.
			for (int i = 0; i < soldiers.size(); i++) {
				if (OverlapTester.pointInRectangle(soldiers.get(i).bounds, touchPoint)) {
					soldiers.get(i).onTouched = true;
					for (int k = i + 1; k < soldiers.size(); k++) {
						soldiers.get(k).onTouched = false;
					}
					break;
				} else {
					soldiers.get(i).onTouched = false;
				}
			}
		}

		for (int i = 0; i < soldiers.size(); i++) {
			soldiers.get(i).update(deltaTime, touchPoint);
		}
	}

	private void updateEnemies(float deltaTime) {
		for (int i = 0; i < enemies.size(); i++) {
			enemies.get(i).update(deltaTime);
		}
	}

	private void checkSoldiersReachCoin() {
		for (int i = 0; i < soldiers.size(); i++) {
			for (int j = 0; j < coins.size(); j++) {
				// Removing the coin makes the point count only once.
				if (OverlapTester.pointInRectangle(coins.get(j).bounds, soldiers.get(i).position)) {
					coins.remove(j);
					MainMenuAssets.playSound(EndlessModeAssets.reachCoin);
					scores++;
				}
			}
		}
	}

	private void checkSoldiersReachTreasure() {
		for (int i = 0; i < soldiers.size(); i++) {
			for (int j = 0; j < treasure.size(); j++) {
				if (OverlapTester.pointInRectangle(treasure.get(j).bounds, soldiers.get(i).position)) {
					// An empty treasure list is one of the two conditions checkGameCompleted
					// needs.
					treasure.remove(j);
					MainMenuAssets.playSound(EndlessModeAssets.gotTreasure);
				}
			}
		}
	}

	private void checkDetection() {
		for (int i = 0; i < enemies.size(); i++) {
			for (int j = 0; j < soldiers.size(); j++) {
				// Dead soldiers are neither chased nor used to send an enemy back.
				if (soldiers.get(j).kindOfMove != Level03Soldier.MOVE_DEAD_LEFT && soldiers.get(j).kindOfMove != Level03Soldier.MOVE_DEAD_RIGHT) {
					if (OverlapTester.pointInCircle(enemies.get(i).vision, soldiers.get(j).position)) {
						enemies.get(i).chaseSoldier(soldiers.get(j));
						// Each enemy chases only the first living soldier found inside its vision
						// circle. Until that soldier is reached, an enemy in STATE_REALIZED gets
						// backMission for every living soldier it does not see.
						break;
					} else {
						if (enemies.get(i).state == Level03Enemy.STATE_REALIZED) {
							enemies.get(i).backMission();
						}
					}
				}

			}
		}
	}

	private void checkKill() {
		for (int i = 0; i < enemies.size(); i++) {
			for (int j = 0; j < soldiers.size(); j++) {
				if (OverlapTester.pointInCircle(enemies.get(i).visionKill, soldiers.get(j).position)) {
					// An enemy at or to the right of the soldier strikes left, and a living
					// soldier is turned to face right, toward it. For example, enemy x 600 and
					// soldier x 580 give MOVE_KILL_LEFT and MOVE_RIGHT.
					if (enemies.get(i).position.x >= soldiers.get(j).position.x) {
						enemies.get(i).kindOfMove = Level03Enemy.MOVE_KILL_LEFT;
						if (soldiers.get(j).state != Level03Soldier.DIE) {
							soldiers.get(j).kindOfMove = Level03Soldier.MOVE_RIGHT;
						}
					} else if (enemies.get(i).position.x < soldiers.get(j).position.x) {
						enemies.get(i).kindOfMove = Level03Enemy.MOVE_KILL_RIGHT;
						if (soldiers.get(j).state != Level03Soldier.DIE) {
							soldiers.get(j).kindOfMove = Level03Soldier.MOVE_LEFT;
						}
					}
					enemies.get(i).standKill();
					// This runs for every soldier inside visionKill, including one already in DIE.
					soldiers.get(j).state = Level03Soldier.FIGHTING;
				}

			}
		}
	}

	private void removeDeadSoldiers(float deltaTime) {
		for (int i = 0; i < soldiers.size(); i++) {
			if (soldiers.get(i).state == Level03Soldier.DIE) {
				// Time only accumulates while the soldier is in DIE. After 3 seconds (about 180
				// frames at 60 fps) the soldier is removed and a life is lost, and the slot is
				// zeroed for whichever soldier takes that index next.
				sumRemoveTime[i] += deltaTime;
				if (sumRemoveTime[i] >= INTERVAL_REMOVE_TIME) {
					sumRemoveTime[i] = 0;
					soldiers.remove(i);
					remainingLive--;
				}
			}
		}
	}

	private void updateTouch(float deltaTime, Vector2 touchPoint) {
		touchedPoint.update(deltaTime, touchPoint);
	}

	private void checkGameOver() {
		// With the default single life, removing the first dead soldier ends the game.
		if (remainingLive <= 0) {
			state = STATE_GAME_OVER;
			return;
		}
	}

	private void checkGameCompleted() {
		for (int i = 0; i < soldiers.size(); i++) {
			// instruction.get(0) relies on the constructor's single entry, which nothing removes.
			if (OverlapTester.pointInRectangle(instruction.get(0).bounds, soldiers.get(i).position) && treasure.size() == 0) {
				state = STATE_GAME_COMPLETED;
				return;
			}
		}
	}
}
