/*
 * Holds the level's layout (six coins, one treasure, an instruction marker, one soldier and three
 * patrolling enemies) and advances it one frame per call to update. Taps arrive through
 * Level01GameScreen.newTouched. A tap on no soldier becomes a move order through the static
 * soldiersMove flag. A tap on a soldier selects it through updateTouchedSoldiers and onTouched.
 * After moving, the world checks pickups, removes soldiers that have been dead long enough, lets
 * enemies detect and attack soldiers, and sets state to completed or game over.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level01;

import com.gardanix.androidgames.framework.math.OverlapTester;
import com.gardanix.androidgames.framework.math.Vector2;
import com.gardanix.androidgames.treasurehunter.AnimationObjects;
import com.gardanix.androidgames.treasurehunter.MainMenuAssets;
import com.gardanix.androidgames.treasurehunter.TouchedPoint;
import com.gardanix.androidgames.treasurehunter.endlessmode.EndlessModeAssets;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Level01World 
{	
	public static final int STATE_RUNNING = 0;
	public static final int STATE_GAME_COMPLETED = 1;
	public static final int STATE_GAME_OVER = 2;
	
	public static final float WORLD_WIDTH = 800;
	public static final float WORLD_HEIGHT = 1280;

	/**
	 * Static start value that is copied into remainingLive when the world is built.
	 */
	public static int REMAINING_LIVE = 1;

	public List<AnimationObjects> coins;
	public List<AnimationObjects> treasure;
	public List<AnimationObjects> instruction;
	
	public List<Level01Soldier> soldiers;
	public TouchedPoint touchedPoint;
	
	public List<Level01Enemy> enemies;
	
	/**
	 * Static flags read and cleared by Level01Soldier and by this class.
	 */
	public static boolean soldiersMove = false;
	public static boolean updateTouchedSoldiers = false;
	
	/**
	 * Temporary count of soldiers the current tap missed. It is reset after each tap.
	 */
	int numNoTouched = 0;
	
	public int scores;

	public int remainingLive;
	public int state;
	
	final float INTERVAL_TIME = 2;
	final int SOLDIER_MAX = 1;
	final int SOLDIER_INCREASE_NUM = 1;
	int soldierNum = 0;
	float sumTime = 0;
	boolean flagIncreaseSoldier = true;	
	
	final float INTERVAL_REMOVE_TIME = 3;
	/**
	 * Death timers indexed by position in soldiers, six slots.
	 */
	float sumRemoveTime[] = {0, 0, 0, 0, 0, 0};
	
	Random rand = new Random();
	
	public Level01World()
	{					
		//coins
		coins = new ArrayList<AnimationObjects>();
		coins.add(new AnimationObjects(120, 1100, 37, 54));
		coins.add(new AnimationObjects(680, 1100, 37, 54));
		
		coins.add(new AnimationObjects(120, 800, 37, 54));
		coins.add(new AnimationObjects(680, 800, 37, 54));
		
		coins.add(new AnimationObjects(120, 550, 37, 54));
		coins.add(new AnimationObjects(680, 550, 37, 54));
		
		//treasure
		treasure = new ArrayList<AnimationObjects>();
		treasure.add(new AnimationObjects(400, 100, 74, 72));
		
		instruction = new ArrayList<AnimationObjects>();
		instruction.add(new AnimationObjects(400, 1200, 90, 94));
	
		//soldiers
		soldiers = new ArrayList<Level01Soldier>();
		// The soldier enters from y = 1300, above WORLD_HEIGHT, and walks down to 1170.
		soldiers.add(new Level01Soldier(Level01Soldier.RED, new Vector2(400, 1300), new Vector2(400, 1170)));
		
		touchedPoint = new TouchedPoint(-105, -105);
				
		//enemies
		enemies = new ArrayList<Level01Enemy>();
		enemies.add(new Level01Enemy(600, 1000, Level01Enemy.STATE_STAND_UP_OPP, 3, new Vector2(100, 1000), new Vector2(700, 1000), 
				new Vector2(600, 1000)));
		enemies.add(new Level01Enemy(450, 700, Level01Enemy.STATE_STAND_UP_OPP, 4, new Vector2(100, 700), new Vector2(700, 700), 
				new Vector2(450,700)));
		enemies.add(new Level01Enemy(300, 400, Level01Enemy.STATE_STAND_UP_OPP, 3, new Vector2(700, 400), new Vector2(100, 400),
				new Vector2(300, 400)));
		scores = 0;
		remainingLive = REMAINING_LIVE;
		state = STATE_RUNNING;
	}
	
	public void update(float deltaTime, Vector2 touchedPoint)
	{
		// Must run before updateSoldiers, which clears newTouched.
		if(Level01GameScreen.newTouched)
		{
			this.touchedPoint.stateTime = 0;
		}
		
		updateCoins(deltaTime);
		updateTreasure(deltaTime);
		updateInstruction(deltaTime);
		updateSoldiers(deltaTime, touchedPoint);
		updateEnemies(deltaTime);
		updateTouch(deltaTime, touchedPoint);
		
		// Pickups are checked after soldiers move, so they use this frame's positions.
		// checkGameOver runs last, so game over wins if both end states happen in one frame.
		checkSoldiersReachCoin();
		checkSoldiersReachTreasure();
		
		removeDeadSoldiers(deltaTime);
		
		checkDetection();
		checkKill();
		
		checkGameCompleted();
		checkGameOver();		
	}
	
	private void updateCoins(float deltaTime)
	{
		for(int i=0; i<coins.size(); i++)
		{
			coins.get(i).update(deltaTime);
		}
	}

	private void updateTreasure(float deltaTime)
	{
		for(int i=0; i<treasure.size(); i++)
		{
			treasure.get(i).update(deltaTime);
		}
	}
	private void updateInstruction(float deltaTime)
	{
		for(int i=0; i<instruction.size(); i++)
		{
			instruction.get(i).update(deltaTime);
		}
	}
	private void updateSoldiers(float deltaTime, Vector2 touchedPoint)
	{
		if(Level01GameScreen.newTouched)
		{
			Level01GameScreen.newTouched = false;
			for(int i=0; i<soldiers.size(); i++)
			{
				if(!OverlapTester.pointInRectangle(soldiers.get(i).bounds, touchedPoint))
				{
					numNoTouched++;
				}
			}
			// The tap missed every soldier, so it is a move order and the tap marker is drawn.
			// Otherwise it is a selection and no marker is drawn.
			if(numNoTouched == soldiers.size())
			{
				soldiersMove = true;
				updateTouchedSoldiers = false;
				this.touchedPoint.isDraw = true;
			}
			else
			{
				soldiersMove = false;
				updateTouchedSoldiers = true;
				this.touchedPoint.isDraw = false;
			}
			numNoTouched = 0;
		}
		
		if(updateTouchedSoldiers)
		{
			updateTouchedSoldiers = false;
			
			for(int i=0; i<soldiers.size(); i++)
			{
				// The first soldier under the tap is selected. Earlier ones were already
				// deselected and later ones are deselected here, so at most one has onTouched set.
				if(OverlapTester.pointInRectangle(soldiers.get(i).bounds, touchedPoint))
				{
					soldiers.get(i).onTouched = true;
					for(int k= i+1; k< soldiers.size(); k++)
					{
						soldiers.get(k).onTouched = false;
					}
					break;
				}
				else
				{
					soldiers.get(i).onTouched = false;
				}
			}			
		}
		
		for(int i=0; i<soldiers.size(); i++)
		{
			soldiers.get(i).update(deltaTime, touchedPoint);
		}		
	}
	private void updateEnemies(float deltaTime)
	{
		for(int i=0; i<enemies.size(); i++)
		{
			enemies.get(i).update(deltaTime);
		}
	}
	
	private void checkSoldiersReachCoin()
	{
		for(int i=0; i<soldiers.size(); i++)
		{
			for(int j=0; j<coins.size(); j++)
			{
				// A hit needs the soldier's centre point inside the coin's bounds, and it adds one
				// point and plays a sound.
				if(OverlapTester.pointInRectangle(coins.get(j).bounds, soldiers.get(i).position))
				{
					coins.remove(j);
					MainMenuAssets.playSound(EndlessModeAssets.reachCoin);
					scores = scores + 1;
				}
			}
		}
	}	
	private void checkSoldiersReachTreasure()
	{
		for(int i=0; i<soldiers.size(); i++)
		{
			for(int j=0; j<treasure.size(); j++)
			{
				if(OverlapTester.pointInRectangle(treasure.get(j).bounds, soldiers.get(i).position))
				{
					treasure.remove(j);
					MainMenuAssets.playSound(EndlessModeAssets.gotTreasure);
				}
			}
		}
	}
	
	private void checkDetection()
	{
		for(int i=0; i<enemies.size(); i++)
		{
			for(int j=0; j<soldiers.size(); j++)
			{
				// Soldiers with a dead facing are ignored by enemy vision.
				if(soldiers.get(j).kindOfMove == Level01Soldier.MOVE_DEAD_LEFT|| soldiers.get(j).kindOfMove == Level01Soldier.MOVE_DEAD_RIGHT)
				{
					continue;
				}
				else
				{
					if(OverlapTester.pointInCircle(enemies.get(i).vision, soldiers.get(j).position))
					{
						// Each enemy chases the first visible soldier in list order. Soldiers
						// checked before that one make an enemy in STATE_REALIZED go back to its
						// mission.
						enemies.get(i).chaseSoldier(soldiers.get(j));						
						break;					
					}
					else
					{
						if(enemies.get(i).state == Level01Enemy.STATE_REALIZED)
							enemies.get(i).backMission();
					}
				}
			}
		}
	}
	
	private void checkKill()
	{
		for(int i=0; i<enemies.size(); i++)
		{
			for(int j=0; j<soldiers.size(); j++)
			{
				if(OverlapTester.pointInCircle(enemies.get(i).visionKill, soldiers.get(j).position))
				{
					// The enemy turns toward the soldier. A soldier that is not dead turns to face
					// the enemy, then enters FIGHTING, which its own update turns into DIE after 2
					// seconds.
					if(enemies.get(i).position.x >= soldiers.get(j).position.x)
					{
						enemies.get(i).kindOfMove = Level01Enemy.MOVE_KILL_LEFT;
						if(soldiers.get(j).state != Level01Soldier.DIE)
							soldiers.get(j).kindOfMove = Level01Soldier.MOVE_RIGHT;
					}
					else if(enemies.get(i).position.x < soldiers.get(j).position.x)
					{
						enemies.get(i).kindOfMove = Level01Enemy.MOVE_KILL_RIGHT;
						if(soldiers.get(j).state != Level01Soldier.DIE)
							soldiers.get(j).kindOfMove = Level01Soldier.MOVE_LEFT;
					}
					enemies.get(i).standKill();
					soldiers.get(j).state = Level01Soldier.FIGHTING;
				}
			}
		}
	}

	private void removeDeadSoldiers(float deltaTime)
	{
		for(int i=0; i<soldiers.size(); i++)
		{
			if(soldiers.get(i).state == Level01Soldier.DIE)
			{
				sumRemoveTime[i] += deltaTime;
				// A soldier is removed 3 seconds after it enters DIE, and a life is lost. With
				// REMAINING_LIVE 1, one removal brings lives to 0 and the game is over.
				if(sumRemoveTime[i] >= INTERVAL_REMOVE_TIME)
				{
					sumRemoveTime[i] = 0;
					soldiers.remove(i);
					remainingLive--;
				}
			}
		}
	}
	
	private void updateTouch(float deltaTime, Vector2 touchedPoint)
	{
		this.touchedPoint.update(deltaTime, touchedPoint);
	}
	
	private void checkGameOver()
	{
		if(remainingLive<= 0)
		{
			state = STATE_GAME_OVER;
		}
	}
	private void checkGameCompleted()
	{
		for(int i=0; i<soldiers.size(); i++)
		{
			// Completion needs the treasure list to be empty and a soldier's centre inside the
			// instruction marker, which sits near the entry point at (400, 1200).
			if(OverlapTester.pointInRectangle(instruction.get(0).bounds, soldiers.get(i).position) && treasure.size()==0)
			{
				state = STATE_GAME_COMPLETED;
			}
		}
	}
}
