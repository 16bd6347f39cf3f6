/*
 * Holds one level's play field and advances it each frame. The constructor places coins, a key, a
 * treasure, an instruction object, one soldier and five enemies. update runs a fixed order:
 * animate pickups, turn a new touch into a soldier selection or a move order, move soldiers and
 * enemies, resolve pickups, drop soldiers that have been dead long enough, let enemies spot and
 * fight soldiers, then set state. Touch input is shared with Level05GameScreen through its static
 * newTouched flag, which this class clears once it has used it. Scores count only collected coins.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level05;

import com.gardanix.androidgames.framework.math.OverlapTester;
import com.gardanix.androidgames.framework.math.Vector2;
import com.gardanix.androidgames.treasurehunter.AnimationObjects;
import com.gardanix.androidgames.treasurehunter.MainMenuAssets;
import com.gardanix.androidgames.treasurehunter.TouchedPoint;
import com.gardanix.androidgames.treasurehunter.endlessmode.EndlessModeAssets;

import java.util.ArrayList;
import java.util.List;

public class Level05World {
    public static final float WORLD_WIDTH = 800;
    public static final float WORLD_HEIGHT = 1280;

    public static final int STATE_RUNNING = 0;
    public static final int STATE_GAME_COMPLETED = 1;
    public static final int STATE_GAME_OVER = 2;

    /**
     * Static, so every instance and any other class share them: soldiersMove turns on when a new
     * touch misses every soldier, and updateTouchedSoldiers asks the selection pass in
     * updateSoldiers to run once.
     */
    public static boolean soldiersMove = false,
            updateTouchedSoldiers = false;              //cho biet soldier thu bao nhieu duoc touch
    /**
     * Counts the soldiers that one new touch missed; it is reset to zero after each touch so
     * counts never carry over.
     */
    int numNoTouched = 0;

    final float INTERVAL_TIME = 2;
    final int SOLDIER_MAX = 1,
            SOLDIER_INCREASE_NUM = 1;
    int soldierNum = 0;
    float sumTime = 0;

    final float INTERVAL_REMOVE_TIME = 3;
    /**
     * Seconds each soldier has spent dead, indexed by its position in soldiers; there are six
     * slots, and a slot is reset to 0 when its soldier is removed.
     */
    float[] sumRemoveTime = {0, 0, 0, 0, 0, 0};

    public List<AnimationObjects> coins,
            treasure,
            key,
            instruction;
    public List<Level05Soldier> soldiers;
    public TouchedPoint touchedPoint;
    public List<Level05Enemy> enemies;

    public int scores;
    /**
     * Copied into remainingLive by the constructor; at 1, the first dead soldier that gets removed
     * ends the game.
     */
    public static int REMAINING_LIVE = 1;
    public int remainingLive;
    public static final int GRADE_UP = 50;
    public int state;

    public Level05World() {
        coins = new ArrayList<>();
        coins.add(new AnimationObjects(175, 805, 37, 54));
        coins.add(new AnimationObjects(560, 615, 37, 54));
        coins.add(new AnimationObjects(710, 490, 37, 54));
        coins.add(new AnimationObjects(310, 450, 37, 54));
        coins.add(new AnimationObjects(510, 350, 37, 54));
        coins.add(new AnimationObjects(345, 300, 37, 54));
        coins.add(new AnimationObjects(120, 30, 37, 54));

        treasure = new ArrayList<>();
        treasure.add(new AnimationObjects(400, 60, 74, 72));

        key = new ArrayList<>();
        key.add(new AnimationObjects(465, 470, 57, 59));

        instruction = new ArrayList<>();
        instruction.add(new AnimationObjects(670, 1170, 90, 94));

        soldiers = new ArrayList<>();
        // The soldier starts at y 1300, above the 1280 world height, and is given a second point
        // at y 1170, inside the world.
        soldiers.add(new Level05Soldier(Level05Soldier.RED, new Vector2(150, 1300), new Vector2(150, 1170)));

        // The touch marker starts at (-105, -105), outside the world.
        touchedPoint = new TouchedPoint(-105, -105);

        enemies = new ArrayList<>();
        // Each enemy gets a start point, an initial stand state, the removal interval, two more
        // points on the same row (or the same column for the enemy at x 150), and a copy of its
        // start point.
        enemies.add(new Level05Enemy(550, 880, Level05Enemy.STATE_STAND_UP_OPP,
                INTERVAL_REMOVE_TIME, new Vector2(100, 880), new Vector2(700, 880),
                new Vector2(550, 880)));
        enemies.add(new Level05Enemy(300, 650, Level05Enemy.STATE_STAND_UP_OPP,
                INTERVAL_REMOVE_TIME, new Vector2(700, 650), new Vector2(100, 650),
                new Vector2(300, 650)));
        enemies.add(new Level05Enemy(150, 350, Level05Enemy.STATE_STAND_UP_BACK,
                INTERVAL_REMOVE_TIME, new Vector2(150, 880), new Vector2(150, 80),
                new Vector2(150, 350)));
        enemies.add(new Level05Enemy(650, 530, Level05Enemy.STATE_STAND_UP_OPP,
                INTERVAL_REMOVE_TIME, new Vector2(650, 80), new Vector2(650, 880),
                new Vector2(650, 530)));
        enemies.add(new Level05Enemy(600, 80, Level05Enemy.STATE_STAND_UP_OPP,
                INTERVAL_REMOVE_TIME, new Vector2(100, 80), new Vector2(700, 80),
                new Vector2(600, 80)));

        scores = 0;
        remainingLive = REMAINING_LIVE;
        state = STATE_RUNNING;
    }

    public void update(float deltaTime, Vector2 touchPoint) {
        // Runs before updateSoldiers because that method clears newTouched; in the other order the
        // marker's stateTime would never reset on a tap.
        if (Level05GameScreen.newTouched) {
            touchedPoint.stateTime = 0;
        }
        updateCoins(deltaTime);
        updateTreasure(deltaTime);
        updateKey(deltaTime);
        updateInstruction(deltaTime);

        updateSoldiers(deltaTime, touchPoint);
        updateEnemies(deltaTime);
        updateTouch(deltaTime, touchPoint);

        // Pickups are tested after movement, so they use this frame's soldier positions.
        checkSoldiersReachCoin();
        checkSoldiersReachKey();
        checkSoldiersReachTreasure();
        removeDeadSoldiers(deltaTime);

        checkDetection();
        checkKill();

        // Completion is tested before game over, so a frame that meets both ends with
        // STATE_GAME_OVER, the later assignment.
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
        int i;
        // The flag is cleared here, so each tap is classified once, in the first frame that sees
        // it.
        if (Level05GameScreen.newTouched) {
            Level05GameScreen.newTouched = false;

//            Tinh xem bao nhieu lan gap soldier ma khong pai la no thi soldier can move
            for (i = 0; i < soldiers.size(); i++) {
                if (!OverlapTester.pointInRectangle(soldiers.get(i).bounds, touchPoint)) {
                    numNoTouched++;
                }
            }
            // With one soldier, a tap outside its bounds makes numNoTouched 1, equal to the size,
            // so it is a move order and the marker is drawn. A tap on the soldier leaves 0 and
            // starts the selection pass instead. An empty soldiers list gives 0 == 0, a move
            // order.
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

//        kiem tra xem soldier nao duoc touch
        if (updateTouchedSoldiers) {
            updateTouchedSoldiers = false;
            for (i = 0; i < soldiers.size(); i++) {
                if (OverlapTester.pointInRectangle(soldiers.get(i).bounds, touchPoint)) {
                    soldiers.get(i).onTouched = true;
                    for (int k = i + 1; k < soldiers.size(); k++) {
                        soldiers.get(k).onTouched = false;
                    }
                    break;
                }
                soldiers.get(i).onTouched = false;
            }
        }

        // Every soldier gets the touch point each frame, whatever the flags say.
        for (i = 0; i < soldiers.size(); i++) {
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
                // The soldier's position point, not its bounds, must lie inside the coin's bounds;
                // each coin taken adds one to scores and plays a sound.
                if (OverlapTester.pointInRectangle(coins.get(j).bounds, soldiers.get(i).position)) {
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
                if (OverlapTester.pointInRectangle(key.get(j).bounds, soldiers.get(i).position)) {
                    // The key only plays a sound here, but an empty key list is one of the
                    // conditions checkGameCompleted needs.
                    key.remove(j);
                    MainMenuAssets.playSound(EndlessModeAssets.gotKey);
                }
            }
        }
    }

    private void checkSoldiersReachTreasure() {
        for (int i = 0; i < soldiers.size(); i++) {
            for (int j = 0; j < treasure.size(); j++) {
                if (OverlapTester.pointInRectangle(treasure.get(j).bounds, soldiers.get(i).position)) {
                    // As with the key, an empty treasure list is needed for completion.
                    treasure.remove(j);
                    MainMenuAssets.playSound(EndlessModeAssets.gotTreasure);
                }
            }
        }
    }

    private void checkDetection() {
        for (int i = 0; i < enemies.size(); i++) {
            for (int j = 0; j < soldiers.size(); j++) {
                // A soldier in either dead move is skipped, so enemies cannot see it.
                if (soldiers.get(j).kindOfMove == Level05Soldier.MOVE_DEAD_LEFT ||
                        soldiers.get(j).kindOfMove == Level05Soldier.MOVE_DEAD_RIGHT) {
                } else {
                    // An enemy chases the first seen soldier and stops scanning. Before that, each
                    // unseen soldier earlier in the list makes a realized enemy call backMission,
                    // so both calls can happen in one frame.
                    if (OverlapTester.pointInCircle(enemies.get(i).vision, soldiers.get(j).position)) {
                        enemies.get(i).chaseSoldier(soldiers.get(j));
                        break;
                    } else {
                        if (enemies.get(i).state == Level05Enemy.STATE_REALIZED){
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
                // The kill circle makes the enemy face the soldier. With the enemy at x 550 and
                // the soldier at 540, the enemy gets MOVE_KILL_LEFT and a soldier whose state is
                // not DIE gets MOVE_RIGHT.
                if (OverlapTester.pointInCircle(enemies.get(i).visionKill, soldiers.get(j).position)) {
                    if (enemies.get(i).position.x >= soldiers.get(j).position.x) {
                        enemies.get(i).kindOfMove = Level05Enemy.MOVE_KILL_LEFT;
                        if (soldiers.get(j).state != Level05Soldier.DIE) {
                            soldiers.get(j).kindOfMove = Level05Soldier.MOVE_RIGHT;
                        }
                    } else if (enemies.get(i).position.x < soldiers.get(j).position.x) {
                        enemies.get(i).kindOfMove = Level05Enemy.MOVE_KILL_RIGHT;
                        if (soldiers.get(j).state != Level05Soldier.DIE) {
                            soldiers.get(j).kindOfMove = Level05Soldier.MOVE_LEFT;
                        }
                    }
                    // Both sides are set to fight on every frame the soldier stays inside the kill
                    // circle.
                    enemies.get(i).standKill();
                    soldiers.get(j).state = Level05Soldier.FIGHTING;
                }
            }
        }
    }

    private void removeDeadSoldiers(float deltaTime) {
        for (int i = 0; i < soldiers.size(); i++) {
            // Time only builds up while the state is DIE. At about 60 frames a second, the
            // 3-second interval means roughly 180 frames before the soldier is removed and a life
            // is lost.
            if (soldiers.get(i).state == Level05Soldier.DIE) {
                sumRemoveTime[i] += deltaTime;
                if (sumRemoveTime[i] >= INTERVAL_REMOVE_TIME) {
                    sumRemoveTime[i] = 0;
                    soldiers.remove(i);
                    remainingLive--;
                }
            }
        }
    }

    /**
     * The marker is given the touch point every frame, not only on new taps.
     */
    private void updateTouch(float deltaTime, Vector2 touchPoint) {
        touchedPoint.update(deltaTime, touchPoint);
    }

    private void checkGameOver() {
        // Uses <= so that lives falling below zero still end the game.
        if (remainingLive <= 0) {
            state = STATE_GAME_OVER;
        }
    }

    private void checkGameCompleted() {
        for (int i = 0; i < soldiers.size(); i++) {
            // A soldier's position must lie in the instruction object's bounds after the treasure
            // and key are both taken; coins are not needed. get(0) works because the constructor
            // adds one instruction object.
            if (OverlapTester.pointInRectangle(instruction.get(0).bounds, soldiers.get(i).position)
                    && treasure.size() == 0 && key.size() == 0) {
                state = STATE_GAME_COMPLETED;
            }
        }
    }
}
