/*
 * Runs the endless-mode world one frame at a time. The world holds a river animation, four coin
 * flags split above and below the middle river, the soldier list the player steers by touch, and
 * enemies drawn in a fixed order from a pool of twelve as the score grows. update runs its steps
 * in a set order: animate, handle touch and move soldiers, move enemies, score coins, remove dead
 * soldiers, run the sight and kill checks, then test for game over. Touch state is shared with the
 * game screen through static flags, and the world ends in STATE_GAME_OVER once lives reach zero.
 */
package com.gardanix.androidgames.treasurehunter.endlessmode;

import com.gardanix.androidgames.framework.math.OverlapTester;
import com.gardanix.androidgames.framework.math.Vector2;
import com.gardanix.androidgames.treasurehunter.AnimationObjects;
import com.gardanix.androidgames.treasurehunter.CoinFlag;
import com.gardanix.androidgames.treasurehunter.MainMenuAssets;
import com.gardanix.androidgames.treasurehunter.TouchedPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EndlessWorld {
	public static final float WORLD_WIDTH = 800;
	public static final float WORLD_HEIGHT = 1280;
	
	/**
	 * Copied into remainingLive by the constructor, so changing this static before building a
	 * world sets how many soldier deaths it takes to end the game.
	 */
	public static int REMAINING_LIVE = 1;
	/**
	 * One enemy is added each time the score reaches a multiple of this value: score 5 adds
	 * enemiesBackup[1], score 10 adds enemiesBackup[2], and so on up to score 55 adding
	 * enemiesBackup[11].
	 */
	public static final int GRADE_UP = 5;
	
	public List<CoinFlag> coins;
	public final int MAX_COINS = 4;
	public List<EndlessModeSoldier> soldiers;
	public List<EndlessModeEnemy> enemies;
	/**
	 * Fixed pool of twelve enemies, added to the enemies list in index order; index 0 is active
	 * from the start.
	 */
	public EndlessModeEnemy[] enemiesBackup = new EndlessModeEnemy[12];
	public TouchedPoint touchedPoint;
	public int scores;
	/**
	 * Score at which the last enemy was added; addEnemies only adds when the score has risen past
	 * it.
	 */
	public int scores_Old;
	public int remainingLive;
	public int state;
	public static final int STATE_RUNNING = 0;
	public static final int STATE_NEXT_LEVEL = 1;
	public static final int STATE_GAME_OVER = 2;
	public int soldiers_CurrentColor;
	
	// ----------------------------------------------
	// river
	public AnimationObjects river;
	
	// ----------------------------------------------
	// variables for updating touched point
	public static boolean soldiersMove = false;
	/**
	 * Static and shared: when a new touch arrives, updateSoldiers sets exactly one of soldiersMove
	 * and this flag. A touch on empty ground means move, and a touch on a soldier means select;
	 * this flag is read and cleared in the same call.
	 */
	public static boolean updateTouchedSoldiers = false;
	/**
	 * Counts the soldiers a touch missed; reset to 0 after each touch so the count never carries
	 * over.
	 */
	int numNoTouched = 0;
	
	// ----------------------------------------------
	// variables for creating soldiers
	final float INTERVAL_TIME = 2.0f;
	final int SOLDIER_MAX = 1;
	final int SOLDIER_INCREASE_NUM = 1;
	int soldierNum = 0;
	float sumTime = 0;
	boolean flagIncreaseSoldier = true;
	
	// ----------------------------------------------
	// variables for removing dead soldiers
	final float INTERVAL_REMOVE_TIME = 3.0f;
	float[] sumRemoveTime = {0,0,0,0,0,0}; // indexed by position in the soldiers list
	
	// ----------------------------------------------
	// variables for creating coins
	Random rand = new Random();
	
	public EndlessWorld(){
		river = new AnimationObjects(400, 608.5f, 800, 181);
		
		coins = new ArrayList<CoinFlag>();
		initialCoins();
		
		soldiers = new ArrayList<EndlessModeSoldier>();
		soldiers.add(new EndlessModeSoldier(EndlessModeSoldier.RED, new Vector2(400, 1300), new Vector2(400, 1170)));
		soldiers_CurrentColor = EndlessModeSoldier.RED;
		// Starts outside the world bounds.
		touchedPoint = new TouchedPoint(-105, -105);
		
		enemiesBackup[0] = new EndlessModeEnemy(100, 470, EndlessModeEnemy.STATE_STAND_UP_OPP, 3, new Vector2(700, 470));
		enemiesBackup[1] = new EndlessModeEnemy(100, 1050, EndlessModeEnemy.STATE_STAND_UP_OPP, 3, new Vector2(700, 1050));
		enemiesBackup[2] = new EndlessModeEnemy(700, 100, EndlessModeEnemy.STATE_STAND_UP_OPP, 3, new Vector2(100, 100));
		enemiesBackup[3] = new EndlessModeEnemy(700, 750, EndlessModeEnemy.STATE_STAND_UP_OPP, 3, new Vector2(100, 750));
		enemiesBackup[4] = new EndlessModeEnemy(200, 450, EndlessModeEnemy.STATE_STAND_UP_OPP, 4, new Vector2(200, 250));
		enemiesBackup[5] = new EndlessModeEnemy(600, 800, EndlessModeEnemy.STATE_STAND_UP_BACK, 4, new Vector2(600, 1000));
		enemiesBackup[6] = new EndlessModeEnemy(500, 50, EndlessModeEnemy.STATE_STAND_UP_BACK, 4, new Vector2(500, 250));
		enemiesBackup[7] = new EndlessModeEnemy(200, 1200, EndlessModeEnemy.STATE_STAND_UP_OPP, 4, new Vector2(200, 1000));
		enemiesBackup[8] = new EndlessModeEnemy(300, 50, EndlessModeEnemy.STATE_STAND_UP_BACK, 5, new Vector2(300, 250));
		enemiesBackup[9] = new EndlessModeEnemy(650, 1200, EndlessModeEnemy.STATE_STAND_UP_OPP, 5, new Vector2(650, 1000));
		enemiesBackup[10] = new EndlessModeEnemy(650, 450, EndlessModeEnemy.STATE_STAND_UP_OPP, 5, new Vector2(650, 250));
		enemiesBackup[11] = new EndlessModeEnemy(300, 800, EndlessModeEnemy.STATE_STAND_UP_BACK, 5, new Vector2(300, 1000));
		enemies = new ArrayList<EndlessModeEnemy>();
		enemies.add(enemiesBackup[0]);
		
		scores = 0;
		scores_Old = scores;
		remainingLive = REMAINING_LIVE;
		state = STATE_RUNNING;
	}
	
	public void update(float deltaTime, Vector2 touchPoint) {
		// The stateTime reset must run here, before updateSoldiers clears newTouched; after that
		// point the touch can no longer be seen.
		if (EndlessModeGameScreen.newTouched) {
			touchedPoint.stateTime = 0;
		}
		
		updateRiver(deltaTime);
		updateCoins(deltaTime);
		updateSoldiers(deltaTime, touchPoint);
		updateEnemies(deltaTime);
		updateTouch(deltaTime, touchPoint);
		// Reads soldiers.get(0), which relies on updateSoldiers having refilled an empty list
		// earlier in this frame. removeDeadSoldiers runs after this step.
		checkSoldiersReachCoin();
		removeDeadSoldiers(deltaTime);
		checkDetection();
		checkKill();
		checkGameOver();
	}
	
	private void updateRiver(float deltaTime) {
		river.update(deltaTime);
	}
	
	// =======================================================================
	// Coins
	
	private void initialCoins() {
		// All four coins must exist before any adjustCoin call, because adjustCoin reads the
		// bounds of the other three.
		for (int i = 0; i < MAX_COINS; i++) { // initialize objects for coins
			coins.add(new CoinFlag(200, -200, 37, 54));
		}
		// 0 = above the river, 1 = below the river
		adjustCoin(0, 0);
		adjustCoin(1, 0);
		adjustCoin(2, 1);
		adjustCoin(3, 1);
	}
	
	private void adjustCoin(int coinNum, int appear) {
		// Coins are 37 wide and 54 tall, so the ranges keep the whole coin inside the world. Side
		// 0 runs from half a coin above the river's top edge to 90 below the world top; side 1
		// runs from half a coin above the bottom to half a coin below the river.
		float fromW = 37/2f, toW = WORLD_WIDTH - 37/2f, fromH = 0, toH = 0;
		if(appear == 0){
			fromH = EndlessBarriers.riverMiddle.lowerLeft.y + EndlessBarriers.riverMiddle.height + 54/2f;
			toH = WORLD_HEIGHT - 90;
		} else if(appear == 1) {
			fromH = 54/2f;
			toH = EndlessBarriers.riverMiddle.lowerLeft.y - 54/2f;
		}
		// nextInt needs a positive bound. For x: (int)(781.5 - 18.5 + 1) = 764, so the result is
		// 0..763 plus 18.5, which gives 18.5..781.5.
		float positionX = rand.nextInt((int)(toW - fromW + 1))+fromW;
		float positionY = rand.nextInt((int)(toH - fromH + 1))+fromH;
		// A spot inside any tree is moved down one unit at a time until it is clear; each step
		// also pushes x one unit at a time, toward 400 from where it started, for as long as the
		// spot lies inside another coin's bounds. The direction is kept past 400, so a coin
		// covering x 400 is passed rather than pushed against forever.
		float pushX = positionX <= 400 ? 1 : -1;
		while ( OverlapTester.pointInRectangle(EndlessBarriers.treeLeftTop, positionX, positionY) ||
				OverlapTester.pointInRectangle(EndlessBarriers.treeRightTop, positionX, positionY) ||
				OverlapTester.pointInRectangle(EndlessBarriers.treeLeftMiddle, positionX, positionY) ||
				OverlapTester.pointInRectangle(EndlessBarriers.treeLeftBottom, positionX, positionY) ||
				OverlapTester.pointInRectangle(EndlessBarriers.treeCenter, positionX, positionY) ||
				OverlapTester.pointInRectangle(EndlessBarriers.treeRightMiddle, positionX, positionY) ||
				OverlapTester.pointInRectangle(EndlessBarriers.treeRightBottom, positionX, positionY)) {
			positionY--;
			// Each branch tests the three coins other than coinNum.
			if(coinNum == 0) {
				while ( OverlapTester.pointInRectangle(coins.get(1).bounds, positionX, positionY) ||
						OverlapTester.pointInRectangle(coins.get(2).bounds, positionX, positionY) ||
						OverlapTester.pointInRectangle(coins.get(3).bounds, positionX, positionY)) {
					positionX += pushX;
				}
			} else if(coinNum == 1) {
				while ( OverlapTester.pointInRectangle(coins.get(0).bounds, positionX, positionY) ||
						OverlapTester.pointInRectangle(coins.get(2).bounds, positionX, positionY) ||
						OverlapTester.pointInRectangle(coins.get(3).bounds, positionX, positionY)) {
					positionX += pushX;
				}
			} else if(coinNum == 2) {
				while ( OverlapTester.pointInRectangle(coins.get(0).bounds, positionX, positionY) ||
						OverlapTester.pointInRectangle(coins.get(1).bounds, positionX, positionY) ||
						OverlapTester.pointInRectangle(coins.get(3).bounds, positionX, positionY)) {
					positionX += pushX;
				}
			} else if(coinNum == 3) {
				while ( OverlapTester.pointInRectangle(coins.get(0).bounds, positionX, positionY) ||
						OverlapTester.pointInRectangle(coins.get(1).bounds, positionX, positionY) ||
						OverlapTester.pointInRectangle(coins.get(2).bounds, positionX, positionY)) {
					positionX += pushX;
				}
			}
		}
		// Recording the side lets checkSoldiersReachCoin move this coin to the opposite side the
		// next time it is collected.
		coins.get(coinNum).currentAppear = appear;
		coins.get(coinNum).position.set(positionX, positionY);
		// Bounds sit half a coin below and left of the center: a coin at (100, 300) gets its lower
		// left at (81.5, 273).
		coins.get(coinNum).bounds.lowerLeft.set(positionX - 37/2f, positionY - 54/2f);
	}
	
	private void updateCoins(float deltaTime) {
		for (int i = 0; i < coins.size(); i++) {
			coins.get(i).update(deltaTime);
		}
	}
	
	// =======================================================================
	// Update Soldiers
	
	// update each soldier
	private void updateSoldiers(float deltaTime, Vector2 touchPoint) {
		// check point was touched or not	
		if (EndlessModeGameScreen.newTouched) {
			// Clearing the flag here consumes the touch, so each touch is handled once.
			EndlessModeGameScreen.newTouched = false;
			
			for (int i = 0; i < soldiers.size(); i++) {	
				if (!OverlapTester.pointInRectangle(soldiers.get(i).bounds, touchPoint)) {
					numNoTouched++;
				}
			}
			
			// A touch that misses every soldier is a move order, and a hit on any soldier is a
			// selection. With an empty list, 0 equals 0, so the touch counts as a move.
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
			for (int i = 0; i < soldiers.size(); i++) {
				// The first soldier containing the touch becomes the touched one. Soldiers before
				// it were cleared by the else branch and soldiers after it by the inner loop, so
				// at most one stays touched.
				if (OverlapTester.pointInRectangle(soldiers.get(i).bounds, touchPoint)) {
					soldiers.get(i).onTouched = true;
					for (int j = i+1; j < soldiers.size(); j++) {
						soldiers.get(j).onTouched = false;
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
		
		// Refills the list after removeDeadSoldiers emptied it in the previous frame.
		if (soldiers.size() < 1) {
			addNextSoldier();
		}
	}
	
	// cycles the soldier color: RED -> GREEN -> BLUE -> PURPLE
	private void addNextSoldier() {
		// The color advances before the new soldier is made. After the initial RED soldier, the
		// first replacement is GREEN.
		switch (soldiers_CurrentColor) {
		// PURPLE has no case, so once reached every later soldier stays PURPLE.
		case EndlessModeSoldier.BLUE:
			soldiers_CurrentColor = EndlessModeSoldier.PURPLE;
			break;
		case EndlessModeSoldier.GREEN:
			soldiers_CurrentColor = EndlessModeSoldier.BLUE;
			break;
		case EndlessModeSoldier.RED:
			soldiers_CurrentColor = EndlessModeSoldier.GREEN;
			break;
		}
		
		soldiers.add(new EndlessModeSoldier(soldiers_CurrentColor, new Vector2(400, 1300), new Vector2(400, 1170)));
	}

	// =======================================================================
	private void updateEnemies(float deltaTime) {
		for (int i = 0; i < enemies.size(); i++) {
			enemies.get(i).update(deltaTime);
		}
	}

	// =======================================================================
	private void checkSoldiersReachCoin() {
		for (int i = 0; i < coins.size(); i++) {
			// Only the first soldier collects coins. Moving the collected coin to the other side
			// keeps it from scoring again on the next frame.
			if (OverlapTester.pointInRectangle(coins.get(i).bounds, soldiers.get(0).position)) {	
				scores++;
				MainMenuAssets.playSound(EndlessModeAssets.reachCoin);
				if (coins.get(i).currentAppear == 1) {
					adjustCoin(i, 0);
				} else if (coins.get(i).currentAppear == 0) {
					adjustCoin(i, 1);
				}
				addEnemies();
			}
		}
	}
	
	private void addEnemies() {
		if (scores % GRADE_UP == 0) {
			if (scores > scores_Old && enemies.size() < 12) {
				// Indexing stays in range: each addition grows the list by one, and the size check
				// stops additions at 12. Score 55 adds index 11, and score 60 adds nothing.
				enemies.add(enemiesBackup[scores / GRADE_UP]);
				scores_Old = scores;
			}
		}
	}
	// =======================================================================
	private void checkDetection() {
		// For each enemy, the first soldier not in a dying move that lies inside its vision circle
		// is chased, and the scan for that enemy stops. Each soldier checked before that point
		// lets an enemy in STATE_REALIZED call backMission.
		for (int i = 0; i < enemies.size(); i++) {
			for (int j = 0; j < soldiers.size(); j++) {
				// skip soldiers in a dying move
				if (soldiers.get(j).kindOfMove != EndlessModeSoldier.MOVE_DEAD_LEFT 
						&& soldiers.get(j).kindOfMove != EndlessModeSoldier.MOVE_DEAD_RIGHT) {
					if (OverlapTester.pointInCircle(enemies.get(i).vision, soldiers.get(j).position)) {
						enemies.get(i).chaseSoldier(soldiers.get(j));
						break;
					}
					if (enemies.get(i).state == EndlessModeEnemy.STATE_REALIZED) {
						enemies.get(i).backMission();
					}
				}
			}
		}
	}
	
	private void checkKill() {
		for (int i = 0; i < enemies.size(); i++) {
			for (int j = 0; j < soldiers.size(); j++) {
				if (OverlapTester.pointInCircle(enemies.get(i).visionKill, soldiers.get(j).position)) {
					// Equal x counts as the enemy being on the soldier's right, so the enemy takes
					// the left kill move.
					if (enemies.get(i).position.x >= soldiers.get(j).position.x) {
						enemies.get(i).kindOfMove = EndlessModeEnemy.MOVE_KILL_LEFT;
						if (soldiers.get(j).state != EndlessModeSoldier.DIE) {
							soldiers.get(j).kindOfMove = EndlessModeSoldier.MOVE_RIGHT;
						}
					} else if (enemies.get(i).position.x < soldiers.get(j).position.x) {
						enemies.get(i).kindOfMove = EndlessModeEnemy.MOVE_KILL_RIGHT;
						// A soldier already in DIE keeps its move, and only its state is changed
						// below.
						if (soldiers.get(j).state != EndlessModeSoldier.DIE) {
							soldiers.get(j).kindOfMove = EndlessModeSoldier.MOVE_LEFT;
						}
					}
					enemies.get(i).standKill();
					soldiers.get(j).state = EndlessModeSoldier.FIGHTING;
				}
			}
		}
	}

	// =======================================================================
	private void removeDeadSoldiers(float deltaTime) {
		// Each list index has its own timer that adds up frame time while the soldier there is in
		// DIE. After 3 seconds the soldier is removed and one life is lost.
		for (int i = 0; i < soldiers.size(); i++) {
			if (soldiers.get(i).state == EndlessModeSoldier.DIE) {
				sumRemoveTime[i] += deltaTime;
				if (sumRemoveTime[i] >= INTERVAL_REMOVE_TIME) {
					// The timer is reset before removal so the next soldier at this index starts
					// from zero.
					sumRemoveTime[i] = 0;
					soldiers.remove(i);
					remainingLive--;
				}
			}
		}
	}
	
	// =======================================================================
	private void updateTouch(float deltaTime, Vector2 touchPoint) {
		touchedPoint.update(deltaTime, touchPoint);
	}
	
	private void checkGameOver() {
		// Nothing in this class sets the state back to running, so game over holds for this world.
		if (remainingLive <= 0) {
			state = STATE_GAME_OVER;
		}
	}
}
