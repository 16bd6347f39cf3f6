/*
 * A soldier walks a chain of waypoints at constant speed toward a touched point, bending its route
 * around the rectangular walls in Level03Barriers, then stands, and after fighting for a fixed
 * time dies. update runs a state machine on the shared `state` field. When a touch is pending,
 * findPointsList rebuilds pointsList from the current position to the touched point, and update
 * resets index and updatePos. moveA2B then walks one segment at a time, from pointsList[index] to
 * pointsList[index+1]. The facing kept in kindOfMove is picked at the start of each segment and is
 * read again when the soldier stops or dies.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level03;

import com.gardanix.androidgames.framework.DynamicGameObject;
import com.gardanix.androidgames.framework.math.ClipLine;
import com.gardanix.androidgames.framework.math.OverlapTester;
import com.gardanix.androidgames.framework.math.Rectangle;
import com.gardanix.androidgames.framework.math.Vector2;
import com.gardanix.androidgames.treasurehunter.PointsList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Level03Soldier extends DynamicGameObject{

	/**
	 * Accumulated time in the current state. It starts at a random value in [0, 1), so soldiers
	 * created together do not share the same phase.
	 */
	float stateTime = 0;

	//kind of soldiers
	public static final int BLUE = 0;
	public static final int GREEN = 1;
	public static final int PURPLE = 2;
	public static final int RED = 3;
	
	public static final float SOLDIER_WIDTH = 40;
	public static final float SOLDIER_HEIGHT = 75;
	
	int kindOfSoldier;
	
	/** Soldier's state **/
	int state;
	// main states
	public static final int MOVE = 1;
	public static final int DIE = 3;
	public static final int GET_IN = 2;
	public static final int FIGHTING = 4;
	
	/** Soldier's kind of move **/
	int kindOfMove;
	// kind of move
	public static final int MOVE_UP = 0;
	public static final int MOVE_DOWN = 1;
	public static final int MOVE_LEFT = 2;
	public static final int MOVE_RIGHT = 3;
	public static final int MOVE_DEAD_LEFT = 4;
	public static final int MOVE_DEAD_RIGHT = 5;
	
	
	/**
	 * Speed of 80 units per second. At a deltaTime of 0.016 the soldier moves 1.28 units.
	 */
	private final float VELOCITY_SCALE = 400 * 0.2f;
	private Vector2 unitVector = new Vector2();
	private Vector2 beginPosition = new Vector2();
	private Vector2 endPosition = new Vector2();
	private float distBeginEnd = 0;
	private float distBeginPos = 0; 
	
	/**
	 * Half-width in degrees of the left and right direction cones. A diagonal move within 45
	 * degrees of horizontal faces left or right; any other diagonal move faces up or down.
	 */
	private final float ANGLE = 45;
	
	public static final int STAND_UP = 0;
	public static final int STAND_UP_BACK = 5;
	public static final int STAND_UP_OPP = 6;
	
	/**
	 * Gates re-pathing. A pending touch is only taken up while this is true.
	 */
	public boolean onTouched = true;
	
	/**
	 * When true, the next moveA2B call snaps the position to the segment start and picks a new
	 * facing.
	 */
	private boolean updatePos = false;
	/**
	 * Index of the waypoint where the current segment starts.
	 */
	private int index = 0;
	
	private final float FIGHTING_TIME = 2; // in seconds
	private float timeSum = 0;
	
	public List<Vector2> pointsList;
		
	/**
	 * Starts in MOVE with a path already built from startLocation to endLocation. The first update
	 * therefore starts walking at once, snapping to pointsList[0].
	 */
	public Level03Soldier(int kindOfSoldier, Vector2 startLocation, Vector2 endLocation) {
		super(startLocation.x, startLocation.y, SOLDIER_WIDTH, SOLDIER_HEIGHT);
		
		pointsList = new ArrayList<Vector2>();
		
		this.kindOfSoldier = kindOfSoldier;
		kindOfMove = MOVE_UP;
		state = MOVE;
		stateTime = (float) Math.random() * 1;
		
		updatePos = true;
		
		index = 0;
		
		pointsList.clear();
		findPointsList(startLocation, endLocation);
		
	}

	/**
	 * update position of Soldier & the state
	 * @param deltaTime
	 * @param touchedPoint
	 */
	public void update(float deltaTime, Vector2 touchedPoint){

		stateTime += deltaTime;
		
		// The two standing states share the `state` field with MOVE and the other main states. A
		// pending touch only switches back to MOVE here, and the flag is left set, so the actual
		// re-path happens on the next update.
		if(state == STAND_UP_BACK || state == STAND_UP_OPP){
			
			if(Level03World.soldiersMove && onTouched){
				state = MOVE;
			}
		}		
		else if(state == MOVE){
			
		
			// Clearing the shared static flag means the touch starts at most one re-path. Any
			// other soldier updated later sees it as already consumed.
			if(Level03World.soldiersMove && onTouched){
	 
			Level03World.soldiersMove = false;
		
			pointsList.clear();
			findPointsList(position, touchedPoint);
			
			updatePos = true;
			index = 0;
		}
			// True while a next waypoint exists. A path with fewer than two points goes straight
			// to a standing state.
			if(index <= pointsList.size()-2){
			
			moveA2B(deltaTime, pointsList.get(index), pointsList.get(index+1));
			
			// Exact float equality works because moveA2B clamps the position onto the segment end
			// once it reaches or overshoots it.
			if(position.x == pointsList.get(index+1).x && position.y == pointsList.get(index+1).y){
				index++;
				updatePos = true;
			}
			}
			else{
				// A soldier that arrived facing down stands in STAND_UP_OPP. Every other facing
				// gives STAND_UP_BACK.
				if(kindOfMove == MOVE_DOWN)	state = STAND_UP_OPP;
				else state = STAND_UP_BACK;
			}
		}	
		else if (state == GET_IN){
			
		}
		else if (state == FIGHTING){
			timeSum += deltaTime;
			// After FIGHTING_TIME (2 s) of accumulated time, the soldier switches to DIE. Only a
			// left or right facing gets a dead variant; up and down facings stay as they are.
			if(timeSum >= FIGHTING_TIME){
				state = DIE;
				if(kindOfMove == MOVE_LEFT)	kindOfMove = MOVE_DEAD_LEFT;
				else if(kindOfMove == MOVE_RIGHT) kindOfMove = MOVE_DEAD_RIGHT;
			}			
		}
		else if (state == DIE){
		}
	}
	
	/**
	 * moves the soldier from A towards B
	 * @param A : beginning point
	 * @param B : ending point
	 */
	private void moveA2B(float deltaTime, Vector2 A, Vector2 B){

		
		// Xac dinh vi tri ma quai vat xuat hien
		if(updatePos){
			// Runs once per segment. It snaps to A so rounding error from the previous segment
			// does not carry over.
			position.set(A);
			updatePos = false;
			
			// Xac dinh kiem vat quay theo huong nao
			beginPosition.set(position);
			endPosition.set(B);

			
			// acos of dx/length gives the angle from the positive x axis, in [0, π]. The checks
			// for equal x or equal y come first, so this value only decides diagonal moves.
			// Example: from (0,0) to (10,20) gives acos(10/22.36) ≈ 63°, which lies between 45 and
			// 135 degrees with y rising, so the facing is MOVE_UP. A move to (30,10) gives about
			// 18°, so MOVE_RIGHT.
			double angle = Math.acos((endPosition.x - position.x)/endPosition.dist(position));
			// A zero-length segment also lands here and faces MOVE_DOWN.
			if(endPosition.x == beginPosition.x){
				if(endPosition.y > beginPosition.y){
					kindOfMove = MOVE_UP;
				}
				else{
					kindOfMove = MOVE_DOWN;
				}
			}
			else if(endPosition.y == beginPosition.y){
				if(endPosition.x > beginPosition.x){
					kindOfMove = MOVE_RIGHT;
				}
				else{
					kindOfMove = MOVE_LEFT;
				}
			}
			else if(endPosition.y > beginPosition.y) {
				if(angle < ANGLE * Vector2.TO_RADIANS){
					kindOfMove = MOVE_RIGHT;
				}
				else if(angle > (180-ANGLE) * Vector2.TO_RADIANS){
					kindOfMove = MOVE_LEFT;
				}
				else{
					kindOfMove = MOVE_UP;
				}
			}
			else if(endPosition.y < beginPosition.y){
				if(angle < ANGLE * Vector2.TO_RADIANS){
					kindOfMove = MOVE_RIGHT;
				}
				else if(angle > (180-ANGLE) * Vector2.TO_RADIANS){
					kindOfMove = MOVE_LEFT;
				}
				else{
					kindOfMove = MOVE_DOWN;
				}
			}


		}
		
		//move towards endPosition
		if(!(endPosition.x == beginPosition.x && endPosition.y == beginPosition.y)){
			distBeginEnd = beginPosition.dist(endPosition);
			
			unitVector.set( 	
					(endPosition.x - beginPosition.x)/ distBeginEnd, 
					(endPosition.y - beginPosition.y)/ distBeginEnd
					);
			// Moves the soldier along the unit direction by speed × deltaTime.
			position.add(unitVector.x * deltaTime * VELOCITY_SCALE, unitVector.y * deltaTime * VELOCITY_SCALE);
			
			distBeginPos = beginPosition.dist(position);
			// Clamps the soldier to the segment end once it has travelled the full distance, so
			// update can detect arrival by equality.
			if(distBeginPos >= distBeginEnd){
				position.set(endPosition);
			}
			
			// Keeps the collision box centred on position.
			bounds.lowerLeft.set(position).sub(bounds.width/2, bounds.height/2);

		}	
	}
	
	/**
	 * Builds the route for each wall that the straight line begin→target cuts. ClipLine supplies
	 * clip points for that wall, and the inner points are kept. The wall groups are ordered by
	 * distance from beginPnt and joined, with beginPnt put first and targetPnt put last. The
	 * result is then trimmed.
	 */
	private void findPointsList(Vector2 beginPnt, Vector2 targetPnt){

		ClipLine clipLine = new ClipLine(beginPnt, targetPnt);
		pointsList.clear();
		
		List<PointsList> barriersList = new ArrayList<PointsList>();
		int priority = 0;
		int len = 0;
		
		if(isCut(beginPnt, targetPnt, Level03Barriers.wall_Left)){
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level03Barriers.wall_Left);
			clipLine.updatePntList();
			
			ArrayList<Vector2> wall_Left_list = new ArrayList<Vector2>();
			wall_Left_list.clear();					

			// With two clip points only index 1 is kept. With n > 2 points, indices 1..n-2 are
			// kept. For example, 4 points keep indices 1 and 2, dropping the first and the last.
			if(clipLine.pntList.size() == 2){
				len = 2;
			}
			else if(clipLine.pntList.size() > 2){
				len = clipLine.pntList.size()-1;
			}
			else len = 0;
			
			for(int i = 1; i < len; i++){				
				wall_Left_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			// Priorities are handed out in the fixed order the walls are tested.
			barriersList.add(new PointsList(wall_Left_list, priority++));
		}
		
		if(isCut(beginPnt, targetPnt, Level03Barriers.wall_Right)){
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level03Barriers.wall_Right);
			clipLine.updatePntList();
			
			ArrayList<Vector2> wall_Right_list = new ArrayList<Vector2>();
			wall_Right_list.clear();					

			if(clipLine.pntList.size() == 2){
				len = 2;
			}
			else if(clipLine.pntList.size() > 2){
				len = clipLine.pntList.size()-1;
			}
			else len = 0;
			
			for(int i = 1; i < len; i++){				
				wall_Right_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_Right_list, priority++));
		}
		
		if(isCut(beginPnt, targetPnt, Level03Barriers.wall_Bottom)){
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level03Barriers.wall_Bottom);
			clipLine.updatePntList();
			
			ArrayList<Vector2> wall_Bottom_list = new ArrayList<Vector2>();
			wall_Bottom_list.clear();					

			if(clipLine.pntList.size() == 2){
				len = 2;
			}
			else if(clipLine.pntList.size() > 2){
				len = clipLine.pntList.size()-1;
			}
			else len = 0;
			
			for(int i = 1; i < len; i++){				
				wall_Bottom_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_Bottom_list, priority++));
		}
		
		if(isCut(beginPnt, targetPnt, Level03Barriers.wall_Top_Left)){
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level03Barriers.wall_Top_Left);
			clipLine.updatePntList();
			
			ArrayList<Vector2> wall_Top_Left_list = new ArrayList<Vector2>();
			wall_Top_Left_list.clear();					

			if(clipLine.pntList.size() == 2){
				len = 2;
			}
			else if(clipLine.pntList.size() > 2){
				len = clipLine.pntList.size()-1;
			}
			else len = 0;
			
			for(int i = 1; i < len; i++){				
				wall_Top_Left_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_Top_Left_list, priority++));
		}
		
		if(isCut(beginPnt, targetPnt, Level03Barriers.wall_Top_Right)){
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level03Barriers.wall_Top_Right);
			clipLine.updatePntList();
			
			ArrayList<Vector2> wall_Top_Right_list = new ArrayList<Vector2>();
			wall_Top_Right_list.clear();					

			if(clipLine.pntList.size() == 2){
				len = 2;
			}
			else if(clipLine.pntList.size() > 2){
				len = clipLine.pntList.size()-1;
			}
			else len = 0;
			
			for(int i = 1; i < len; i++){				
				wall_Top_Right_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_Top_Right_list, priority++));
		}
		
		if(isCut(beginPnt, targetPnt, Level03Barriers.wall_Center_Top)){
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level03Barriers.wall_Center_Top);
			clipLine.updatePntList();
			
			ArrayList<Vector2> wall_Center_Top_list = new ArrayList<Vector2>();
			wall_Center_Top_list.clear();					

			if(clipLine.pntList.size() == 2){
				len = 2;
			}
			else if(clipLine.pntList.size() > 2){
				len = clipLine.pntList.size()-1;
			}
			else len = 0;
			
			for(int i = 1; i < len; i++){				
				wall_Center_Top_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_Center_Top_list, priority++));
		}
		
		if(isCut(beginPnt, targetPnt, Level03Barriers.wall_Center_Bottom)){
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level03Barriers.wall_Center_Bottom);
			clipLine.updatePntList();
			
			ArrayList<Vector2> wall_Center_Bottom_list = new ArrayList<Vector2>();
			wall_Center_Bottom_list.clear();					

			if(clipLine.pntList.size() == 2){
				len = 2;
			}
			else if(clipLine.pntList.size() > 2){
				len = clipLine.pntList.size()-1;
			}
			else len = 0;
			
			for(int i = 1; i < len; i++){				
				wall_Center_Bottom_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_Center_Bottom_list, priority++));
		}
		//sorting wall to make sure nearest list has priority = 0..., n
		for(int i = 0; i < barriersList.size()-1; i++){
			for(int j = i+1; j < barriersList.size(); j++){
				if(beginPnt.dist(barriersList.get(j).pointsList.get(0)) < beginPnt.dist(barriersList.get(i).pointsList.get(0))){
					int temp = barriersList.get(j).priority;
					barriersList.get(j).priority =  barriersList.get(i).priority; 
					barriersList.get(i).priority = temp;
					Collections.swap(barriersList, i, j);
				}
			}
		}
		
		// Appends the groups in priority order, nearest wall first, copying each point.
		for (int i = 0; i < barriersList.size(); i++){
			for (int j = 0; j < barriersList.size(); j++){
				if(barriersList.get(j).priority == i){
					for(int k = 0; k < barriersList.get(j).pointsList.size(); k++){
						pointsList.add(new Vector2(barriersList.get(j).pointsList.get(k)));
					}
					break;
				}
			}
		}
	
		// The start point is always the first waypoint.
		pointsList.add(0, new Vector2(beginPnt));		
		
		/* ---- FOR USING PATHFINDING ONLY ---- */
		if(	!(	
			OverlapTester.pointInRectangle(Level03Barriers.wall_Left, targetPnt) ||
			OverlapTester.pointInRectangle(Level03Barriers.wall_Right, targetPnt) ||
			OverlapTester.pointInRectangle(Level03Barriers.wall_Bottom, targetPnt) ||
			OverlapTester.pointInRectangle(Level03Barriers.wall_Top_Left, targetPnt) ||
			OverlapTester.pointInRectangle(Level03Barriers.wall_Top_Right, targetPnt) ||
			OverlapTester.pointInRectangle(Level03Barriers.wall_Center_Top, targetPnt) ||
			OverlapTester.pointInRectangle(Level03Barriers.wall_Center_Bottom, targetPnt)
			)
				){
			// The target is appended only if it lies inside no wall. A tap inside a wall ends the
			// route at the last wall point.
			pointsList.add(pointsList.size(), new Vector2(targetPnt));
		
		}
		/* ---- END - FOR USING PATHFINDING ONLY ---- */
		
		// remove redundant points in pointsList
		for(int i = 0; i < pointsList.size()-1; i++){
			if(pointsList.get(i).x == pointsList.get(i+1).x && pointsList.get(i).y == pointsList.get(i+1).y)
				pointsList.remove(i);
		}
		/* find & remove points that go under walls */
		for (int i = 0; i < pointsList.size()-1; i++){
			Vector2 begin = pointsList.get(i);
			Vector2 end = pointsList.get(i+1);
			
			if(cutsTwoBarriers(begin, end, Level03Barriers.wall_Left, 
					Level03Barriers.wall_Right, 
					Level03Barriers.wall_Bottom, 
					Level03Barriers.wall_Top_Left, 
					Level03Barriers.wall_Top_Right, 
					Level03Barriers.wall_Center_Top, 
					Level03Barriers.wall_Center_Bottom)){
				int count = 0;
				// Equals size - 1 - i, the number of points after index i. For example, with size
				// 6 and i = 2, indices 3, 4 and 5 are removed, leaving 0..2.
				count = pointsList.size() - 1 - (i + 1) + 1;
				for(int j = 0; j < count; j++){
					pointsList.remove(pointsList.size()-1);
				}
				
				break;
			}
		}
												
	}
	
	/**
	 * Tests whether line is cut by rect
	 * @param begin : beginning point of the line
	 * @param end : ending point of the line
	 * @param rect : rectangle
	 * @return true if line is cut by rect and false otherwise
	 */
	private boolean isCut(Vector2 begin, Vector2 end, Rectangle rect) {
		// A target inside rect counts as a cut. Otherwise the line is cut only when ClipLine
		// yields at least three points.
		boolean result = true;
		
		if(!(OverlapTester.pointInRectangle(rect, end))){
			ClipLine clipline = new ClipLine(begin, end);
			clipline.setCollisionArea(rect);
			clipline.pntList.clear();
			
			clipline.updatePntList();
			
			if(clipline.pntList.size() < 3){ //not cut
				result = false;
			}
		}
		
		return result;
	}
	
	/**
	 * Tests the rectangles in the order given and stops as soon as two have been hit.
	 */
	private boolean cutsTwoBarriers(Vector2 begin, Vector2 end, Rectangle... rect){
		boolean result = false;
		int cutCount = 0;
		
		for(int i = 0; i < rect.length; i++){
			if(isIntersectionLineRect(begin, end, rect[i])){
				cutCount++;
			}
 
			if(cutCount == 2) {
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	private boolean isIntersectionLineRect(Vector2 begin, Vector2 end, Rectangle rect) {
		// Follows the same rule as isCut, except for the two-point case handled below.
		boolean result = true;
		
		if(!(OverlapTester.pointInRectangle(rect, end))){
			ClipLine clipline = new ClipLine(begin, end);
			clipline.setCollisionArea(rect);
			clipline.pntList.clear();
			
			clipline.updatePntList();
			
			if(clipline.pntList.size() < 3){ 
				result = false;
			}
			
			// an axis-aligned line lying on an edge of rect and passing its corner still counts as intersecting
			if(clipline.pntList.size() == 2){
				// Example: for a rect with lowerLeft at (100,50), the segment (100,0)→(100,80)
				// lies on its left edge and passes y = 50, so it counts. Only the lowerLeft
				// corner's coordinate is compared, on either axis.
				if(
					(
							begin.x == end.x
							&&
							(begin.x == rect.lowerLeft.x || begin.x == (rect.lowerLeft.x + rect.width))
							&&
							(
									(rect.lowerLeft.y > begin.y && rect.lowerLeft.y < end.y) 
									|| (rect.lowerLeft.y < begin.y && rect.lowerLeft.y > end.y)
							)
					)
					||
					(
							begin.y == end.y
							&&
							(begin.y == rect.lowerLeft.y || begin.y == (rect.lowerLeft.y + rect.height))
							&&
							(
									(rect.lowerLeft.x > begin.x && rect.lowerLeft.x < end.x) 
									|| (rect.lowerLeft.x < begin.x && rect.lowerLeft.x > end.x)
							)
						)
					
					){				
					result = true;
				}
				else{
					// With exactly two clip points and no edge-and-corner match, the line does not
					// intersect.
					result = false;
				}
			}
		}
		
		
		return result;		
	}
	
}
