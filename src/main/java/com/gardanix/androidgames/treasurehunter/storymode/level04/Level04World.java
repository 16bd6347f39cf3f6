/*
 * Runs one level's game state: the game screen calls update each frame to animate the coins,
 * treasure, instruction sprite, soldiers, patrolling enemies and touch marker. It then resolves
 * coin and treasure pickups, removal of dead soldiers, enemy sight and kills, and finally sets
 * state to completed or game over. A tap on no soldier sets soldiersMove and shows the touch
 * marker, while a tap on a soldier selects that soldier instead. The screen's newTouched flag and
 * this class's public static flags are visible outside the class, and update reads and clears them
 * in a fixed order.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level04;

import com.gardanix.androidgames.framework.math.OverlapTester;
import com.gardanix.androidgames.framework.math.Vector2;
import com.gardanix.androidgames.treasurehunter.AnimationObjects;
import com.gardanix.androidgames.treasurehunter.MainMenuAssets;
import com.gardanix.androidgames.treasurehunter.TouchedPoint;
import com.gardanix.androidgames.treasurehunter.endlessmode.EndlessModeAssets;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Level04World {
    public static final float WORLD_WIDTH = 800;
    public static final float WORLD_HEIGHT = 1280;
    public static final int STATE_RUNNING = 0;
    public static final int STATE_GAME_COMPLETED = 1;
    public static final int STATE_GAME_OVER = 2;
    public static final int GRADE_UP = 50;
    /**
     * Static and not final; the constructor copies it into remainingLive, so each new world starts
     * with this many lives, and each dead soldier removed costs one.
     */
    public static int REMAINING_LIVE = 1;
    public static boolean soldiersMove = false;
    public static boolean updateTouchedSoldiers = false;
    /**
     * Counts the soldiers a tap missed; it is reset to 0 after every tap.
     */
    int numNoTouched = 0;
    final float INTERVAL_TIME = 2;
    final int SOLDIER_MAX = 1;
    final int SOLDIER_INCREASE_NUM = 1;
    int soldierNum = 0;
    float sumTime = 0;
    final float INTERVAL_REMOVE_TIME = 3.0f;
    /**
     * Seconds each soldier has been dead, indexed by the soldier's position in the soldiers list.
     */
    float sumRemoveTime[] = {0,0,0,0,0,0};
    Random rand = new Random();

    // list objects
    public List<AnimationObjects> coins;
    public List<AnimationObjects> treasure;
    public List<AnimationObjects> instruction;
    public List<Level04Soldier> soldiers;
    public TouchedPoint touchedPoint;
    public List<Level04Enemy> enemies;

    // other variables
    public int scores;
    public int remainingLive;
    public int state;

    public Level04World() {
        coins = new ArrayList<AnimationObjects>();
        coins.add(new AnimationObjects(660, 1100, 37, 54));
        coins.add(new AnimationObjects(100, 980, 37, 54));
        coins.add(new AnimationObjects(680, 700, 37, 54));
        coins.add(new AnimationObjects(400, 600, 37, 54));
        coins.add(new AnimationObjects(195, 310, 37, 54));
        coins.add(new AnimationObjects(610, 180, 37, 54));

        treasure = new ArrayList<AnimationObjects>();
        treasure.add(new AnimationObjects(400, 100, 74, 72));

        instruction = new ArrayList<AnimationObjects>();
        instruction.add(new AnimationObjects(400 , 1200, 90, 94));

        soldiers = new ArrayList<Level04Soldier>();
        soldiers.add(new Level04Soldier(Level04Soldier.RED, new Vector2(400, 1300), new Vector2(400, 1170)));

        // Starts at (-105, -105), outside the 800 by 1280 world.
        touchedPoint = new TouchedPoint(-105, -105);

        enemies = new ArrayList<Level04Enemy>();
        // Each pair of enemies shares one rectangle of waypoints but starts on opposite sides:
        // this one goes 655 then 150, the next 150 then 655, and both end back at x 400.
        enemies.add(new Level04Enemy(400, 930, Level04Enemy.STATE_STAND_UP_OPP, 3, new Vector2(655, 930), new Vector2(655, 640), new Vector2(150, 640), new Vector2(150, 930), new Vector2(400, 930)));
        enemies.add(new Level04Enemy(400, 640, Level04Enemy.STATE_STAND_UP_BACK, 3, new Vector2(150, 640), new Vector2(150, 930), new Vector2(655, 930), new Vector2(655, 640), new Vector2(400, 640)));
        enemies.add(new Level04Enemy(400, 535, Level04Enemy.STATE_STAND_UP_OPP, 3, new Vector2(655, 535), new Vector2(655, 215), new Vector2(150, 215), new Vector2(150, 535), new Vector2(400, 535)));
        enemies.add(new Level04Enemy(400, 215, Level04Enemy.STATE_STAND_UP_BACK, 3, new Vector2(150, 215), new Vector2(150, 535), new Vector2(655, 535), new Vector2(655, 215), new Vector2(400, 215)));

        scores = 0;
        remainingLive = REMAINING_LIVE;
        state = STATE_RUNNING;
    }

    public void update(float deltaTime, Vector2 touchPoint) {
        // This must run before updateSoldiers, which clears newTouched, so the marker animation
        // restarts on every new tap.
        if (Level04GameScreen.newTouched) {
            touchedPoint.stateTime = 0;
        }
        updateCoins(deltaTime);
        updateTreasure(deltaTime);
        updateInstruction(deltaTime);
        updateSoldiers(deltaTime, touchPoint);
        updateEnemies(deltaTime);
        updateTouch(deltaTime, touchPoint);
        // Pickups, deaths and kills are checked after movement, so they use this frame's
        // positions.
        checkSoldiersReachCoin();
        checkSoldiersReachTreasure();
        removeDeadSoldiers(deltaTime);
        checkDetection();
        checkKill();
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
        // newTouched is consumed here, so each tap is classified once.
        if (Level04GameScreen.newTouched) {
            Level04GameScreen.newTouched = false;
            for (int i = 0; i < soldiers.size(); i++) {
                if (!OverlapTester.pointInRectangle(soldiers.get(i).bounds, touchPoint)) {
                    numNoTouched++;
                }
            }
            // With one soldier and a tap outside its bounds, numNoTouched is 1, which equals the
            // list size, so the soldiers move. With an empty list, 0 equals 0 and any tap is
            // treated as a move.
            if (numNoTouched == soldiers.size()) {
                soldiersMove = true;
                updateTouchedSoldiers = false;
                touchedPoint.isDraw = true;
            }
            else {
                soldiersMove = false;
                updateTouchedSoldiers = true;
                touchedPoint.isDraw = false;
            }
            numNoTouched = 0;
        }

        // Only the first soldier whose bounds hold the point is selected. Soldiers before it are
        // cleared in the else branch and soldiers after it in the inner loop, so at most one has
        // onTouched set.
        if (updateTouchedSoldiers) {
            updateTouchedSoldiers = false;
            for (int i = 0; i < soldiers.size(); i++) {
                if (OverlapTester.pointInRectangle(soldiers.get(i).bounds, touchPoint)) {
                    soldiers.get(i).onTouched = true;
                    for (int k = i+1; k < soldiers.size(); k++) {
                        soldiers.get(k).onTouched = false;
                    }
                    break;
                }
                else {
                    soldiers.get(i).onTouched = false;
                    continue;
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

    /**
     * Each coin reached adds one to scores. After coins.remove(j), the next coin shifts into slot
     * j and is not checked until the next frame.
     */
    private void checkSoldiersReachCoin() {
        for (int i = 0; i < soldiers.size(); i++) {
            for (int j = 0; j < coins.size(); j++) {
                if (OverlapTester.pointInRectangle(coins.get(j).bounds, soldiers.get(i).position)) {
                    coins.remove(j);
                    MainMenuAssets.playSound(EndlessModeAssets.reachCoin);
                    scores ++;
                }
            }
        }
    }

    /**
     * Collecting the treasure plays a sound but does not change scores; an empty treasure list is
     * one of the two conditions checkGameCompleted needs.
     */
    private void checkSoldiersReachTreasure() {
        for (int i = 0; i < soldiers.size(); i++) {
            for (int j = 0; j < treasure.size(); j++) {
                if (OverlapTester.pointInRectangle(treasure.get(j).bounds, soldiers.get(i).position)) {
                    treasure.remove(j);
                    MainMenuAssets.playSound(EndlessModeAssets.gotTreasure);
                }
            }
        }
    }

    /**
     * Dead soldiers are skipped. An enemy chases the first living soldier inside its vision circle
     * and stops scanning. Otherwise, for each living soldier outside its vision, an enemy in
     * STATE_REALIZED is sent back to its mission.
     */
    private void checkDetection() {
        for (int i = 0; i < enemies.size(); i++) {
            for (int j = 0; j < soldiers.size(); j++) {
                if (soldiers.get(j).kindOfMove != Level04Soldier.MOVE_DEAD_LEFT && soldiers.get(j).kindOfMove != Level04Soldier.MOVE_DEAD_RIGHT) {
                    if (OverlapTester.pointInCircle(enemies.get(i).vision, soldiers.get(j).position)) {
                        enemies.get(i).chaseSoldier(soldiers.get(j));
                        break;
                    }
                    if (enemies.get(i).state == Level04Enemy.STATE_REALIZED) {    // chased
                        enemies.get(i).backMission();
                    }
                }
            }
        }
    }

    /**
     * Any soldier inside an enemy's kill circle makes that enemy stand and kill, and the soldier
     * is set to FIGHTING.
     */
    private void checkKill() {
        for (int i = 0; i < enemies.size(); i++) {
            for (int j = 0; j < soldiers.size(); j++) {
                if (OverlapTester.pointInCircle(enemies.get(i).visionKill, soldiers.get(j).position)) {
                    // For example, with the enemy at x 400 and the soldier at x 380, the enemy
                    // gets MOVE_KILL_LEFT, and the soldier gets MOVE_RIGHT unless it is already
                    // DIE.
                    if (enemies.get(i).position.x >= soldiers.get(j).position.x) {
                        enemies.get(i).kindOfMove = Level04Enemy.MOVE_KILL_LEFT;
                        if (soldiers.get(j).state != Level04Soldier.DIE) {
                            soldiers.get(j).kindOfMove = Level04Soldier.MOVE_RIGHT;
                        }
                    }
                    else if (enemies.get(i).position.x < soldiers.get(j).position.x) {
                        enemies.get(i).kindOfMove = Level04Enemy.MOVE_KILL_RIGHT;
                        if (soldiers.get(j).state != Level04Soldier.DIE) {
                            soldiers.get(j).kindOfMove = Level04Soldier.MOVE_LEFT;
                        }
                    }
                    enemies.get(i).standKill();
                    soldiers.get(j).state = Level04Soldier.FIGHTING;  // not running
                }
            }
        }
    }

    /**
     * A soldier in state DIE is removed after INTERVAL_REMOVE_TIME of 3 seconds, about 180 frames
     * at a deltaTime of 1/60, and one life is lost. With REMAINING_LIVE of 1, checkGameOver ends
     * the game on that same frame.
     */
    private void removeDeadSoldiers(float deltaTime) {
        for (int i = 0; i < soldiers.size(); i++) {
            if (soldiers.get(i).state == Level04Soldier.DIE) {    // dead
                // The timer is indexed by list position, so removing a soldier shifts later
                // soldiers onto other timers.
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

    /**
     * The check uses <= rather than ==, so the game also ends if remainingLive drops below zero.
     */
    private void checkGameOver() {
        if (remainingLive <= 0) {
            state = STATE_GAME_OVER;
        }
    }
    /**
     * This needs at least one instruction entry and an empty treasure list; the level completes
     * when any soldier stands inside the instruction sprite's bounds. checkGameOver runs after it,
     * so losing the last life on the same frame overrides completion.
     */
    private void checkGameCompleted() {
        for (int i = 0; i < soldiers.size(); i++) {
            if (OverlapTester.pointInRectangle(instruction.get(0).bounds, soldiers.get(i).position) && treasure.size() == 0) {
                state = STATE_GAME_COMPLETED;
            }
        }
    }
}
