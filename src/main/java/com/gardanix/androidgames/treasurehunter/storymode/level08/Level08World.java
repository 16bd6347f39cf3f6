/*
 * Runs one level's world: a lone red soldier that the player selects and steers by touch, six
 * collectible coins, a key, a treasure, an exit marker and six patrolling enemies. Each frame,
 * update animates the pickups and marker, resolves the touch into select or move, advances
 * soldiers, enemies and the touch marker, then collects items, removes dead soldiers, lets enemies
 * spot and fight soldiers, and finally sets state. The touch flag in Level08GameScreen and the
 * static soldiersMove and updateTouchedSoldiers flags carry touch decisions between frames. The
 * score counts collected coins, and remainingLive drops once per removed soldier.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level08;

import com.gardanix.androidgames.framework.math.OverlapTester;
import com.gardanix.androidgames.framework.math.Vector2;
import com.gardanix.androidgames.treasurehunter.AnimationObjects;
import com.gardanix.androidgames.treasurehunter.MainMenuAssets;
import com.gardanix.androidgames.treasurehunter.TouchedPoint;
import com.gardanix.androidgames.treasurehunter.endlessmode.EndlessModeAssets;

import java.util.ArrayList;
import java.util.List;

public class Level08World {
    public static final float WORLD_WIDTH=800;
    public static final float WORLD_HEIGHT=1280;
    /**
     * Copied into remainingLive at construction; with 1, the first soldier removal takes
     * remainingLive to 0 and the level ends in game over.
     */
    public static int REMAINING_LIVE=1;
    public static final int STATE_RUNNING=0;
    public static final int STATE_GAME_COMPLETED=1;//1:la completed
    public static final int STATE_GAME_OVER=2;
    public int state;
    int numNoTouched=0;
    /**
     * Set in updateSoldiers: true when the latest touch missed every soldier, meaning the touch is
     * a move target rather than a selection.
     */
    public static boolean soldiersMove=false;
    /**
     * Raised when a touch lands on a soldier and consumed later in the same updateSoldiers call,
     * so the selection pass runs once per hit.
     */
    public static boolean updateTouchedSoldiers=false;
    public int scores;
    public int remainingLive;
    public List<AnimationObjects> coins;
    public List<AnimationObjects> treasure;
    public List<AnimationObjects> key;
    public List<AnimationObjects> instruction;
    public List<Level08Soldier> soldiers;
    public TouchedPoint touchedPoint;
    public List<Level08Enemy> enemies;

    //soldiers
    final float INTERVAL_TIME=2.0f;
    final int SOLDIER_MAX=1;
    final int SOLDIER_INCREASE_NUM=1;
    int soldierNum=0;
    float sumTime=0;

    final float INTERVAL_REMOVE_TIME=3.0f;
    /**
     * One death timer per soldier list index, so this array only covers lists of up to six
     * soldiers.
     */
    float[] sumRemoveTime={0.0f , 0.0f , 0.0f , 0.0f , 0.0f , 0.0f};

    public Level08World() {
        //level08
        coins=new ArrayList<>();
        coins.add(new AnimationObjects(720 , 1010 , 37 , 54));
        coins.add(new AnimationObjects(420 , 850 , 37 , 54));
        coins.add(new AnimationObjects(245 , 530 , 37 , 54));
        coins.add(new AnimationObjects(550 , 440 , 37 , 54));
        coins.add(new AnimationObjects(205 , 265 , 37 , 54));
        coins.add(new AnimationObjects(720 , 180 , 37 , 54));

        treasure=new ArrayList<>();
        treasure.add(new AnimationObjects(400, 60, 74, 72));

        key=new ArrayList<>();
        key.add(new AnimationObjects(400,1125,57,59));

        instruction=new ArrayList<>();
        instruction.add(new AnimationObjects(670,1170,90,94));

        //soldiers
        soldiers=new ArrayList<>();
        soldiers.add(new Level08Soldier(Level08Soldier.RED , new Vector2(120, 1300), new Vector2(120, 1170)));

        // Starts outside the 800x1280 world, so no touch marker shows before the first touch.
        touchedPoint=new TouchedPoint(-105 , -105);

        enemies=new ArrayList<>();
        //add enemies
        enemies.add(new Level08Enemy(485,1000,Level08Enemy.STATE_STAND_UP_OPP,3, new Vector2(485, 865), new Vector2(305 , 865),
                new Vector2(305,1100),new Vector2(485,1100),new Vector2(485,1000)));

        enemies.add(new Level08Enemy(215,520,Level08Enemy.STATE_STAND_UP_BACK,3, new Vector2(110, 520), new Vector2(110 , 765),
                        new Vector2(305,765),new Vector2(305,520),new Vector2(215,520)));
        enemies.add(new Level08Enemy(580,765,Level08Enemy.STATE_STAND_UP_OPP,3, new Vector2(685, 765), new Vector2(685 , 520),
                        new Vector2(485,520),new Vector2(485,765),new Vector2(580,765)));

        enemies.add(new Level08Enemy(400,470,Level08Enemy.STATE_STAND_UP_OPP,3, new Vector2(505, 470), new Vector2(505 , 275),
                        new Vector2(290,275),new Vector2(290,470),new Vector2(400,470)));

        enemies.add(new Level08Enemy(105,160,Level08Enemy.STATE_STAND_UP_BACK,3, new Vector2(105, 260), new Vector2(300 , 260),
                        new Vector2(300,45), new Vector2(105,45), new Vector2(105,160)));

        enemies.add(new Level08Enemy(600,45,Level08Enemy.STATE_STAND_UP_BACK,3, new Vector2(500, 45), new Vector2(500 , 260),
                        new Vector2(695,260), new Vector2(695,45), new Vector2(600,45)));

        scores=0;
        remainingLive=REMAINING_LIVE;
        state=STATE_RUNNING;
    }

    /**
     * Order matters: the touch timer reset must read newTouched before updateSoldiers clears it,
     * and completion is checked before game over, so game over wins if both hold in one frame.
     */
    public void update(float deltaTime , Vector2 touchPoint){
        //touch point
        if(Level08GameScreen.newTouched){
            touchedPoint.stateTime=0;
        }
        updateCoins(deltaTime);
        updateTreasure(deltaTime);
        updateKey(deltaTime);
        updateInstruction(deltaTime);
        updateSoldiers(deltaTime , touchPoint);
        updateEnemies(deltaTime);
        updateTouch(deltaTime , touchPoint);
        checkSoldiersReachCoin();
        checkSoldiersReachKey();
        checkSoldiersReachTreasure();
        // Dead soldiers are removed before detection and kill checks, so enemies never react to a
        // soldier already taken out this frame.
        removeDeadSoldiers(deltaTime);
        checkDetection();
        checkKill();
        checkGameCompleted();
        checkGameOver();
    }

    private void updateCoins(float deltaTime) {
        for(int i=0;i<coins.size();i++){
            coins.get(i).update(deltaTime);
        }
    }

    private void updateTreasure(float deltaTime) {
        for(int i=0;i<treasure.size();i++){
            treasure.get(i).update(deltaTime);
        }
    }

    private void updateKey(float deltaTime) {
        for(int i=0;i<key.size();i++){
            key.get(i).update(deltaTime);
        }
    }

    private void updateInstruction(float deltaTime) {
        for(int i=0;i<instruction.size();i++){
            instruction.get(i).update(deltaTime);
        }
    }

    private void updateSoldiers(float deltaTime , Vector2 touchPoint) {
        //on a new touch, decide whether it hit one of the soldiers
        if(Level08GameScreen.newTouched){
            Level08GameScreen.newTouched=false;
            for (int i = 0; i < soldiers.size(); i++) {
                if (!OverlapTester.pointInRectangle(soldiers.get(i).bounds, touchPoint)) {
                    // Counts the soldiers the touch missed. If it equals the list size, the touch
                    // hit nothing and becomes a move command. An empty list also gives 0 == 0,
                    // which means move.
                    numNoTouched++;
                }
            }
            if (numNoTouched == soldiers.size()) {
                soldiersMove=true;
                updateTouchedSoldiers=false;
                touchedPoint.isDraw=true;
            } else {
                soldiersMove=false;
                updateTouchedSoldiers=true;
                touchedPoint.isDraw=false;
            }
            // Reset so the next touch counts from zero.
            numNoTouched = 0;
        }

        if(updateTouchedSoldiers){
            updateTouchedSoldiers=false;
            //check if touched on soldier
            for (int i = 0; i < soldiers.size(); i++) {
                if (OverlapTester.pointInRectangle(soldiers.get(i).bounds, touchPoint)) {
                    soldiers.get(i).onTouched = true;
                    //deselect the remaining soldiers
                    for (int k = i + 1; k < soldiers.size(); k++) {
                        soldiers.get(k).onTouched = false;
                    }
                    break;
                }
                soldiers.get(i).onTouched=false;
            }
        }
        //update soldiers
        for(int i=0;i<soldiers.size();i++){
            soldiers.get(i).update(deltaTime , touchPoint);
        }
    }

    private void updateEnemies(float deltaTime) {
        for(int i=0;i<enemies.size();i++)
            enemies.get(i).update(deltaTime);
    }
    /**
     * A coin is taken when a soldier's position point, not its whole bounds, falls inside the
     * coin's rectangle. Each coin adds one, so the level's top score is 6.
     */
    private void checkSoldiersReachCoin(){
        for(int i=0;i<soldiers.size();i++){
            for(int j=0;j<coins.size();j++){
                if(OverlapTester.pointInRectangle(coins.get(j).bounds ,soldiers.get(i).position)){
                    coins.remove(j);
                    MainMenuAssets.playSound(EndlessModeAssets.reachCoin);
                    scores++;
                }
            }
        }
    }

    private void checkSoldiersReachKey(){
        for(int i=0;i<soldiers.size();i++){
            for(int j=0;j<key.size();j++){
                if(OverlapTester.pointInRectangle(key.get(j).bounds ,soldiers.get(i).position)){
                    key.remove(j);
                    MainMenuAssets.playSound(EndlessModeAssets.gotKey);
                }
            }
        }
    }

    private void checkSoldiersReachTreasure(){
        for(int i=0;i<soldiers.size();i++){
            for(int j=0;j<treasure.size();j++){
                if(OverlapTester.pointInRectangle(treasure.get(j).bounds ,soldiers.get(i).position)){
                    treasure.remove(j);
                    MainMenuAssets.playSound(EndlessModeAssets.gotTreasure);
                }
            }
        }
    }

    /**
     * Dead soldiers are skipped. The first live soldier inside an enemy's vision circle is chased,
     * and the scan for that enemy stops. Each soldier checked outside the circle sends an enemy in
     * STATE_REALIZED back to its patrol.
     */
    private void checkDetection() {
        for(int i = 0; i < enemies.size(); i++){
            for(int j = 0; j < soldiers.size(); j++){
                if((soldiers.get(j).kindOfMove == Level08Soldier.MOVE_DEAD_LEFT) || (soldiers.get(j).kindOfMove == Level08Soldier.MOVE_DEAD_RIGHT)) continue;
                if(OverlapTester.pointInCircle(enemies.get(i).vision , soldiers.get(j).position)){
                    enemies.get(i).chaseSoldier(soldiers.get(j));
                    break;
                }
                else if(enemies.get(i).state == Level08Enemy.STATE_REALIZED){
                    enemies.get(i).backMission();
                }
            }
        }
    }

    /**
     * A soldier inside an enemy's kill circle sets both sides facing each other. For example, an
     * enemy at x=300 and a soldier at x=280 give MOVE_KILL_LEFT for the enemy and MOVE_RIGHT for
     * the soldier. The soldier's facing changes only while it is not DIE.
     */
    private void checkKill() {
        for(int i = 0; i < enemies.size(); i++){
            for(int j = 0; j < soldiers.size(); j++){
                if(OverlapTester.pointInCircle(enemies.get(i).visionKill , soldiers.get(j).position)){
                    if(enemies.get(i).position.x >= soldiers.get(j).position.x){
                        enemies.get(i).kindOfMove = Level08Enemy.MOVE_KILL_LEFT;
                        if(soldiers.get(j).state != Level08Soldier.DIE)
                            soldiers.get(j).kindOfMove = Level08Soldier.MOVE_RIGHT;
                    } else if(enemies.get(i).position.x < soldiers.get(j).position.x){
                        enemies.get(i).kindOfMove = Level08Enemy.MOVE_KILL_RIGHT;
                        if(soldiers.get(j).state != Level08Soldier.DIE)
                            soldiers.get(j).kindOfMove = Level08Soldier.MOVE_LEFT;
                    }
                    enemies.get(i).standKill();
                    // Set on every frame the soldier stays inside the kill circle.
                    soldiers.get(j).state = Level08Soldier.FIGHTING;
                }
            }
        }
    }

    /**
     * A soldier in DIE state builds up frame time in its slot. After INTERVAL_REMOVE_TIME (3
     * seconds, about 180 frames at 60 fps), it is removed and one life is lost. The slot is zeroed
     * for reuse.
     */
    private void removeDeadSoldiers(float deltaTime){
        for(int i = 0; i < soldiers.size(); i++){
            if(soldiers.get(i).state == Level08Soldier.DIE){
                sumRemoveTime[i] += deltaTime;
                if(sumRemoveTime[i] >= INTERVAL_REMOVE_TIME){
                    sumRemoveTime[i] = 0;
                    soldiers.remove(i);
                    remainingLive--;
                }
            }
        }
    }

    private void updateTouch(float deltaTime, Vector2 touchPoint){
        touchedPoint.update(deltaTime , touchPoint);
    }
    /**
     * Compares with <= rather than ==, so further decrements still read as game over.
     */
    private void checkGameOver() {
        if(remainingLive <= 0) {
            state = STATE_GAME_OVER;
        }
    }

    /**
     * The level completes only when a soldier stands inside the exit marker's bounds after both
     * the key and the treasure lists have been emptied. The exit marker sits near the soldier's
     * spawn, so the soldier must return there. This relies on instruction always holding its one
     * element, since nothing here removes it.
     */
    private void checkGameCompleted() {
        for(int i = 0; i < soldiers.size(); i++){
            if(OverlapTester.pointInRectangle(instruction.get(0).bounds, soldiers.get(i).position) && treasure.size() == 0 && key.size() == 0){
                state = STATE_GAME_COMPLETED;
            }
        }
    }
}
