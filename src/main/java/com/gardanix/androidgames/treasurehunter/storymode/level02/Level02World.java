/*
 * Runs one story stage: six coins, one treasure, a goal marker at the top, one soldier and three
 * patrolling enemies, plus a marker that shows where the player tapped. update advances everything
 * once per frame in a fixed order: animations, touch selection and soldier movement, enemy
 * movement, the touch marker, pickups, removal of soldiers that stay dead, enemy sight and kill
 * contact, then the end checks. Touch handling is coordinated through Level02GameScreen.newTouched
 * and this class's public static flags. The stage is completed when a soldier stands inside the
 * goal bounds after the treasure list has been emptied, and it is over once remainingLive reaches
 * zero.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level02;

import com.gardanix.androidgames.framework.math.OverlapTester;
import com.gardanix.androidgames.framework.math.Vector2;
import com.gardanix.androidgames.treasurehunter.AnimationObjects;
import com.gardanix.androidgames.treasurehunter.MainMenuAssets;
import com.gardanix.androidgames.treasurehunter.TouchedPoint;
import com.gardanix.androidgames.treasurehunter.endlessmode.EndlessModeAssets;

import java.util.ArrayList;
import java.util.List;

public class Level02World {

    public final static float WORLD_WIDTH = 800;
    public final static float WORLD_HEIGHT = 1280;

    public static final int STATE_RUNNING = 0;
    public static final int STATE_GAME_COMPLETED = 1;
    public static final int STATE_GAME_OVER = 2;

    /**
     * Copied into remainingLive by the constructor, so with the value 1 the removal of one dead
     * soldier ends the stage.
     */
    public static int REMAINING_LIVE = 1;

    public static boolean soldiersMove = false;
    public static boolean updateTouchedSoldiers = false;
    /**
     * Scratch counter for soldiers whose bounds miss a new touch; it is reset to 0 after every new
     * touch.
     */
    int numNoTouched = 0;

    //自動増加兵士関係
    final float INTERVAL_TIME = 2.0f;
    final int SOLDIER_MAX = 1;
    final int SOLDIER_INCREASE_NUM = 1;
    int soldierNum = 0;
    float sumTime = 0.0f;

    //兵士死亡後の待機時間
    final float INTERVAL_REMOVE_TIME = 3.0f;
    /**
     * One timer per soldier list index, counting seconds spent in the DIE state; each slot returns
     * to 0 when its soldier is removed.
     */
    float[] sumRemoveTime = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};

    public TouchedPoint touchedPoint;
    public List<AnimationObjects> coins;
    public List<AnimationObjects> treasure;
    public List<AnimationObjects> instruction;
    public List<Level02Soldier> soldiers;
    public List<Level02Enemy> enemies;

    //状態
    public int scores;
    public int remainingLive;
    public int state;

    public Level02World() {
        //コイン生成
        coins = new ArrayList<AnimationObjects>();
        coins.add(new AnimationObjects(250.0f, 930.0f, 37.0f, 54.0f));
        coins.add(new AnimationObjects(700.0f, 800.0f, 37.0f, 54.0f));
        coins.add(new AnimationObjects(100.0f, 700.0f, 37.0f, 54.0f));
        coins.add(new AnimationObjects(630.0f, 550.0f, 37.0f, 54.0f));
        coins.add(new AnimationObjects(190.0f, 370.0f, 37.0f, 54.0f));
        coins.add(new AnimationObjects(690.0f, 130.0f, 37.0f, 54.0f));
        //宝物生成
        treasure = new ArrayList<AnimationObjects>();
        treasure.add(new AnimationObjects(400.0f, 100.0f, 74.0f, 72.0f));
        //ゴール
        instruction = new ArrayList<AnimationObjects>();
        instruction.add((new AnimationObjects(400.0f, 1200.0f, 90.0f, 94.0f)));
        //兵士生成
        soldiers = new ArrayList<Level02Soldier>();
        // The soldier starts at y = 1300, above WORLD_HEIGHT, with its end position at y = 1170
        // inside the world.
        soldiers.add(new Level02Soldier(Level02Soldier.RED,//kind
                new Vector2(400.0f, 1300.0f),//startPos
                new Vector2(400.0f, 1170.0f))//endPos
        );
        //タッチ
        touchedPoint = new TouchedPoint(-105.0f, -105.0f);
        //敵生成
        enemies = new ArrayList<Level02Enemy>();
        // All three enemies use the rectangle with corners (150,230), (650,230), (650,950) and
        // (150,950) as waypoints, each starting at a different point and listing the corners in
        // its own order.
        enemies.add(new Level02Enemy(
                290.0f, 950.0f,//pos
                Level02Enemy.STATE_STAND_UP_OPP,//state
                3.0f,//speed
                new Vector2(650.0f, 950.0f),//toUpperPos
                new Vector2(650.0f, 230.0f),//toLeftPos
                new Vector2(150.0f, 230.0f),//toBottomPos
                new Vector2(150.0f, 950.0f),//backUpperPos
                new Vector2(290.0f, 950.0f)));//backPos
        enemies.add(new Level02Enemy(
                650.0f, 480.0f,//pos
                Level02Enemy.STATE_STAND_UP_OPP,//state
                3.0f,//speed
                new Vector2(650.0f, 230.0f),//toUpperPos
                new Vector2(150.0f, 230.0f),//toLeftPos
                new Vector2(150.0f, 950.0f),//toBottomPos
                new Vector2(650.0f, 950.0f),//backUpperPos
                new Vector2(650.0f, 480.0f)));//backPos
        enemies.add(new Level02Enemy(
                150.0f, 350.0f,//pos
                Level02Enemy.STATE_STAND_UP_BACK,//state
                3.0f,//speed
                new Vector2(150.0f, 950.0f),//toUpperPos
                new Vector2(650.0f, 950.0f),//toLeftPos
                new Vector2(650.0f, 230.0f),//toBottomPos
                new Vector2(150.0f, 230.0f),//backUpperPos
                new Vector2(150.0f, 350.0f)));//backPos

        scores = 0;
        remainingLive = REMAINING_LIVE;
        state = STATE_RUNNING;
    }

    public void update(float deltaTime, Vector2 touchPoint) {

        // This has to come before updateSoldiers, because that method clears newTouched.
        if (Level02GameScreen.newTouched) touchedPoint.stateTime = 0.0f;
        updateCoins(deltaTime);
        updateTreasure(deltaTime);
        updateInstruction(deltaTime);
        updateSoldiers(deltaTime, touchPoint);
        updateEnemies(deltaTime);
        updateTouch(deltaTime, touchPoint);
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
        if (Level02GameScreen.newTouched) {
            Level02GameScreen.newTouched = false;

            // A tap that misses every soldier counts as a move order; for example, with one
            // soldier a tap outside its bounds makes numNoTouched 1, which equals size(), so
            // soldiersMove is set and the marker is drawn.
            for (int i = 0; i < soldiers.size(); i++) {
                if (!OverlapTester.pointInRectangle(soldiers.get(i).bounds, touchPoint))
                    numNoTouched++;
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
            numNoTouched = 0;
        }
        //タッチの更新
        if (updateTouchedSoldiers) {
            updateTouchedSoldiers = false;
            for (int i = 0; i < soldiers.size(); i++) {
                if (OverlapTester.pointInRectangle(soldiers.get(i).bounds, touchPoint)) {
                    soldiers.get(i).onTouched = true;
                    for (int j = i + 1; j < soldiers.size(); j++) {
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
    }

    private void updateEnemies(float deltaTime) {
        for (int i = 0; i < enemies.size(); i++) {
            enemies.get(i).update(deltaTime);
        }
    }

    /**
     * Each coin whose bounds contain a soldier's position is removed, plays the coin sound and
     * adds one to scores.
     */
    private void checkSoldiersReachCoin() {
        for (int i = 0; i < soldiers.size(); i++) {
            for (int j = 0; j < coins.size(); j++) {
                if (OverlapTester.pointInRectangle(coins.get(j).bounds, soldiers.get(i).position)) {
                    coins.remove(j);
                    MainMenuAssets.playSound(EndlessModeAssets.reachCoin);
                    scores++;
                }
            }
        }
    }

    /**
     * A treasure is collected the same way but gives no score; an empty treasure list is what
     * checkGameCompleted requires.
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
     * Dead soldiers are skipped. The first living soldier inside an enemy's vision circle is
     * chased, and that enemy checks no more soldiers this frame; while an enemy is in
     * STATE_REALIZED, each living soldier outside its vision calls backMission.
     */
    private void checkDetection() {
        for (int i = 0; i < enemies.size(); i++) {
            for (int j = 0; j < soldiers.size(); j++) {
                if (soldiers.get(j).kindOfMove == Level02Soldier.MOVE_DEAD_LEFT || soldiers.get(j).kindOfMove == Level02Soldier.MOVE_DEAD_RIGHT) continue;
                if (OverlapTester.pointInCircle(enemies.get(i).vision, soldiers.get(j).position)) {
                    enemies.get(i).chaseSoldier(soldiers.get(j));
                    break;
                } else if (enemies.get(i).state == Level02Enemy.STATE_REALIZED) {
                    enemies.get(i).backMission();
                }
            }
        }
    }

    /**
     * A soldier inside an enemy's kill circle sets both to face each other: when the enemy's x is
     * at or right of the soldier's, the enemy kills leftward and a soldier that is not dead faces
     * right, and the reverse otherwise.
     */
    private void checkKill() {
        for (int i = 0; i < enemies.size(); i++) {
            for (int j = 0; j < soldiers.size(); j++) {
                if (OverlapTester.pointInCircle(enemies.get(i).visionKill, soldiers.get(j).position)) {
                    if (enemies.get(i).position.x >= soldiers.get(j).position.x) {
                        enemies.get(i).kindOfMove = Level02Enemy.MOVE_KILL_LEFT;
                        if (soldiers.get(j).state != Level02Soldier.DIE)
                            soldiers.get(j).kindOfMove = Level02Soldier.MOVE_RIGHT;
                    } else if (enemies.get(i).position.x < soldiers.get(j).position.x) {
                        enemies.get(i).kindOfMove = Level02Enemy.MOVE_KILL_RIGHT;
                        if (soldiers.get(j).state != Level02Soldier.DIE)
                            soldiers.get(j).kindOfMove = Level02Soldier.MOVE_LEFT;
                    }
                    // The enemy stops to kill and the soldier's state becomes FIGHTING whichever
                    // side it faces.
                    enemies.get(i).standKill();
                    soldiers.get(j).state = Level02Soldier.FIGHTING;
                }
            }
        }
    }

    /**
     * A soldier is removed and a life lost once it has spent INTERVAL_REMOVE_TIME in DIE; at a
     * deltaTime of 1/60 s that takes 180 frames.
     */
    private void removeDeadSoldiers(float deltaTime) {
        for (int i = 0; i < soldiers.size(); i++) {
            if (soldiers.get(i).state == Level02Soldier.DIE) {
                sumRemoveTime[i] += deltaTime;
                if (sumRemoveTime[i] >= INTERVAL_REMOVE_TIME) {
                    sumRemoveTime[i] = 0.0f;
                    soldiers.remove(i);
                    remainingLive--;
                }
            }
        }
    }

    /**
     * The marker gets the same touchPoint each frame, and its stateTime is reset at the start of
     * update when a new touch arrives.
     */
    private void updateTouch(float deltaTime, Vector2 touchPoint) {
        touchedPoint.update(deltaTime, touchPoint);
    }

    /**
     * This runs after checkGameCompleted, so if both conditions hold in the same frame,
     * STATE_GAME_OVER is the state that remains.
     */
    private void checkGameOver() {
        if (remainingLive <= 0) {
            state = STATE_GAME_OVER;
        }
    }

    /**
     * instruction.get(0) is the goal marker; standing in it does nothing until the treasure list
     * is empty.
     */
    private void checkGameCompleted() {
        for (int i = 0; i < soldiers.size(); i++) {
            if (OverlapTester.pointInRectangle(instruction.get(0).bounds, soldiers.get(i).position)) {
                if (treasure.size() == 0) {
                    state = STATE_GAME_COMPLETED;
                }
            }
        }
    }
}
