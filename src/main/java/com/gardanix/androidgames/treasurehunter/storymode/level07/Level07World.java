/*
 * Holds the live state of one story level: six coins, a key, a treasure, an instruction marker,
 * one soldier and six enemies, all placed in an 800 by 1280 world. The game screen calls update
 * once per frame with the elapsed time and the current touch point. A new touch either selects the
 * soldier under the finger or, if it hits none, turns on soldiersMove and shows the touch marker.
 * Each frame then resolves pickups, enemy sight and attacks, removes soldiers dead for three
 * seconds, and finally sets state to completed or game over.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level07;

import com.gardanix.androidgames.framework.math.OverlapTester;
import com.gardanix.androidgames.framework.math.Vector2;
import com.gardanix.androidgames.treasurehunter.AnimationObjects;
import com.gardanix.androidgames.treasurehunter.MainMenuAssets;
import com.gardanix.androidgames.treasurehunter.TouchedPoint;
import com.gardanix.androidgames.treasurehunter.endlessmode.EndlessModeAssets;

import java.util.ArrayList;
import java.util.List;

public class Level07World {
	public static final float WORLD_WIDTH = 800;
	public static final float WORLD_HEIGHT = 1280;
	/**
	 * Values for state; only the constructor and the two checks at the end of update assign it.
	 */
	public static final int STATE_RUNNING = 0;
	public static final int STATE_GAME_COMPLETED = 1;
	public static final int STATE_GAME_OVER = 2;

	public List<AnimationObjects> coins;
	public List<AnimationObjects> treasure;
	public List<AnimationObjects> key;
	public List<AnimationObjects> instruction;
	public List<Level07Enemy> enemies;
	public List<Level07Soldier> soldiers;
	public TouchedPoint touchedPoint;

	/**
	 * Scratch count of soldiers a new touch missed; updateSoldiers resets it to zero after each
	 * use.
	 */
	int numNoTouched = 0;
	/**
	 * Static starting life count copied into remainingLive by the constructor, so with 1 the first
	 * removed soldier ends the game.
	 */
	public static int REMAINING_LIVE = 1;
	/**
	 * Static, so these flags are shared by every world and keep their values when a new world is
	 * built.
	 */
	public static boolean soldiersMove = false;
	public static boolean updateTouchedSoldiers = false;

	final float INTERVAL_TIME = 2.f;

	final int SOLDIER_MAX = 1;
	final int SOLDIER_INCREASE_NUM = 1;
	int soldierNum = 0;

	float sumTime = 0.f;
	final float INTERVAL_REMOVE_TIME = 3.f;
	/**
	 * Death timers indexed by the soldier's position in the soldiers list, six slots in all.
	 */
	float[] sumRemoveTime = { 0.f, 0.f, 0.f, 0.f, 0.f, 0.f };

	public int scores;
	public int remainingLive;
	public int state;

	public Level07World() {
		coins = new ArrayList<AnimationObjects>();
		coins.add(new AnimationObjects(675, 1090, 37f, 54f));
		coins.add(new AnimationObjects(290, 1050, 37f, 54f));
		coins.add(new AnimationObjects(490, 720, 37f, 54f));
		coins.add(new AnimationObjects(120, 570, 37f, 54f));
		coins.add(new AnimationObjects(310, 415, 37f, 54f));
		coins.add(new AnimationObjects(725, 190, 37f, 54f));

		treasure = new ArrayList<AnimationObjects>();
		treasure.add(new AnimationObjects(400, 60, 74, 72));

		key = new ArrayList<AnimationObjects>();
		key.add(new AnimationObjects(400, 1125, 57, 59));

		instruction = new ArrayList<AnimationObjects>();
		instruction.add(new AnimationObjects(670, 1170, 90, 94));

		soldiers = new ArrayList<Level07Soldier>();
		soldiers.add(new Level07Soldier(Level07Soldier.RED, new Vector2(100, 1300), new Vector2(
				100, 1170)));

		// The touch marker starts at (-105, -105), outside the world, so nothing lies under it
		// before the first touch.
		touchedPoint = new TouchedPoint(-105, -105);

		enemies = new ArrayList<Level07Enemy>();
		enemies.add(new Level07Enemy(395, 780, Level07Enemy.STATE_STAND_UP_OPP, 3, new Vector2(280, 780),
				new Vector2(515, 780), new Vector2(395, 780)));

		enemies.add(new Level07Enemy(215, 670, Level07Enemy.STATE_STAND_UP_OPP, 3, new Vector2(330, 670),
				new Vector2(75, 670), new Vector2(215, 670)));

		enemies.add(new Level07Enemy(580, 670, Level07Enemy.STATE_STAND_UP_OPP, 3, new Vector2(725, 670),
				new Vector2(460, 670), new Vector2(580, 670)));

		enemies.add(new Level07Enemy(215, 455, Level07Enemy.STATE_STAND_UP_OPP, 3, new Vector2(75, 455),
				new Vector2(330, 455), new Vector2(215, 455)));

		enemies.add(new Level07Enemy(580, 455, Level07Enemy.STATE_STAND_UP_OPP, 3, new Vector2(460, 455),
				new Vector2(725, 455), new Vector2(580, 455)));

		enemies.add(new Level07Enemy(395, 350, Level07Enemy.STATE_STAND_UP_OPP, 3, new Vector2(515, 350),
				new Vector2(280, 350), new Vector2(395, 350)));

		scores = 0;
		// Lives are copied per world, so losing one here does not change REMAINING_LIVE.
		remainingLive = REMAINING_LIVE;
		state = STATE_RUNNING;
	}

	// ###------------------------###Update Each
	// Frame###------------------------###
	public void update(float deltaTime, Vector2 touchPoint) {
		// This must run before updateSoldiers, which clears newTouched; reversed, the marker's
		// stateTime would never be reset.
		if (Level07GameScreen.newTouched)
			touchedPoint.stateTime = 0f; // if new touch -> reset stateTime
		updateCoins(deltaTime);
		updateTreasure(deltaTime);
		updateKey(deltaTime);
		updateInstruction(deltaTime);
		updateSoldiers(deltaTime, touchPoint);
		updateEnemies(deltaTime);
		updateTouch(deltaTime, touchPoint);

		checkSoldiersReachCoin();
		checkSoldiersReachKey();
		checkSoldiersReachTreasure();
		removeDeadSoldiers(deltaTime);
		checkDetection();
		checkKill();
		checkGameCompleted();
		checkGameOver();
	}// end update

	// ###------------------------###End Update Each
	// Frame###------------------------###

	private void updateCoins(float deltaTime) {
		// The four loops here only advance each pickup's and marker's animation by deltaTime.
		for (int i = 0; i < coins.size(); i++) {
			coins.get(i).update(deltaTime);
		}
	}

	private void updateTreasure(float deltaTime) {
		for (int i = 0; i < treasure.size(); i++) {
			treasure.get(i).update(deltaTime);
		}
	}

	private void updateKey(float deltaTime) {
		for (int i = 0; i < key.size(); i++) {
			key.get(i).update(deltaTime);
		}
	}

	private void updateInstruction(float deltaTime) {
		for (int i = 0; i < instruction.size(); i++) {
			instruction.get(i).update(deltaTime);
		}
	}

	private void updateSoldiers(float deltaTime, Vector2 touchPoint) {
		// Clearing the flag here means each touch is classified once; later frames only reuse
		// soldiersMove and updateTouchedSoldiers.
		if (Level07GameScreen.newTouched) {
			Level07GameScreen.newTouched = false;
			// check touched point if across the soldiers
			for (int i = 0; i < soldiers.size(); i++) {
				if (!OverlapTester.pointInRectangle(soldiers.get(i).bounds,
						touchPoint)) {
					numNoTouched++;
				}
			}
			// A miss on every soldier makes the touch a move order; for example with one soldier
			// and a touch outside its bounds the count is 1 == 1. With no soldiers left, 0 == 0
			// also counts as a move order.
			if (numNoTouched == soldiers.size()) {
				soldiersMove = true;
				updateTouchedSoldiers = false;
				touchedPoint.isDraw = true;
			} else {
				soldiersMove = false;
				updateTouchedSoldiers = true;
				touchedPoint.isDraw = false;
			}
			numNoTouched = 0;
		}
		if (updateTouchedSoldiers) {
			updateTouchedSoldiers = false;
			// Only the first soldier whose bounds hold the touch is selected: earlier ones are
			// cleared in the else branch and later ones by the inner loop, so with three soldiers
			// and a touch on the second the flags become false, true, false.
			for (int i = 0; i < soldiers.size(); i++) {
				if (OverlapTester.pointInRectangle(soldiers.get(i).bounds,
						touchPoint)) {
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
				// A pickup counts when the soldier's position point lies inside the coin's
				// rectangle; each coin is removed on contact, so it adds one to scores only once.
				if (OverlapTester.pointInRectangle(coins.get(j).bounds,
						soldiers.get(i).position)) {
					coins.remove(j);
					MainMenuAssets.playSound(EndlessModeAssets.reachCoin);
					scores++;
				}
			}
		}
	}

	private void checkSoldiersReachKey() {
		for (int i = 0; i < soldiers.size(); i++) {
			for (int j = 0; j < key.size(); j++) {
				if (OverlapTester.pointInRectangle(key.get(j).bounds,
						soldiers.get(i).position)) {
					key.remove(j);
					MainMenuAssets.playSound(EndlessModeAssets.gotKey);
				}
			}
		}
	}

	private void checkSoldiersReachTreasure() {
		for (int i = 0; i < soldiers.size(); i++) {
			for (int j = 0; j < treasure.size(); j++) {
				if (OverlapTester.pointInRectangle(treasure.get(j).bounds,
						soldiers.get(i).position)) {
					treasure.remove(j);
					MainMenuAssets.playSound(EndlessModeAssets.gotTreasure);
				}
			}
		}
	}

	private void checkDetection() {
		for (int i = 0; i < enemies.size(); i++) {
			for (int j = 0; j < soldiers.size(); j++) {
				// Dead soldiers are skipped, so an enemy never chases or gives up because of a
				// corpse.
				if (soldiers.get(j).kindOfMove != Level07Soldier.MOVE_DEAD_LEFT && soldiers.get(j).kindOfMove != Level07Soldier.MOVE_DEAD_RIGHT) {
					if (OverlapTester.pointInCircle(enemies.get(i).vision,
							soldiers.get(j).position)) {
						// The break stops this enemy at the first soldier it sees, so it chases
						// that one even if later soldiers are also in view.
						enemies.get(i).chaseSoldier(soldiers.get(j));
						break;
					} else if (enemies.get(i).state == Level07Enemy.STATE_REALIZED) {
						enemies.get(i).backMission();
					}
				}
			}
		}
	}

	private void checkKill() {
		for (int i = 0; i < enemies.size(); i++) {
			for (int j = 0; j < soldiers.size(); j++) {
				if (OverlapTester.pointInCircle(enemies.get(i).visionKill,
						soldiers.get(j).position)) {
					// The enemy turns toward the soldier; equal x counts as the soldier being on
					// the left. The soldier is turned to face back unless it is already dead.
					if (enemies.get(i).position.x >= soldiers.get(j).position.x) {
						enemies.get(i).kindOfMove = Level07Enemy.MOVE_KILL_LEFT;
						if (soldiers.get(j).state != Level07Soldier.DIE)
							soldiers.get(j).kindOfMove = Level07Soldier.MOVE_RIGHT;
					} else if (enemies.get(i).position.x < soldiers.get(j).position.x) {
						enemies.get(i).kindOfMove = Level07Enemy.MOVE_KILL_RIGHT;
						if (soldiers.get(j).state != Level07Soldier.DIE)
							soldiers.get(j).kindOfMove = Level07Soldier.MOVE_LEFT;
					}
					enemies.get(i).standKill();
					soldiers.get(j).state = Level07Soldier.FIGHTING;
				}
			}
		}
	}

	private void removeDeadSoldiers(float deltaTime) {
		// Each dead soldier gathers deltaTime in its slot; at 60 frames per second, three seconds
		// is about 180 frames before it is removed and a life is lost.
		for (int i = 0; i < soldiers.size(); i++) {
			if (soldiers.get(i).state == Level07Soldier.DIE) {
				sumRemoveTime[i] += deltaTime;
				if (sumRemoveTime[i] >= INTERVAL_REMOVE_TIME) {
					sumRemoveTime[i] = 0.f;
					soldiers.remove(i);
					remainingLive--;
				}
			}
		}
	}

	private void updateTouch(float deltaTime, Vector2 touchPoint) {
		touchedPoint.update(deltaTime, touchPoint);
	}

	//####----####Check Game Over
	private void checkGameOver() {
		// Runs after checkGameCompleted, so if the last life is lost in the same frame the level
		// is finished, game over wins.
		if (remainingLive <= 0)
			state = STATE_GAME_OVER;
	}

	//####----####Check Game Completed
	private void checkGameCompleted() {
		for (int i = 0; i < soldiers.size(); i++) {
			// Completion needs both key and treasure collected and a soldier standing inside the
			// instruction marker's bounds; index 0 is the one marker the constructor adds.
			if (OverlapTester.pointInRectangle(instruction.get(0).bounds,
					soldiers.get(i).position)&& treasure.size() == 0 && key.size() == 0) {
				state = STATE_GAME_COMPLETED;
			}
		}
	}

}
