/*
 * A patrolling enemy walks a loop of waypoints and stands still for stopTime at each one. When
 * chaseSoldier is called, it heads for the soldier's position at a higher speed. After backMission
 * or standKill, its next stand ends with a walk back to the nearest waypoint, and the patrol goes
 * on from there. update picks each leg of the route. moveA2BOut turns a leg into a detour list
 * around the level's walls with findPointsList, and moveA2BIn walks one segment of that list per
 * call. The flags updatePosOut and updatePosIn tell these two methods when to plan again or start
 * a new segment.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level03;

import com.gardanix.androidgames.framework.DynamicGameObject;
import com.gardanix.androidgames.framework.math.Circle;
import com.gardanix.androidgames.framework.math.ClipLine;
import com.gardanix.androidgames.framework.math.OverlapTester;
import com.gardanix.androidgames.framework.math.Rectangle;
import com.gardanix.androidgames.framework.math.Vector2;
import com.gardanix.androidgames.treasurehunter.MainMenuAssets;
import com.gardanix.androidgames.treasurehunter.PointsList;
import com.gardanix.androidgames.treasurehunter.endlessmode.EndlessModeAssets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Level03Enemy extends DynamicGameObject {
	public static final float ENEMY_WIDTH = 40;
	public static final float ENEMY_HEIGHT = 75;
	/**
	 * Both circles are centred on the enemy and follow it each time moveA2BIn moves it.
	 */
	public static final float VISION_RADIUS = 107;
	public static final float VISION_KILL_RADIUS = 30;
	
	/**
	 * The three stand-up states are handled the same way in update. STAND_UP_OPP follows a
	 * downward move, STAND_UP_BACK follows any other move, and STAND_UP is set by standKill.
	 */
	public static final int STATE_STAND_UP = 0;
	public static final int STATE_MOVE = 1;
	public static final int STATE_REALIZED = 2;
	public static final int STATE_BACK_MISSION = 3;
	public static final int STATE_STAND_UP_BACK = 4;
	public static final int STATE_STAND_UP_OPP = 5;
	
	public static final int MOVE_UP = 0;
	public static final int MOVE_DOWN = 1;
	public static final int MOVE_LEFT = 2;
	public static final int MOVE_RIGHT = 3;
	public static final int MOVE_KILL_LEFT = 4;
	public static final int MOVE_KILL_RIGHT = 5;
	
	/**
	 * Degrees from the horizontal that split sideways facing from up or down facing in moveA2BIn.
	 */
	private final float ANGLE = 45;
	int kindOfMove, state;
	/**
	 * Starts at a random value from 0 up to 4 seconds, so enemies built together are out of phase.
	 */
	float stateTime = 0;
	private Vector2 soldierPos = new Vector2();
	/**
	 * Distance moved per second: 40 while on patrol and 60 while chasing.
	 */
	private float velocityScale = 40;
	private Vector2 unitVector = new Vector2();
	private Vector2 beginPosition = new Vector2();
	private Vector2 endPosition = new Vector2();
	private float distBeginEnd = 0;
	private float distBeginPos = 0;
	/**
	 * When set, the next moveA2BOut call plans pointsListIn again from its current A to its
	 * current B.
	 */
	private boolean updatePosOut = false;
	private int indexOut = 0;
	/**
	 * Entry 0 is the spawn position, followed by the waypoints passed to the constructor.
	 */
	public List<Vector2> pointsListOut;
	/**
	 * The detour points for the leg being walked now; indexIn is the segment in use.
	 */
	public List<Vector2> pointsListIn = new ArrayList<Vector2>();
	private boolean updatePosIn = false;
	private int indexIn = 0;
	/**
	 * Time spent standing, compared with stopTime.
	 */
	private float timeSum = 0;
	private final float stopTime;
	
	/**
	 * Set by backMission and standKill, so that the next finished stand returns to the closest
	 * waypoint instead of taking the next leg.
	 */
	private boolean backMission = false;
	private int backIndex = 0;
	/**
	 * These flags make the chase and sword sounds play once per episode, not on every call.
	 */
	public boolean firstChase = true;
	public boolean firstCut = true;
	
	Circle vision;
	Circle visionKill;

	/**
	 * The waypoints are added as the same Vector2 objects the caller passed in. Only the spawn
	 * position is copied.
	 */
	public Level03Enemy(float x, float y, int state, float stopTime, Vector2... points) {
		super(x, y, ENEMY_WIDTH, ENEMY_HEIGHT);
		stateTime = (float)Math.random()*4;
		vision = new Circle(position.x, position.y, VISION_RADIUS);
		visionKill = new Circle(position.x, position.y, VISION_KILL_RADIUS);
		pointsListOut = new ArrayList<Vector2>();
		pointsListOut.add(new Vector2(position));
	    for(int i=0; i<points.length; i++){
	      pointsListOut.add(points[i]);
	    }
		this.state = state;
		this.stopTime = stopTime;
	}

	public void update(float deltaTime) {
		stateTime += deltaTime;
		if(state == STATE_STAND_UP || state == STATE_STAND_UP_BACK
				|| state == STATE_STAND_UP_OPP){
			// Once the stand lasts stopTime, a new plan is asked for, and the enemy either heads
			// back to its route or walks the next leg.
			timeSum += deltaTime;
			if(timeSum >= stopTime){
				timeSum = 0;
				updatePosOut = true;
				if(backMission){
					backMission = false;
					backIndex = indexClosestPoint();
					state = STATE_BACK_MISSION;
				}
				else
					state = STATE_MOVE;
			}
		}
		else if(state == STATE_MOVE){
			// A next waypoint exists while indexOut is at most size minus 2. With the spawn and
			// two points, legs 0 to 1 and 1 to 2 run, then indexOut wraps to 0 and planning starts
			// again from the first entry.
			if(indexOut <= pointsListOut.size()-2){
				moveA2BOut(deltaTime, pointsListOut.get(indexOut), pointsListOut.get(indexOut+1));
				// Exact equality works because moveA2BIn sets position to the segment end when a
				// step overshoots.
				if(position.x == pointsListOut.get(indexOut+1).x
						&& position.y == pointsListOut.get(indexOut+1).y){
					indexOut++;
					updatePosOut = true;
					if(kindOfMove == Level03Enemy.MOVE_DOWN)
						state = Level03Enemy.STATE_STAND_UP_OPP;
					else
						state = Level03Enemy.STATE_STAND_UP_BACK;
				}
			}
			else{
				indexOut = 0;
				updatePosOut = true;
			}
		}
		else if(state == STATE_REALIZED){
			// Chase towards the soldier position saved by the latest chaseSoldier call. That call
			// sets updatePosOut, so each call plans a new path.
			moveA2BOut(deltaTime, position, soldierPos);	 
		}
		else if(state == STATE_BACK_MISSION){
			// Sets firstChase back, so a later chase plays its sound again.
			firstChase = true;
			moveA2BOut(deltaTime, position, pointsListOut.get(backIndex));
			if(position.x == pointsListOut.get(backIndex).x
					&& position.y == pointsListOut.get(backIndex).y){
				// The patrol carries on from the waypoint it returned to, not from where it left
				// off.
				indexOut = backIndex;
				if(kindOfMove == Level03Enemy.MOVE_DOWN)
					state = Level03Enemy.STATE_STAND_UP_OPP;
				else
					state = Level03Enemy.STATE_STAND_UP_BACK;
			}
		}
	}
	
	/**
	 * firstCut is set back on every move, so standKill plays its sound again only after the enemy
	 * has moved. If pointsListIn has fewer than two points, the index test fails and the enemy
	 * stays put.
	 */
	private void moveA2BOut(float deltaTime, Vector2 A, Vector2 B){
		firstCut = true;
		if(updatePosOut){
			updatePosOut = false;
			findPointsList(A ,B );
			updatePosIn = true;
			indexIn = 0;
		}
		if(indexIn <= pointsListIn.size()-2){
			moveA2BIn(deltaTime, pointsListIn.get(indexIn), pointsListIn.get(indexIn+1));
			if(position.x == pointsListIn.get(indexIn+1).x
					&& position.y == pointsListIn.get(indexIn+1).y){
				indexIn++;
				updatePosIn = true;
			}
		}
	}
	
	/**
	 * Runs one segment. On its first call it moves position onto A and stores both ends. acos of
	 * dx over length gives the angle from the +x axis, from 0 to 180 degrees. Example: A(0,0) to
	 * B(10,5) gives about 26.6 degrees, which is MOVE_RIGHT. A(0,0) to B(3,10) gives about 73.3
	 * degrees with y rising, which is MOVE_UP.
	 */
	private void moveA2BIn(float deltaTime, Vector2 A, Vector2 B){

		if(updatePosIn){
			updatePosIn = false;
			position.set(A);
			beginPosition.set(A);
			endPosition.set(B);
			double angle;
			angle = Math.acos((endPosition.x-beginPosition.x)/endPosition.dist(beginPosition));
			if(endPosition.x == beginPosition.x){
				if(endPosition.y > beginPosition.y)
					kindOfMove = Level03Enemy.MOVE_UP;
				else
					kindOfMove = Level03Enemy.MOVE_DOWN;
			}else if(endPosition.y == beginPosition.y){
				if(endPosition.x > beginPosition.x)
					kindOfMove = Level03Enemy.MOVE_RIGHT;
				else
					kindOfMove = Level03Enemy.MOVE_LEFT;
			}else if(endPosition.y > beginPosition.y){
				if(angle < Vector2.TO_RADIANS*ANGLE)
					kindOfMove = Level03Enemy.MOVE_RIGHT;
				else if(angle > Vector2.TO_RADIANS*(180 - ANGLE))
					kindOfMove = Level03Enemy.MOVE_LEFT;
				else
					kindOfMove = Level03Enemy.MOVE_UP;
			}
			else if(endPosition.y < beginPosition.y){
				if(angle < Vector2.TO_RADIANS*ANGLE)
					kindOfMove = Level03Enemy.MOVE_RIGHT;
				else if(angle > Vector2.TO_RADIANS*(180 - ANGLE))
					kindOfMove = Level03Enemy.MOVE_LEFT;
				else
					kindOfMove = Level03Enemy.MOVE_DOWN;
			}
		}
		// A segment of zero length is not stepped. Otherwise the enemy moves along the unit vector
		// by velocityScale times deltaTime. Example: 40 times 0.016 moves it 0.64 per frame.
		if(endPosition.x != beginPosition.x || endPosition.y != beginPosition.y){
			distBeginEnd = beginPosition.dist(endPosition);
			unitVector.set((endPosition.x - beginPosition.x)/distBeginEnd, (endPosition.y - beginPosition.y)/distBeginEnd);
			position.add(unitVector.x*deltaTime*velocityScale, unitVector.y*deltaTime*velocityScale);
			distBeginPos = beginPosition.dist(position);
			// Stops at the end point so that callers' exact equality checks can succeed.
			if(distBeginPos >= distBeginEnd){
				position.set(endPosition);
			}
			// The bounds are placed with the enemy's position at their centre.
			bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
			vision.center.set(position);
			visionKill.center.set(position);
		}
	}
	
	/**
	 * Each call saves the soldier's position and forces a new path towards it. The sound plays
	 * only while firstChase is true.
	 */
	public void chaseSoldier(Level03Soldier soldier){
		if(firstChase){
			firstChase = false;
			MainMenuAssets.playSound(EndlessModeAssets.chaseSound);
		}
		soldierPos.set(soldier.position);
		updatePosOut = true;
		velocityScale = 60;
		state = STATE_REALIZED;
	}
	
	/**
	 * Slows back to patrol speed and starts a fresh stand timer. The backMission flag makes that
	 * stand end in STATE_BACK_MISSION.
	 */
	public void backMission(){
		updatePosOut = true;
			velocityScale = 40;
			timeSum = 0;
			if(kindOfMove == MOVE_DOWN)
				state = STATE_STAND_UP_OPP;
			else
				state = STATE_STAND_UP_BACK;
			backMission = true;
	}
	
	/**
	 * Stops the enemy in STATE_STAND_UP with backMission set, so it returns to its route once
	 * stopTime has passed.
	 */
	public void standKill(){
		if(firstCut){
			firstCut = false;
			MainMenuAssets.playSound(EndlessModeAssets.swordsCollideSound);
		}
		state = STATE_STAND_UP;
		backMission = true;
	}
	
	/**
	 * Linear scan over pointsListOut, which always holds at least the spawn point. Because the
	 * test is a strict less-than, a tie keeps the lower index.
	 */
	private int indexClosestPoint(){
		int closestIndex = 0;
		float min = position.dist(pointsListOut.get(0));
		for(int i=1; i<pointsListOut.size(); i++){
			if(position.dist(pointsListOut.get(i)) < min){
				min = position.dist(pointsListOut.get(i));
				closestIndex = i;
			}
		}
		return closestIndex;
	}
	
	// Builds a path from A to B that goes around the corners of every wall the straight line cuts.
	private void findPointsList(Vector2 A, Vector2 B){
		// One ClipLine serves every wall. Its pntList is cleared before each wall, so only that
		// wall's points are read.
		ClipLine clipline = new ClipLine(A, B);
		int len;
		// Counts the cut walls in the order they are found, starting from 0.
		int priority = 0;
		pointsListIn.clear();
		ArrayList<PointsList> bari_List = new ArrayList<PointsList>();
		
		//------------------------------- WALL LEFT ----------------------------------------//
		if(isCut(A, B, Level03Barriers.wall_Left)){
			clipline.pntList.clear();
			clipline.setCollisionArea(Level03Barriers.wall_Left);
			clipline.updatePntList();
			
			ArrayList<Vector2> wall_Left_list = new ArrayList<Vector2>();
			wall_Left_list.clear();
			// With 2 entries, only index 1 is copied. With more, indices 1 through size minus 2
			// are copied, so size 4 copies 1 and 2. With fewer than 2, nothing is copied.
			len = 0;
			if(clipline.pntList.size() == 2)
				len = clipline.pntList.size();
			else if(clipline.pntList.size() >2)
				len = clipline.pntList.size()-1;
			for(int i=1; i<len; i++){
				wall_Left_list.add(new Vector2(clipline.pntList.get(i)));
			}
			bari_List.add(new PointsList(wall_Left_list, priority));
			priority++;
		}
		//------------------------------- WALL RIGHT ----------------------------------------//
		if(isCut(A, B, Level03Barriers.wall_Right)){
			// Same steps as for wall_Left, and this wall takes the next priority value.
			clipline.pntList.clear();
			clipline.setCollisionArea(Level03Barriers.wall_Right);
			clipline.updatePntList();
		
		ArrayList<Vector2> wall_Right_list = new ArrayList<Vector2>();
		wall_Right_list.clear();
		len = 0;
		if(clipline.pntList.size() == 2)
			len = clipline.pntList.size();
		else if(clipline.pntList.size() >2)
			len = clipline.pntList.size()-1;
		for(int i=1; i<len; i++){
			wall_Right_list.add(new Vector2(clipline.pntList.get(i)));
		}
		bari_List.add(new PointsList(wall_Right_list, priority));
		priority++;
	}
	//------------------------------- WALL BOTTOM ----------------------------------------//
	if(isCut(A, B, Level03Barriers.wall_Bottom)){
		// Same steps for the bottom wall.
		clipline.pntList.clear();
		clipline.setCollisionArea(Level03Barriers.wall_Bottom);
		clipline.updatePntList();
		
		ArrayList<Vector2> wall_Bottom_list = new ArrayList<Vector2>();
		wall_Bottom_list.clear();
		len = 0;
		if(clipline.pntList.size() == 2)
			len = clipline.pntList.size();
		else if(clipline.pntList.size() >2)
			len = clipline.pntList.size()-1;
		for(int i=1; i<len; i++){
			wall_Bottom_list.add(new Vector2(clipline.pntList.get(i)));
		}
		bari_List.add(new PointsList(wall_Bottom_list, priority));
		priority++;
	}
	
	//------------------------------- WALL TOP_LEFT ----------------------------------------//
		if(isCut(A, B, Level03Barriers.wall_Top_Left)){
			// Same steps for the left top piece.
			clipline.pntList.clear();
			clipline.setCollisionArea(Level03Barriers.wall_Top_Left);
			clipline.updatePntList();
			
			ArrayList<Vector2> wall_Top_Left_list = new ArrayList<Vector2>();
			wall_Top_Left_list.clear();
			len = 0;
			if(clipline.pntList.size() == 2)
				len = clipline.pntList.size();
			else if(clipline.pntList.size() >2)
				len = clipline.pntList.size()-1;
			for(int i=1; i<len; i++){
				wall_Top_Left_list.add(new Vector2(clipline.pntList.get(i)));
			}
			bari_List.add(new PointsList(wall_Top_Left_list, priority));
			priority++;
		}
		
		//------------------------------- WALL TOP_RIGHT ----------------------------------------//
		if(isCut(A, B, Level03Barriers.wall_Top_Right)){
			// Same steps for the right top piece.
			clipline.pntList.clear();
			clipline.setCollisionArea(Level03Barriers.wall_Top_Right);
			clipline.updatePntList();
			
			ArrayList<Vector2> wall_Top_Right_list = new ArrayList<Vector2>();
			wall_Top_Right_list.clear();
			len = 0;
			if(clipline.pntList.size() == 2)
				len = clipline.pntList.size();
			else if(clipline.pntList.size() >2)
				len = clipline.pntList.size()-1;
			for(int i=1; i<len; i++){
				wall_Top_Right_list.add(new Vector2(clipline.pntList.get(i)));
			}
			bari_List.add(new PointsList(wall_Top_Right_list, priority));
			priority++;
		}
		
		//------------------------------- WALL CENTER_TOP ----------------------------------------//
		if(isCut(A, B, Level03Barriers.wall_Center_Top)){
			// Same steps for the upper central block.
			clipline.pntList.clear();
			clipline.setCollisionArea(Level03Barriers.wall_Center_Top);
			clipline.updatePntList();
			
			ArrayList<Vector2> wall_Center_Top_list = new ArrayList<Vector2>();
			wall_Center_Top_list.clear();
			len = 0;
			if(clipline.pntList.size() == 2)
				len = clipline.pntList.size();
			else if(clipline.pntList.size() >2)
				len = clipline.pntList.size()-1;
			for(int i=1; i<len; i++){
				wall_Center_Top_list.add(new Vector2(clipline.pntList.get(i)));
			}
			bari_List.add(new PointsList(wall_Center_Top_list, priority));
			priority++;
		}
		
		//------------------------------- WALL CENTER_BOTTOM ----------------------------------------//
				if(isCut(A, B, Level03Barriers.wall_Center_Bottom)){
					// Same steps for the lower central block.
					clipline.pntList.clear();
					clipline.setCollisionArea(Level03Barriers.wall_Center_Bottom);
					clipline.updatePntList();
					
					ArrayList<Vector2> wall_Center_Bottom_list = new ArrayList<Vector2>();
					wall_Center_Bottom_list.clear();
					len = 0;
					if(clipline.pntList.size() == 2)
						len = clipline.pntList.size();
					else if(clipline.pntList.size() >2)
						len = clipline.pntList.size()-1;
					for(int i=1; i<len; i++){
						wall_Center_Bottom_list.add(new Vector2(clipline.pntList.get(i)));
					}
					bari_List.add(new PointsList(wall_Center_Bottom_list, priority));
					priority++;
				}
				
				// Compares each pair of walls by the distance from A to their first detour point.
				// When the later wall is nearer, the entries change places and each place keeps
				// its priority value.
				for (int i = 0; i < bari_List.size() - 1; i++) {
					for (int j = i + 1; j < bari_List.size(); j++) {
						if (A.dist(bari_List.get(j).pointsList.get(0)) < A
								.dist(bari_List.get(i).pointsList.get(0))) {
							int tempPriority;
							tempPriority = bari_List.get(j).priority;
							bari_List.get(j).priority = bari_List.get(i).priority;
							bari_List.get(i).priority = tempPriority;
							Collections.swap(bari_List, i, j);
						}
					}
				}

				// After the sort, each entry's priority still equals its index. This loop
				// therefore writes out the detour points wall by wall, nearest to A first.
				// Example: first points at distances 300 and 100 put the 100 wall's points first.
				for (int i = 0; i < bari_List.size(); i++) {
					for (int j = 0; j < bari_List.size(); j++) {
						if (bari_List.get(j).priority == i) {
							for (int k = 0; k < bari_List.get(j).pointsList
									.size(); k++) {
								pointsListIn.add(new Vector2(bari_List.get(j).pointsList
										.get(k)));
							}

							break;
						}
					}
				}
				// A is put in front, so the first segment starts where the leg begins.
				pointsListIn.add(0, new Vector2(A));
				
				// B is added only when it lies inside none of the seven walls. Otherwise the path
				// ends at the last detour point.
				if( (!OverlapTester.pointInRectangle(Level03Barriers.wall_Left, B))
						&& (!OverlapTester.pointInRectangle(Level03Barriers.wall_Right, B))
						&& (!OverlapTester.pointInRectangle(Level03Barriers.wall_Bottom, B)) 
						&& (!OverlapTester.pointInRectangle(Level03Barriers.wall_Top_Left, B))
						&& (!OverlapTester.pointInRectangle(Level03Barriers.wall_Top_Right, B))
						&& (!OverlapTester.pointInRectangle(Level03Barriers.wall_Center_Top, B))
						&& (!OverlapTester.pointInRectangle(Level03Barriers.wall_Center_Bottom, B)))
					pointsListIn.add(pointsListIn.size(), new Vector2(B));
				// Removes a point that equals the point after it.
				for(int i=0; i<pointsListIn.size()-1; i++){
					if(pointsListIn.get(i).x == pointsListIn.get(i+1).x 
							&& pointsListIn.get(i).y == pointsListIn.get(i+1).y)
						pointsListIn.remove(i);
				}
				// At the first segment whose straight line cuts two or more walls, every point
				// after that segment's start is removed. Example: with 6 points and i = 2,
				// removeCount is 3, and points 0 to 2 are kept.
				for(int i=0; i<pointsListIn.size()-1; i++){
					if(cutsTwoBarriers(pointsListIn.get(i), pointsListIn.get(i+1), Level03Barriers.wall_Left, 
							Level03Barriers.wall_Right, Level03Barriers.wall_Bottom, 
							Level03Barriers.wall_Top_Left, Level03Barriers.wall_Top_Right,
							Level03Barriers.wall_Center_Top, Level03Barriers.wall_Center_Bottom)){
						int removeCount = pointsListIn.size()-1-(i+1) + 1;
						for(int k=0; k<removeCount; k++)
							pointsListIn.remove(pointsListIn.size()-1);
						break;
					}
				}
	}
	
	/**
	 * Returns true when end lies inside rect, without clipping. Otherwise it returns true only
	 * when the clip gives at least 3 points.
	 */
	private boolean isCut(Vector2 begin, Vector2 end, Rectangle rect){
		boolean result = true;
			if (!OverlapTester.pointInRectangle(rect, end)) {
				ClipLine clipline = new ClipLine(begin, end);
				clipline.setCollisionArea(rect);
				clipline.pntList.clear();
				clipline.updatePntList();
				if (clipline.pntList.size() < 3) {
					result = false;
				}
			}
		return result;
	}
	
	/**
	 * Checks the walls in order and stops at the second one cut. Example: if only wall_Left and
	 * wall_Center_Top are cut, it returns true on reaching wall_Center_Top.
	 */
	private boolean cutsTwoBarriers(Vector2 begin, Vector2 end, Rectangle... rect){
		boolean result = false;
		int cutCount = 0;
		for(int i = 0; i < rect.length; i++){
			if(isCut(begin, end, rect[i]))
				cutCount++;
			if(cutCount == 2){
				result = true;
				break;
			}
		}
		
		return result;
	}
}
