/*
 * Runs one story level: a world holding coins, a key, a treasure, an instruction object, one red
 * soldier and five enemies. Each frame, update advances every object, turns the latest tap into
 * either a soldier selection or a move order, then handles pickups, dead-soldier removal, enemy
 * detection and kills, and finally the win and loss checks. The tap flag newTouched belongs to
 * Level06GameScreen and is cleared here. The public static flags soldiersMove and
 * updateTouchedSoldiers outlive any single world instance.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level06;

import com.gardanix.androidgames.framework.math.OverlapTester;
import com.gardanix.androidgames.framework.math.Vector2;
import com.gardanix.androidgames.treasurehunter.AnimationObjects;
import com.gardanix.androidgames.treasurehunter.MainMenuAssets;
import com.gardanix.androidgames.treasurehunter.TouchedPoint;
import com.gardanix.androidgames.treasurehunter.endlessmode.EndlessModeAssets;

import java.util.ArrayList;
import java.util.List;

public class Level06World {
	public static final float WORLD_WIDTH = 800;
	public static final float WORLD_HEIGHT = 1280;
	
	/**
	 * Starting lives, copied into remainingLive by the constructor; it is static and not final, so
	 * changing it affects every world built afterwards.
	 */
	public static int REMAINING_LIVE = 1;
	
	public final static int GRADE_UP = 50;
	
	public int state;
	public static final int STATE_RUNNING = 0;
	public static final int STATE_GAME_COMPLETED = 1;
	public static final int STATE_GAME_OVER = 2;
	
	public static boolean soldiersMove = false;
	public static boolean updateTouchedSoldiers = false;
	/**
	 * Counts how many soldiers the latest tap missed; reset to zero after each tap so counts never
	 * carry over between taps.
	 */
	int numNoTouched = 0;
	
	//Spawn soldiers
	final float INTERVAL_TIME = 2;
	final int SOLDIER_MAX = 1;
	final int SOLDIER_INCREASE_NUM = 1;
	int soldierNum;
	float sumTime;
	
	//Remove Dead Soldiers
	final float INTERVAL_REMOVE_TIME = 3;
	/**
	 * Slot i times how long the soldier at list position i has been dead; the constructor
	 * allocates six slots, all starting at zero.
	 */
	float[] sumRemoveTime;
	
	public List<AnimationObjects> coins;
	public List<AnimationObjects> treasure;
	public List<AnimationObjects> key;
	public List<AnimationObjects> instruction;
	public List<Level06Soldier> soldiers;
	public TouchedPoint touchedPoint;
	
	public List<Level06Enemy> enemies;
	
	public int scores;
	public int remainingLive;
	
	public Level06World(){
		
		
		//Remove Dead Soldiers variables
		sumRemoveTime = new float[6];
		for(int i = 0; i < sumRemoveTime.length; i++){
			sumRemoveTime[i] = 0;
		}
		
		//Coins
		coins = new ArrayList<AnimationObjects>();
		coins.add(new AnimationObjects(100, 870, 37, 54));
		coins.add(new AnimationObjects(700, 700, 37, 54));
		coins.add(new AnimationObjects(280, 520, 37, 54));
		coins.add(new AnimationObjects(715, 365, 37, 54));
		coins.add(new AnimationObjects(400, 340, 37, 54));
		coins.add(new AnimationObjects(85, 170, 37, 54));
		
		//Treasure
		treasure = new ArrayList<AnimationObjects>();
		treasure.add(new AnimationObjects(400, 60, 74, 72));
		
		//Key
		key = new ArrayList<AnimationObjects>();
		key.add(new AnimationObjects(400, 720, 57, 59));
		
		//Instruction
		instruction = new ArrayList<AnimationObjects>();
		instruction.add(new AnimationObjects(650, 1170, 90, 94));
		
		//Soldiers
		soldiers = new ArrayList<Level06Soldier>();
		soldiers.add(new Level06Soldier(Level06Soldier.RED, new Vector2(150,1300), new Vector2(150, 1170)));
		// Starts at (-105,-105), outside the 800 by 1280 world.
		touchedPoint = new TouchedPoint(-105, -105);
		
		//Enemies
		enemies = new ArrayList<Level06Enemy>();
		// In every enemy entry the fifth vector repeats the starting x,y, e.g. the first enemy
		// starts at (235,690) and ends its list at (235,690).
		enemies.add(new Level06Enemy(235, 690, Level06Enemy.STATE_STAND_UP_BACK, 3, new Vector2(150, 690), new Vector2(150,900), new Vector2(310,900), new Vector2(310,690), new Vector2(235,690)));
		enemies.add(new Level06Enemy(570, 900, Level06Enemy.STATE_STAND_UP_OPP, 3, new Vector2(655, 900), new Vector2(655,690), new Vector2(485,690), new Vector2(485,900), new Vector2(570,900)));
		enemies.add(new Level06Enemy(485, 565, Level06Enemy.STATE_STAND_UP_OPP, 3, new Vector2(485, 445), new Vector2(315,445), new Vector2(315,690), new Vector2(485,690), new Vector2(485,565)));
		enemies.add(new Level06Enemy(145, 310, Level06Enemy.STATE_STAND_UP_BACK, 3, new Vector2(145, 435), new Vector2(315,435), new Vector2(315,190), new Vector2(145,190), new Vector2(145,310)));
		enemies.add(new Level06Enemy(660, 310, Level06Enemy.STATE_STAND_UP_OPP, 3, new Vector2(660, 190), new Vector2(490,190), new Vector2(490,435), new Vector2(660,435), new Vector2(660,310)));
		
		scores = 0;
		remainingLive = REMAINING_LIVE;
		state = STATE_RUNNING;
	}
	
	/**
	 * Objects advance first, and only afterwards are overlaps, kills and end states checked, so
	 * every check sees this frame's positions.
	 */
	public void update(float deltaTime, Vector2 touchPoint){
		
		// Must run before updateSoldiers, because that method clears newTouched.
		if(Level06GameScreen.newTouched == true)
			touchedPoint.stateTime = 0;
		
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
	}
	
	private void updateCoins(float deltaTime){
		for(int i = 0; i < coins.size();i++)
			coins.get(i).update(deltaTime); 
	}
	
	private void updateTreasure(float deltaTime){
		for(int i = 0; i < treasure.size();i++)
			treasure.get(i).update(deltaTime); 
	}
	
	private void updateKey(float deltaTime){
		for(int i = 0; i < key.size();i++)
			key.get(i).update(deltaTime); 
	}
	
	private void updateInstruction(float deltaTime){
		for(int i = 0; i < instruction.size();i++)
			instruction.get(i).update(deltaTime); 
	}
	
	private void updateSoldiers(float deltaTime, Vector2 touchPoint){

		// A tap is a move order only if it misses every soldier. Example with one soldier: a tap
		// outside its bounds makes numNoTouched 1, equal to the size 1, so soldiersMove becomes
		// true and the marker is drawn. A tap on it leaves 0, so selection mode is used instead.
		// With no soldiers, 0 equals 0 and any tap counts as a move order.
		if(Level06GameScreen.newTouched == true){
			Level06GameScreen.newTouched = false;
			for(int i = 0; i < soldiers.size(); i++)
				if(OverlapTester.pointInRectangle(soldiers.get(i).bounds, touchPoint) == false)
						numNoTouched++;
						
			if(numNoTouched == soldiers.size()){
				soldiersMove = true;
				updateTouchedSoldiers = false;
				
				touchedPoint.isDraw = true;
			}
			else{
				soldiersMove = false;
				updateTouchedSoldiers = true;
			
				touchedPoint.isDraw = false;
			}	
			numNoTouched = 0;
		}
		
		// Marks the first soldier containing the tap as onTouched and clears everyone else: those
		// before it were cleared as the loop passed them, those after it by the inner loop. At
		// most one soldier ends up selected.
		if(updateTouchedSoldiers){
			updateTouchedSoldiers = false;
			for(int i = 0; i < soldiers.size(); i++){
				if(OverlapTester.pointInRectangle(soldiers.get(i).bounds, touchPoint)){
					//Set others unTouched
					soldiers.get(i).onTouched = true;
					for(int k = i + 1; k < soldiers.size(); k++)
						soldiers.get(k).onTouched = false;
					break;
				}
				else
					soldiers.get(i).onTouched = false;
			}
		}
		// Every soldier is updated with the tap point, whether or not this frame had a new tap.
		for(int i = 0; i < soldiers.size();i++)
			soldiers.get(i).update(deltaTime, touchPoint); 
	}
	
	private void updateEnemies(float deltaTime){
		for(int i = 0; i < enemies.size(); i++)
			enemies.get(i).update(deltaTime);
	}
	
	private void checkSoldiersReachCoin(){
		for(int i = 0; i < soldiers.size(); i++)
			for(int j = 0; j < coins.size(); j++)
				if(OverlapTester.pointInRectangle(coins.get(j).bounds, soldiers.get(i).position)){
					coins.remove(j);
					MainMenuAssets.playSound(EndlessModeAssets.reachCoin);
					// Each coin collected adds one point; the key and the treasure below give no
					// points.
					scores++;
			}
	}
	
	private void checkSoldiersReachKey(){
		for(int i = 0; i < soldiers.size(); i++)
			for(int j = 0; j < key.size(); j++)
				if(OverlapTester.pointInRectangle(key.get(j).bounds, soldiers.get(i).position)){
					key.remove(j);
					MainMenuAssets.playSound(EndlessModeAssets.gotKey);
				}
	}
	
	private void checkSoldiersReachTreasure(){
		for(int i = 0; i < soldiers.size(); i++)
			for(int j = 0; j < treasure.size(); j++)
				if(OverlapTester.pointInRectangle(treasure.get(j).bounds, soldiers.get(i).position)){
					treasure.remove(j);
					MainMenuAssets.playSound(EndlessModeAssets.gotTreasure);
				}
	}
	
	private void checkDetection(){
		for(int i = 0; i < enemies.size(); i++)
			for(int j = 0; j < soldiers.size(); j++)
				if(soldiers.get(j).kindOfMove != Level06Soldier.MOVE_DEAD_LEFT && soldiers.get(j).kindOfMove != Level06Soldier.MOVE_DEAD_RIGHT){ //không chuẩn bị chết
					if(OverlapTester.pointInCircle(enemies.get(i).vision, soldiers.get(j).position)){
						enemies.get(i).chaseSoldier(soldiers.get(j));
						break;
					}
					else if (enemies.get(i).state == Level06Enemy.STATE_REALIZED)
							enemies.get(i).backMission();
				}
	}
	
	private void checkKill(){
		for(int i = 0; i < enemies.size(); i++)
			for(int j = 0; j < soldiers.size(); j++)
				if(OverlapTester.pointInCircle(enemies.get(i).visionKill, soldiers.get(j).position)){
					//set trạng thái enemy kill soldier
					if(enemies.get(i).position.x >= soldiers.get(j).position.x){
						enemies.get(i).kindOfMove = Level06Enemy.MOVE_KILL_LEFT;
						if(soldiers.get(j).state != Level06Soldier.DIE)
							soldiers.get(j).kindOfMove = Level06Soldier.MOVE_RIGHT;
					}
					else if(enemies.get(i).position.x < soldiers.get(j).position.x){
						enemies.get(i).kindOfMove = Level06Enemy.MOVE_KILL_RIGHT;
						if(soldiers.get(j).state != Level06Soldier.DIE)
							soldiers.get(j).kindOfMove = Level06Soldier.MOVE_LEFT;
					}
					enemies.get(i).standKill();
					
					soldiers.get(j).state = Level06Soldier.FIGHTING;//chuẩn bị bị kill, di chuyển về phía enemy killer
				}
	}
	
	private void removeDeadSoldiers(float deltaTime){
		for(int i = 0; i < soldiers.size(); i++)
			if(soldiers.get(i).state == Level06Soldier.DIE){
				// A dead soldier stays on screen for INTERVAL_REMOVE_TIME, 3 seconds of
				// accumulated deltaTime, e.g. about 180 frames at 60 per second. It is then
				// removed and costs one life. With REMAINING_LIVE at 1, the first removal ends the
				// game.
				sumRemoveTime[i] += deltaTime;
				if(sumRemoveTime[i] >= INTERVAL_REMOVE_TIME){
					sumRemoveTime[i] = 0;
					soldiers.remove(i);
					remainingLive--;
				}
			}
	}
	
	private void updateTouch(float deltaTime, Vector2 touchPoint){
		// Passes the raw tap point on every frame; the marker's restart on a new tap was handled
		// at the top of update.
		touchedPoint.update(deltaTime, touchPoint);
	}
	
	private void checkGameOver(){
		// Runs after checkGameCompleted, so if both conditions hold in the same frame,
		// STATE_GAME_OVER overwrites the completed state.
		if(remainingLive <= 0)
			state = STATE_GAME_OVER;
	}
	
	private void checkGameCompleted(){
		// Completion needs a soldier inside the first instruction object's bounds after both the
		// key and the treasure lists have been emptied. Nothing here removes the instruction
		// object, so index 0 stays valid.
		for(int i = 0; i < soldiers.size(); i++)
			if(OverlapTester.pointInRectangle(instruction.get(0).bounds, soldiers.get(i).position) && treasure.size() == 0 && key.size() == 0)
				state = STATE_GAME_COMPLETED;
	}
}
