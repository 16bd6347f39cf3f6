/*
 * Moves one soldier of level 2 along a path of waypoints at a fixed speed, then leaves it standing
 * with its last facing. The constructor, and each touch the soldier accepts, build the path with
 * findPointsList. That method splices in ClipLine detour points for every barrier rectangle of
 * Level02Barriers that the straight line meets, nearest barrier first. update then steps moveA2B
 * along consecutive waypoints, sharing state, kindOfMove, index and updatePos with it. A touch
 * arrives through the static Level02World.soldiersMove flag, and at most one soldier in the MOVE
 * state rebuilds its path per raised flag.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level02;

import com.gardanix.androidgames.framework.DynamicGameObject;
import com.gardanix.androidgames.framework.math.ClipLine;
import com.gardanix.androidgames.framework.math.OverlapTester;
import com.gardanix.androidgames.framework.math.Rectangle;
import com.gardanix.androidgames.framework.math.Vector2;
import com.gardanix.androidgames.treasurehunter.PointsList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Level02Soldier extends DynamicGameObject {
	public static final float SOLDIER_WIDTH = 40;
	public static final float SOLDIER_HEIGHT = 75;
	
	/**
	 * Three groups are interleaved here and their values overlap: state codes, facing codes kept
	 * in kindOfMove, and colours kept in kindOfSoldier. For example, FIGHTING and MOVE_DEAD_LEFT
	 * are both 4, so compare each constant only against its own field.
	 */
	public static final int STAND_UP = 0;
	
	public static final int MOVE = 1;
	public static final int MOVE_UP = 0;
	public static final int MOVE_DOWN = 1;
	public static final int MOVE_LEFT = 2;
	public static final int MOVE_RIGHT = 3;
	public static final int GET_IN = 2;
	public static final int DIE = 3;
	
	public static final int FIGHTING = 4;
	public static final int MOVE_DEAD_LEFT = 4;
	public static final int MOVE_DEAD_RIGHT = 5;
	
	public static final int STAND_UP_BACK = 5;
	public static final int STAND_UP_OPP = 6;
	
	public static final int BLUE = 0;
	public static final int GREEN = 1;
	public static final int PURPLE = 2;
	public static final int RED = 3;
	
	float stateTime = 0;

	int kindOfSoldier;
	int kindOfMove;
	

	int state;
	/**
	 * Speed in world units per second; at 60 frames a second a soldier covers about 1.33 units per
	 * frame.
	 */
	private final float VELOCITY_SCALE = 80;
	private Vector2 unitVector = new Vector2();
	private Vector2 beginPosition = new Vector2();
	private Vector2 endPosition = new Vector2();
	private float distBeginEnd = 0;
	private float distBeginPos = 0;
	/**
	 * Degrees on each side of the horizontal axis within which a slanted segment counts as a left
	 * or right facing in moveA2B.
	 */
	private final float ANGLE = 45;
	/**
	 * Must be true for this soldier to react to Level02World.soldiersMove.
	 */
	public boolean onTouched = true;
	/**
	 * Raised when a new segment starts, so that moveA2B snaps to the segment start and picks the
	 * facing only once per segment.
	 */
	private boolean updatePos = false;
	/**
	 * Position in pointsList of the current segment start; the segment runs from index to index +
	 * 1.
	 */
	private int index = 0;
	
	/**
	 * Seconds spent in FIGHTING before the soldier switches to DIE; timeSum accumulates them.
	 */
	private final float FIGHTING_TIME = 2;
	private float timeSum = 0;
	
	public List<Vector2> pointsList = new ArrayList<Vector2>();
	
	public Level02Soldier(int kindOfSoldier, Vector2 beginPos, Vector2 endPos) {
		super(beginPos.x, beginPos.y, SOLDIER_WIDTH, SOLDIER_HEIGHT);
		
		this.kindOfSoldier = kindOfSoldier;
		kindOfMove = MOVE_UP;
		
		state = MOVE;
		// A random value in [0, 1) seconds, so soldiers created together start with different
		// stateTime values.
		stateTime = (float) Math.random() * 1;
		
		updatePos = true;
		index = 0;
		
		pointsList.clear();
		findPointsList(beginPos, endPos);
	}

	public void update(float deltaTime, Vector2 touchedPoint) {
		stateTime += deltaTime;

		// A standing soldier only returns to MOVE here and leaves the flag raised, so the MOVE
		// branch builds the path to the touched point on the next call.
		if (state == STAND_UP_BACK || state == STAND_UP_OPP) {
			if(Level02World.soldiersMove && onTouched) {
				state = MOVE;
			}
			return;
		}

		if (state == MOVE) {
			if(Level02World.soldiersMove && onTouched) {
				// Clearing the shared flag consumes the touch, so soldiers updated later do not
				// also re-route to the same point.
				Level02World.soldiersMove = false;
				pointsList.clear();
				// Building from the current position keeps the walk continuous, and resetting
				// index and updatePos makes moveA2B start segment 0 fresh.
				findPointsList(position, touchedPoint);
				updatePos = true;
				index = 0;
			}
			// A segment exists only while two points remain from index on; a one-point path goes
			// straight to standing.
			if (index <= pointsList.size() - 2) {
				moveA2B(deltaTime, pointsList.get(index), pointsList.get(index + 1));
				// Exact comparison works because moveA2B sets position to the segment end once the
				// soldier reaches or passes it.
				if (position.x == pointsList.get(index + 1).x && position.y == pointsList.get(index + 1).y) {
					index++;
					updatePos = true;
				}
			} else {
				if (kindOfMove == MOVE_DOWN) {
					state = STAND_UP_OPP;
				} else {
					state = STAND_UP_BACK;
				}
			}
			return;
		}
		
		if (state == FIGHTING) {
			timeSum += deltaTime;
			if (timeSum >= FIGHTING_TIME) {
				state = DIE;
				// Only sideways facings have dead variants; a soldier facing up or down keeps its
				// kindOfMove value in DIE.
				if (kindOfMove == MOVE_LEFT) {
					kindOfMove = MOVE_DEAD_LEFT;
				} else if (kindOfMove == MOVE_RIGHT) {
					kindOfMove = MOVE_DEAD_RIGHT;
				}
			}
		}
	}
	
	/**
	 * On the first call for a segment, picks the facing from angle, the acos of dx over the
	 * length, which lies between 0 and 180 degrees: below 45 is right, above 135 is left,
	 * otherwise the sign of dy gives up or down. Example: A (0,0) to B (10,5) gives
	 * acos(10/11.18), about 26.6 degrees, so MOVE_RIGHT; B (3,10) gives about 73 degrees, so
	 * MOVE_UP.
	 */
	private void moveA2B(float deltaTime, Vector2 A, Vector2 B) {
		if (updatePos == true) {
			position.set(A);
			updatePos = false;
			beginPosition.set(position);
			endPosition.set(B);
			double angle = Math.acos((endPosition.x - position.x) / endPosition.dist(position));
			
			// Axis-aligned segments are classified without the angle; this also covers A equal to
			// B, where the angle is NaN and the facing becomes MOVE_DOWN.
			if (endPosition.x == beginPosition.x) {
				if (endPosition.y > beginPosition.y) {
					kindOfMove = MOVE_UP;
				} else {
					kindOfMove = MOVE_DOWN;
				}
			}
			else if (endPosition.y == beginPosition.y) {
				if (endPosition.x > beginPosition.x) {
					kindOfMove = MOVE_RIGHT;
				} else {
					kindOfMove = MOVE_LEFT;
				}
			} else if (endPosition.y > beginPosition.y) {
				if (angle < ANGLE * Vector2.TO_RADIANS) {
					kindOfMove = MOVE_RIGHT;
				} else if (angle > (180 - ANGLE) * Vector2.TO_RADIANS) {
					kindOfMove = MOVE_LEFT;
				} else {
					kindOfMove = MOVE_UP;
				}
			} else if (endPosition.y < beginPosition.y) {
				if (angle < ANGLE * Vector2.TO_RADIANS) {
					kindOfMove = MOVE_RIGHT;
				} else if (angle > (180 - ANGLE) * Vector2.TO_RADIANS) {
					kindOfMove = MOVE_LEFT;
				} else {
					kindOfMove = MOVE_DOWN;
				}
			}
		}
		// A zero-length segment is not moved, which avoids dividing by a zero length; position
		// already equals B, so update advances index on the same call.
		if (endPosition.x == beginPosition.x && endPosition.y == beginPosition.y) {
			return;
		}
		distBeginEnd = beginPosition.dist(endPosition);
		unitVector.set((endPosition.x - beginPosition.x) / distBeginEnd, (endPosition.y - beginPosition.y) / distBeginEnd);
		position.add(unitVector.x * deltaTime * VELOCITY_SCALE, unitVector.y * deltaTime * VELOCITY_SCALE);
		distBeginPos = beginPosition.dist(position);
		// Overshoot is measured from the segment start, so a large deltaTime cannot carry the
		// soldier past B.
		if (distBeginPos >= distBeginEnd) {
			position.set(endPosition);
		}
		// position is the soldier's centre, so bounds is placed half its size down and to the
		// left.
		bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
	}
	
	/**
	 * Builds pointsList as A, then the detours of the barriers met, ordered by distance from A to
	 * each detour's first point, then B if B lies outside every barrier.
	 */
	private void findPointsList(Vector2 A, Vector2 B) {
		ClipLine clipLine = new ClipLine(A, B);
		
		pointsList.clear();
		List<PointsList> barriersList = new ArrayList<PointsList>();
		int priority = 0;
		int len = 0;
		
		// Each of the six blocks keeps the ClipLine points without the first and last; with
		// exactly two points it keeps only the second. priority records the order in which
		// barriers were found.
		if (isCut(A, B, Level02Barriers.wall_Left)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level02Barriers.wall_Left);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_pList = new ArrayList<Vector2>();
			len = 0;
			if (clipLine.pntList.size() == 2) {
				len = 2;
			} else if (clipLine.pntList.size() > 2){
				len = clipLine.pntList.size() - 1;
			}
			for (int i = 1; i < len; i++) {
				wall_pList.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_pList, priority++));
		}
		if (isCut(A, B, Level02Barriers.wall_Right)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level02Barriers.wall_Right);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_pList = new ArrayList<Vector2>();
			len = 0;
			if (clipLine.pntList.size() == 2) {
				len = 2;
			} else if (clipLine.pntList.size() > 2){
				len = clipLine.pntList.size() - 1;
			}
			for (int i = 1; i < len; i++) {
				wall_pList.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_pList, priority++));
		}
		if (isCut(A, B, Level02Barriers.wall_Bottom)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level02Barriers.wall_Bottom);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_pList = new ArrayList<Vector2>();
			len = 0;
			if (clipLine.pntList.size() == 2) {
				len = 2;
			} else if (clipLine.pntList.size() > 2){
				len = clipLine.pntList.size() - 1;
			}
			for (int i = 1; i < len; i++) {
				wall_pList.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_pList, priority++));
		}
		if (isCut(A, B, Level02Barriers.wall_Top_Left)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level02Barriers.wall_Top_Left);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_pList = new ArrayList<Vector2>();
			len = 0;
			if (clipLine.pntList.size() == 2) {
				len = 2;
			} else if (clipLine.pntList.size() > 2){
				len = clipLine.pntList.size() - 1;
			}
			for (int i = 1; i < len; i++) {
				wall_pList.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_pList, priority++));
		}
		if (isCut(A, B, Level02Barriers.wall_Top_Right)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level02Barriers.wall_Top_Right);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_pList = new ArrayList<Vector2>();
			len = 0;
			if (clipLine.pntList.size() == 2) {
				len = 2;
			} else if (clipLine.pntList.size() > 2){
				len = clipLine.pntList.size() - 1;
			}
			for (int i = 1; i < len; i++) {
				wall_pList.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_pList, priority++));
		}
		if (isCut(A, B, Level02Barriers.wall_Center)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level02Barriers.wall_Center);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_pList = new ArrayList<Vector2>();
			len = 0;
			if (clipLine.pntList.size() == 2) {
				len = 2;
			} else if (clipLine.pntList.size() > 2){
				len = clipLine.pntList.size() - 1;
			}
			for (int i = 1; i < len; i++) {
				wall_pList.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_pList, priority++));
		}
		
		//sap xep
		for (int i = 0; i < barriersList.size()-1; i++) {
			for (int j = i+1; j < barriersList.size(); j++) {
				// Priorities are swapped along with the entries, so each priority stays with its
				// list position; because positions started at 0, 1, 2 and so on, after sorting
				// each entry's priority equals its rank by distance from A.
				if (A.dist(barriersList.get(j).pointsList.get(0)) < A.dist(barriersList.get(i).pointsList.get(0))) {
					int t = barriersList.get(j).priority;
					barriersList.get(j).priority = barriersList.get(i).priority;
					barriersList.get(i).priority = t;
					Collections.swap(barriersList, i, j);
				}
			}
		}
		
		// Appends the detours in rank order; the inner search finds the entry whose priority is i.
		for (int i = 0; i < barriersList.size(); i++) {
			for (int j = 0; j < barriersList.size(); j++) {
				if (barriersList.get(j).priority == i) {
					for (int k = 0; k < barriersList.get(j).pointsList.size(); k++) {
						pointsList.add(new Vector2(barriersList.get(j).pointsList.get(k)));
					}
					break;
				}
			}
		}
		// The start goes first, so segment 0 begins where the soldier stands.
		pointsList.add(0, new Vector2(A));
		// A target inside a barrier is left out, so the path ends at the last detour point.
		if (!OverlapTester.pointInRectangle(Level02Barriers.wall_Left, B) && !OverlapTester.pointInRectangle(Level02Barriers.wall_Right, B) && !OverlapTester.pointInRectangle(Level02Barriers.wall_Bottom, B) &&!OverlapTester.pointInRectangle(Level02Barriers.wall_Top_Left, B) &&!OverlapTester.pointInRectangle(Level02Barriers.wall_Top_Right, B) &&!OverlapTester.pointInRectangle(Level02Barriers.wall_Center, B)) {
			pointsList.add(pointsList.size(), new Vector2(B));
		}
		//Xoa cac diem lap lai
		for (int i = 0; i < pointsList.size() - 1; i++) {
			// Adjacent equal points would make zero-length segments, so one point of each equal
			// pair is removed.
			if (pointsList.get(i).x == pointsList.get(i+1).x && pointsList.get(i).y == pointsList.get(i+1).y) {
				pointsList.remove(i);
			}
		}
		
		// cut the path after the first segment that crosses two barriers
		for (int i = 0; i < pointsList.size() - 1; i++) {
			if (cutsTwoBarriers(pointsList.get(i), pointsList.get(i + 1), Level02Barriers.wall_Left, Level02Barriers.wall_Right, Level02Barriers.wall_Bottom, Level02Barriers.wall_Top_Left, Level02Barriers.wall_Top_Right, Level02Barriers.wall_Center)) {
				int k = 0;
				// removeCount is the number of points after index i, so the path ends at point i.
				// Example: size 5 and i = 1 give removeCount = 3, keeping points 0 and 1.
				int removeCount = pointsList.size() - 1 - (i + 1) + 1;
				for (k = 0; k < removeCount; k++) {
					pointsList.remove(pointsList.size() - 1);
				}	
				break;
			}
		}
	}
	
	/**
	 * True when B lies in rect, or when clipping A to B against rect yields three or more points;
	 * a two-point result never counts here.
	 */
	private boolean isCut(Vector2 A, Vector2 B, Rectangle rect) {
		if (!OverlapTester.pointInRectangle(rect, B)) {
			ClipLine clipline = new ClipLine(A, B);
			clipline.setCollisionArea(rect);
			clipline.pntList.clear();
			clipline.updatePntList();
			if (clipline.pntList.size() < 3) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Counts the rectangles hit by isIntersectionLineRect and returns as soon as two are found;
	 * with fewer than two rectangles the result is false.
	 */
	private boolean cutsTwoBarriers(Vector2 A, Vector2 B, Rectangle... rects) {
		int cutCount = 0;
		for (int i = 0; i < rects.length; i++) {
			if (isIntersectionLineRect(A, B, rects[i])) {
				cutCount++;
			}
			if (cutCount == 2) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same as isCut, except that a two-point clip also counts an axis-aligned segment lying on a
	 * side of the rectangle whose lower-left coordinate lies strictly between the segment's ends.
	 */
	private boolean isIntersectionLineRect(Vector2 A, Vector2 B, Rectangle rect) {
		if (!OverlapTester.pointInRectangle(rect, B)) {
			ClipLine clipline = new ClipLine(A, B);
			clipline.setCollisionArea(rect);
			clipline.pntList.clear();
			clipline.updatePntList();
			if (clipline.pntList.size() < 3) {
				if (clipline.pntList.size() == 2) {
					if (A.x == B.x) {
						// Example: a rectangle with lower left (100, 50) and width 20, and A (120,
						// 0) to B (120, 200), which runs along the right side with 50 between 0
						// and 200, gives true.
						if ((A.x == rect.lowerLeft.x || A.x == rect.lowerLeft.x + rect.width) && ((rect.lowerLeft.y > A.y && rect.lowerLeft.y < B.y) || (rect.lowerLeft.y < A.y && rect.lowerLeft.y > B.y))) {
							return true;
						} 
					} else if (A.y == B.y) {
						if ((A.y == rect.lowerLeft.y || A.y == rect.lowerLeft.y + rect.height) && ((rect.lowerLeft.x > A.x && rect.lowerLeft.x < B.x) || (rect.lowerLeft.x < A.x && rect.lowerLeft.x > B.x))) {
							return true;
						} 
					} 
					return false;
				} else {
					return false;
				}
			}
		}
		return true;
	}
}
