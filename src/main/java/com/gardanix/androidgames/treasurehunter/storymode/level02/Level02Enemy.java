/*
 * Moves a patrolling enemy along a fixed route and routes each leg around the level's walls.
 * update is the per-frame driver: it runs a small state machine of pauses, patrol moves, chasing
 * and returning. Each moving state calls moveA2BOut, which rebuilds a waypoint list with
 * findPointsList when updatePosOut is set and then walks it segment by segment through moveA2BIn.
 * chaseSoldier, backMission and standKill switch states from outside. Arrival is detected by exact
 * equality, which works because moveA2BIn snaps position onto each segment's end.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level02;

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

public class Level02Enemy extends DynamicGameObject{
	/**
	 * Detection circles centred on the enemy; moveA2BIn keeps their centres on position.
	 */
	Circle vision;
	Circle visionKill;	
	/**
	 * pointsListOut is the patrol route, with the spawn position first; pointsListIn holds the
	 * wall-avoiding waypoints of the leg being walked, rebuilt by findPointsList.
	 */
	public List<Vector2> pointsListOut,pointsListIn;
	public final static float ENEMY_WIDTH = 40;
	public final static float ENEMY_HEIGHT = 75;
	public final static float VISION_RADIUS = 107;
	public final static float VISION_KILL_RADIUS = 30;
	public final static int MOVE_UP = 0;
	public final static int MOVE_DOWN = 1;
	public final static int MOVE_LEFT = 2;
	public final static int MOVE_RIGHT = 3;
	public final static int MOVE_KILL_LEFT = 4;
	public final static int MOVE_KILL_RIGHT = 5;
	public final static  int STATE_STAND_UP = 0;
	public final static  int STATE_MOVE = 1;
	public final static  int STATE_REALIZED = 2;
	public final static  int STATE_BACK_MISSION = 3;
	
	public final static  int STATE_STAND_UP_BACK = 4;
	public final static  int STATE_STAND_UP_OPP = 5;
	private final float ANGLE = 45;  
	int state;
	
	float stateTime = 0;
	private Vector2 soldierPos = new Vector2();
	/**
	 * Distance moved per unit of deltaTime: 40 on patrol and return, set to 60 by chaseSoldier.
	 */
	private float velocityScale = 40;
	private Vector2 unitVector = new Vector2(); 
	private Vector2 beginPosition = new Vector2();
	private Vector2 endPosition = new Vector2();
	private float distBeginEnd = 0;
	private float distBeginPos = 0;
	/**
	 * When set, the next moveA2BOut rebuilds pointsListIn; updatePosIn likewise makes moveA2BIn
	 * start a fresh segment.
	 */
	private boolean updatePosOut = false;
	private int indexOut = 0;
	private boolean updatePosIn = false;
	private int indexIn = 0;
	private float timeSum = 0;
	/**
	 * Pause length in the three stand states, counted up by timeSum.
	 */
	private final float stopTime;
	/**
	 * Set by backMission and standKill so that the pause ends in STATE_BACK_MISSION instead of
	 * STATE_MOVE.
	 */
	private boolean backMission = false;
	private int backIndex = 0;
	/**
	 * Let the chase and sword sounds play once per episode; STATE_BACK_MISSION and moveA2BOut set
	 * them true again.
	 */
	public boolean firstChase = true;
	public boolean firstCut = true;
	/**
	 * Direction class of the current segment, set by moveA2BIn; it picks which stand state follows
	 * a stop.
	 */
	int kindOfMove;

	
	/**
	 * The spawn point becomes route point 0, so the route is never empty and indexClosestPoint can
	 * read index 0. stateTime starts at a random value in [0, 4).
	 */
	public Level02Enemy(float x, float y,int state, float stopTime, Vector2... points) {
		super(x, y, ENEMY_WIDTH,ENEMY_HEIGHT);	
		pointsListIn = new ArrayList<Vector2>();
		stateTime = (float) Math.random() * 4;
		vision = new Circle(position.x, position.y, VISION_RADIUS);
		visionKill = new Circle(position.x, position.y, VISION_KILL_RADIUS);
		pointsListOut = new ArrayList<Vector2>();
		pointsListOut.add(new Vector2(position));
		for(int i=0; i<points.length; i++)
			pointsListOut.add(points[i]);
		this.state = state;
		this.stopTime = stopTime;
	}

	
	public void update(float deltaTime) {
		stateTime += deltaTime;
		if(state == STATE_STAND_UP || state == STATE_STAND_UP_BACK ||state == STATE_STAND_UP_OPP){
			timeSum += deltaTime;

			// A finished pause also sets updatePosOut so the next leg gets a fresh waypoint list.
			if(timeSum >= stopTime){
				timeSum = 0;
				updatePosOut = true;
				if(backMission){
					backMission = false;
					backIndex = indexClosestPoint();
					state = STATE_BACK_MISSION;
				}
				else {
					state = STATE_MOVE;
				}
			}		
		}
		else if(state == STATE_MOVE){
		
			// While a next route point exists, walk from point indexOut to indexOut + 1. Arrival
			// advances the index and pauses in STATE_STAND_UP_BACK after up, left or right moves,
			// or STATE_STAND_UP_OPP after down moves.
			if(indexOut <= pointsListOut.size() - 2){
				moveA2BOut(deltaTime,pointsListOut.get(indexOut),pointsListOut.get(indexOut + 1));
				if(position.x == pointsListOut.get(indexOut + 1).x && position.y == pointsListOut.get(indexOut + 1).y){					
					indexOut++;
					updatePosOut = true;
					if(kindOfMove == MOVE_UP || kindOfMove == MOVE_RIGHT || kindOfMove == MOVE_LEFT){
						state = STATE_STAND_UP_BACK;
					}
					else{
						state = STATE_STAND_UP_OPP;
					}
				}
			}
			else {
				// Past the last route point the index restarts at 0; since moveA2BIn sets position
				// to each segment's start, the next leg begins at the first route point.
				indexOut = 0;
				updatePosOut = true;
			}
		}
		else if(state == STATE_REALIZED){
			// chaseSoldier sets updatePosOut on every call, so the path to the soldier is rebuilt
			// from the current position each time it is called.
			moveA2BOut(deltaTime,position,soldierPos);					
		}
		else if(state == STATE_BACK_MISSION){
			firstChase=true;

			// Head for the route point chosen when the pause ended, then resume patrol from that
			// index.
			moveA2BOut(deltaTime,position,pointsListOut.get(backIndex));
			if(position.x == pointsListOut.get(backIndex).x && position.y == pointsListOut.get(backIndex).y){
				indexOut = backIndex;
				if(kindOfMove == MOVE_UP || kindOfMove == MOVE_RIGHT || kindOfMove == MOVE_LEFT){
					state = STATE_STAND_UP_BACK;
				}
				else{
					state = STATE_STAND_UP_OPP;
				}
			}
		}
	}
	
	private void moveA2BOut(float deltaTime, Vector2 A, Vector2 B){
		// Any movement re-arms the sword sound of standKill.
		firstCut = true;  
		if(updatePosOut){
			updatePosOut = false;
			findPointsList(A,B);
			updatePosIn = true;
			indexIn = 0;
		}
		
		// After the last waypoint the index stops advancing and the enemy stays put until the list
		// is rebuilt.
		if(indexIn <= pointsListIn.size() - 2){
			moveA2BIn(deltaTime,pointsListIn.get(indexIn),pointsListIn.get(indexIn + 1));
			if(position.x == pointsListIn.get(indexIn + 1).x && position.y == pointsListIn.get(indexIn + 1).y){
				indexIn++;
				updatePosIn = true;
			}
		}		
	}
	
	private void moveA2BIn(float deltaTime, Vector2 A, Vector2 B){
		if(updatePosIn){
			updatePosIn = false;
			// A fresh segment starts exactly at A, snapping position there.
			position.set(A);
			beginPosition.set(A);
			endPosition.set(B);			
			// acos of dx over length gives 0 to 180 degrees; sloped moves within 45 degrees of
			// horizontal count as RIGHT or LEFT, the rest as UP or DOWN by the sign of dy. From
			// (0,0) to (10,20), acos(10/22.36) is about 63 degrees, so MOVE_UP. When A equals B
			// the angle is NaN but unused, and the first branch yields MOVE_DOWN.
			double angle = Math.acos((endPosition.x - beginPosition.x)/endPosition.dist(beginPosition));
			if(endPosition.x == beginPosition.x){
				if(endPosition.y > beginPosition.y) {
					kindOfMove = MOVE_UP;
				}
				else {
					kindOfMove = MOVE_DOWN;
				}
			}
			else if(endPosition.y == beginPosition.y){
				if(endPosition.x > beginPosition.x){
					kindOfMove = MOVE_RIGHT;
				}
				else {
					kindOfMove = MOVE_LEFT;
				}
			}
			else if(endPosition.y > beginPosition.y){
				if(angle < Vector2.TO_RADIANS * ANGLE) {
					kindOfMove = MOVE_RIGHT;
				}
				else if(angle > 135 * Vector2.TO_RADIANS){
					kindOfMove = MOVE_LEFT;
				}
				else {
					kindOfMove = MOVE_UP;
				}
			}
			else if(endPosition.y < beginPosition.y){
				if(angle < Vector2.TO_RADIANS * ANGLE) {
					kindOfMove = MOVE_RIGHT;
				}					
				else if(angle > 135 * Vector2.TO_RADIANS){
					kindOfMove = MOVE_LEFT;
				}
				else {
					kindOfMove = MOVE_DOWN;
				}
			}			
		}
		// A zero-length segment moves nothing, which also avoids dividing by a zero distance.
		if(endPosition.x != beginPosition.x || endPosition.y != beginPosition.y){
			distBeginEnd = beginPosition.dist(endPosition);
			unitVector.set((endPosition.x - beginPosition.x)/distBeginEnd, (endPosition.y - beginPosition.y)/distBeginEnd);			
			// The step is deltaTime times velocityScale; for example, 0.05 times 40 gives 2 units
			// per frame.
			position.add(unitVector.x * deltaTime * velocityScale,unitVector.y * deltaTime * velocityScale);
			distBeginPos = beginPosition.dist(position);
			// Overshoot is clamped to the segment end, so the callers' exact-equality arrival
			// checks succeed.
			if(distBeginPos >= distBeginEnd){
				position.set(endPosition);
			}
			// position is the centre; bounds start half a width left of it and half a height below
			// it.
			bounds.lowerLeft.set(position).sub(bounds.width/2, bounds.height/2);
			vision.center.set(position);
			visionKill.center.set(position);
		}		
	}
	
	/**
	 * Each call retargets to the soldier's current position at chase speed 60.
	 */
	public void chaseSoldier(Level02Soldier soldier){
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
	 * Ends a chase: pause at patrol speed with timeSum reset, then, through the backMission flag,
	 * return to the nearest route point.
	 */
	public void backMission(){
		updatePosOut = true;
		velocityScale = 40;
		timeSum = 0;
		
		if(kindOfMove == MOVE_UP || kindOfMove == MOVE_RIGHT ||  kindOfMove == MOVE_LEFT){
			state = STATE_STAND_UP_BACK;
		}
		else{
			state = STATE_STAND_UP_OPP;
		}
		backMission = true;
	}
	
	/**
	 * Stops the enemy in STATE_STAND_UP, and after the pause it returns to the nearest route
	 * point. The sound plays once until the enemy moves again. timeSum is not reset here.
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
	 * Linear scan over the route; on ties the lower index wins.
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

	/**
	 * Builds pointsListIn from A to B. It takes the detour points of every wall the straight line
	 * crosses, orders them by nearness to A, and frames them with A and, if B is outside every
	 * wall, B. The path is cut short at the first leg that crosses two walls.
	 */
	private void findPointsList(Vector2 A, Vector2 B){
		ClipLine clipLine = new ClipLine(A,B);
		
		pointsListIn.clear();
		ArrayList<PointsList> barriersList = new ArrayList<PointsList>();
		int priority = 0;
		
		// Each of the six walls is handled alike: clip A-B against it and keep the clip points
		// without the first and last, or only the second when there are exactly two. Priorities
		// follow wall order: left, right, bottom, top left, top right, centre.
		if(isCut(A,B,Level02Barriers.wall_Left)){
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level02Barriers.wall_Left);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_Left_list = new ArrayList<Vector2>();
			wall_Left_list.clear();
			int len = 0;
			if(clipLine.pntList.size()==2){
				len = 2;
			}
			else if(clipLine.pntList.size()>2){
				len = clipLine.pntList.size()-1;
			}
			
			for(int i=1; i<len;i++){
				wall_Left_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			
			barriersList.add(new PointsList(wall_Left_list,priority++));
			
		}
		
		if(isCut(A,B,Level02Barriers.wall_Right)){
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level02Barriers.wall_Right);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_Right_list = new ArrayList<Vector2>();
			wall_Right_list.clear();
			int len = 0;
			if(clipLine.pntList.size()==2){
				len = 2;
			}
			else if(clipLine.pntList.size()>2){
				len = clipLine.pntList.size()-1;
			}
			
			for(int i=1; i<len;i++){
				wall_Right_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			
			barriersList.add(new PointsList(wall_Right_list,priority++));
		}
		
		if(isCut(A,B,Level02Barriers.wall_Bottom)){
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level02Barriers.wall_Bottom);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_Bottom_list = new ArrayList<Vector2>();
			wall_Bottom_list.clear();
			int len = 0;
			if(clipLine.pntList.size()==2){
				len = 2;
			}
			else if(clipLine.pntList.size()>2){
				len = clipLine.pntList.size()-1;
			}
			
			for(int i=1; i<len;i++){
				wall_Bottom_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			
			barriersList.add(new PointsList(wall_Bottom_list,priority++));
		}
		
		if(isCut(A,B,Level02Barriers.wall_Top_Left)){
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level02Barriers.wall_Top_Left);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_Top_Left_list = new ArrayList<Vector2>();
			wall_Top_Left_list.clear();
			int len = 0;
			if(clipLine.pntList.size()==2){
				len = 2;
			}
			else if(clipLine.pntList.size()>2){
				len = clipLine.pntList.size()-1;
			}
			
			for(int i=1; i<len;i++){
				wall_Top_Left_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			
			barriersList.add(new PointsList(wall_Top_Left_list,priority++));
		}
		
		if(isCut(A,B,Level02Barriers.wall_Top_Right)){
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level02Barriers.wall_Top_Right);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_Top_Right_list = new ArrayList<Vector2>();
			wall_Top_Right_list.clear();
			int len = 0;
			if(clipLine.pntList.size()==2){
				len = 2;
			}
			else if(clipLine.pntList.size()>2){
				len = clipLine.pntList.size()-1;
			}
			
			for(int i=1; i<len;i++){
				wall_Top_Right_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			
			barriersList.add(new PointsList(wall_Top_Right_list,priority++));
		}
		
		if(isCut(A,B,Level02Barriers.wall_Center)){
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level02Barriers.wall_Center);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_Center_list = new ArrayList<Vector2>();
			wall_Center_list.clear();
			int len = 0;
			if(clipLine.pntList.size()==2){
				len = 2;
			}
			else if(clipLine.pntList.size()>2){
				len = clipLine.pntList.size()-1;
			}
			
			for(int i=1; i<len;i++){
				wall_Center_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			
			barriersList.add(new PointsList(wall_Center_list,priority++));
		}
		
		int tempPriority;
		// When a later barrier's first detour point is nearer A than an earlier one's, the two
		// change places and each place keeps its priority.
		for(int i=0; i<barriersList.size()-1; i++){
			for(int j=i+1; j<barriersList.size(); j++){
				if(A.dist(barriersList.get(j).pointsList.get(0)) < A.dist(barriersList.get(i).pointsList.get(0))){
					tempPriority = barriersList.get(j).priority;
					barriersList.get(j).priority = barriersList.get(i).priority;
					barriersList.get(i).priority =tempPriority;
					Collections.swap(barriersList, i, j);
				}
			}
		}
		
		// Priorities start as 0, 1, 2 in list order and the sort keeps them tied to positions, so
		// emitting by priority copies the groups in sorted order, nearest first.
		for(int i=0; i<barriersList.size(); i++){
			for(int j=0; j<barriersList.size(); j++){
				if(barriersList.get(j).priority == i){	
					for(int k=0; k<barriersList.get(j).pointsList.size(); k++){
						pointsListIn.add(new Vector2(barriersList.get(j).pointsList.get(k)));
					}
					break;
				}
			}			
		}
		
		pointsListIn.add(0,new Vector2(A));
		
		// B is added only when it lies outside all six walls; otherwise the path ends at the last
		// detour point.
		if(!(OverlapTester.pointInRectangle(Level02Barriers.wall_Left, B) || OverlapTester.pointInRectangle(Level02Barriers.wall_Right, B) ||
				OverlapTester.pointInRectangle(Level02Barriers.wall_Bottom, B) || OverlapTester.pointInRectangle(Level02Barriers.wall_Top_Left, B) ||
				OverlapTester.pointInRectangle(Level02Barriers.wall_Top_Right, B) || OverlapTester.pointInRectangle(Level02Barriers.wall_Center, B))){
			pointsListIn.add(pointsListIn.size(),new Vector2(B));
		}
		// Drops a point equal to the next one, for example when A coincides with a detour point.
		for(int i=0; i<pointsListIn.size() - 1; i++){
			if(pointsListIn.get(i).x == pointsListIn.get(i+1).x && pointsListIn.get(i).y == pointsListIn.get(i+1).y){
				pointsListIn.remove(i);
			}
		}
		
		
		// At the first leg crossing two walls, every point after that leg's start is removed. With
		// 5 points and i = 1, len = 5 - 1 - 1 = 3, removing indices 4, 3 and 2 so the path ends at
		// point 1.
		for(int i=0;i<pointsListIn.size()-1;i++){
			if(cutsTwoBarriers(pointsListIn.get(i),pointsListIn.get(i+1), Level02Barriers.wall_Left,Level02Barriers.wall_Right,Level02Barriers.wall_Bottom,
					Level02Barriers.wall_Top_Left,Level02Barriers.wall_Top_Right,Level02Barriers.wall_Center)){
				int len = pointsListIn.size()-1 - (i+1) + 1;
				for(int j=0;j<len;j++){
					pointsListIn.remove(pointsListIn.size() - 1);
				}
				break;
			}
		}
		
	}
	
	/**
	 * An end inside rect counts as a cut without clipping; otherwise the line cuts rect when
	 * ClipLine yields at least three points.
	 */
	private boolean isCut(Vector2 begin, Vector2 end, Rectangle rect){
		boolean cut = true;
		if(!OverlapTester.pointInRectangle(rect, end)){			
			ClipLine clipline = new ClipLine(begin,end);
			clipline.setCollisionArea(rect);
			clipline.pntList.clear();
			clipline.updatePntList();
			if(clipline.pntList.size()<3){
				cut = false;
			}
		}
		
		return cut;			
	}
	
	/**
	 * Counts the walls the segment cuts and stops at the second; true only when two or more are
	 * cut.
	 */
	private boolean cutsTwoBarriers(Vector2 begin, Vector2 end, Rectangle... rect){
		boolean intersects = false;		
		int cutCount = 0;
		
		for(int i=0; i<rect.length; i++){
			if(isCut(begin,end,rect[i])){
				cutCount++;
			}
			if(cutCount == 2){
				intersects = true;
				break;				
			}
		}	
		return intersects;
	}
}
