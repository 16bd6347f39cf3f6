/*
 * Moves one soldier along a path of waypoints that bends around a fixed set of wall rectangles.
 * findPointsList builds the path: it clips the straight line to the target against each wall it
 * crosses, orders those walls' points nearest first, and cuts the path short where a leg crosses
 * two walls. update walks the path one leg at a time through moveA2B, which picks the facing from
 * each leg's direction, and replans toward the touched point when the world's shared soldiersMove
 * flag is set. A separate timer turns fighting into dying after two seconds.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level06;

import com.gardanix.androidgames.framework.DynamicGameObject;
import com.gardanix.androidgames.framework.math.ClipLine;
import com.gardanix.androidgames.framework.math.OverlapTester;
import com.gardanix.androidgames.framework.math.Rectangle;
import com.gardanix.androidgames.framework.math.Vector2;
import com.gardanix.androidgames.treasurehunter.PointsList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Level06Soldier extends DynamicGameObject {

	public final static float SOLDIER_WIDTH = 40f;
	public final static float SOLDIER_HEIGHT = 75f;

	/**
	 * Colours, kept in kindOfSoldier.
	 */
	public final static int BLUE = 0;
	public final static int GREEN = 1;
	public final static int PURPLE = 2;
	public final static int RED = 3;

	/**
	 * Values for state; DIE shares the value 3 with RED, but the two live in different fields.
	 */
	public static final int STAND_UP_BACK = 5;
	public static final int STAND_UP_OPP = 6;	
	
	public static final int DIE = 3;
	public static final int FIGHTING = 4;
	public static final int GET_IN = 2;

	public static final int MOVE = 1;
	public static final int STAND_UP = 0;
	float stateTime = 0;
	/**
	 * Walking speed in world units per second.
	 */
	private final float VELOCITY_SCALE = 80f;

	private Vector2 unitVector = new Vector2();
	private Vector2 beginPosition = new Vector2();
	private Vector2 endPosition = new Vector2();

	/**
	 * Length of the current leg, and how far the soldier has come along it, both measured from
	 * beginPosition.
	 */
	private float distBeginEnd = 0;
	private float distBeginPos = 0;

	/**
	 * Degrees; moveA2B treats legs within 45 of the x axis as sideways.
	 */
	private final float ANGLE = 45f;

	public boolean onTouched = true;
	/**
	 * When true, the next moveA2B starts a new leg at its point A; index is that leg's start in
	 * pointsList.
	 */
	private boolean updatePos = false;
	private int index = 0;
	int kindOfSoldier;

	private final float FIGHTING_TIME = 2f; 
	private float timeSum = 0; 
	
	/**
	 * Facings, kept in kindOfMove; the two dead values are set only by the fighting timer.
	 */
	public static final int MOVE_UP = 0;
	public static final int MOVE_DOWN = 1;
	public static final int MOVE_LEFT = 2;
	public static final int MOVE_RIGHT = 3;
	public static final int MOVE_DEAD_LEFT = 4;	
	public static final int MOVE_DEAD_RIGHT = 5;	

	
	int kindOfMove;
	int state;
	
	
	/**
	 * Waypoints; element 0 is the start, and leg i runs from element i to element i + 1.
	 */
	public List<Vector2> pointsList = new ArrayList<Vector2>();

	public Level06Soldier(int kindOfSoldier, Vector2 beginPos, Vector2 endPos) {
		super(beginPos.x, beginPos.y, SOLDIER_WIDTH, SOLDIER_HEIGHT);
		this.kindOfSoldier = kindOfSoldier;
		kindOfMove = MOVE_UP;
		state = MOVE;
		// A random start in [0, 1) puts soldiers created together out of step.
		stateTime = (float) Math.random() * 1f;
		updatePos = true;
		index = 0;

		pointsList.clear();
		findPointsList(beginPos, endPos);
		
	}

	public void update(float deltaTime, Vector2 touchedPoint) {
		stateTime += deltaTime;

		if(state == STAND_UP_BACK || state == STAND_UP_OPP){ 
			// A standing soldier only switches back to MOVE here; replanning is done by the MOVE
			// branch on the next update, if the flag is still set.
			if (Level06World.soldiersMove && onTouched) { 
				state = MOVE;
			}			
		} else if (state == MOVE) {
			if (Level06World.soldiersMove && onTouched) {
				// Clearing the shared flag means only the first soldier with onTouched to be
				// updated after an order replans.
				Level06World.soldiersMove = false;

				pointsList.clear(); // xóa list đi r update list mới
				findPointsList(this.position, touchedPoint);

				updatePos = true;
				index = 0;
			}
			// With fewer than two waypoints there is no leg, and the soldier stands at once.
			if (index <= pointsList.size() - 2) {
				moveA2B(deltaTime, pointsList.get(index),
						pointsList.get(index + 1));

				// Exact equality works because moveA2B snaps the position onto B once a step would
				// pass it.
				if (position.x == pointsList.get(index + 1).x && 
						position.y == pointsList.get(index + 1).y) {
					index++;
					updatePos = true;
				}

			} else {
				// The last leg's facing picks the standing pose: down gives STAND_UP_OPP, any
				// other gives STAND_UP_BACK.
				if(kindOfMove == MOVE_DOWN){
					state = STAND_UP_OPP; 
				}
				else{
					state = STAND_UP_BACK; 
				}
			}

		} else if (state == GET_IN) {

		} else if (state == DIE) {

		} else if (state == FIGHTING) {
			// Fighting time adds up across updates; after 2 seconds the soldier dies, and only a
			// sideways facing has a dead facing to switch to.
			timeSum += deltaTime;
			if (timeSum >= FIGHTING_TIME) {
				state = DIE;
				if(kindOfMove == MOVE_LEFT){
					kindOfMove = MOVE_DEAD_LEFT; 
				}
				else if(kindOfMove == MOVE_RIGHT){
					kindOfMove = MOVE_DEAD_RIGHT; 
				}
			}

		}

	}

	private void moveA2B(float deltaTime, Vector2 A, Vector2 B) {
		
		// On the first call of a leg, the soldier starts exactly at A and its facing is chosen.
		if (updatePos) {
			position.set(A);
			updatePos = false;
			beginPosition.set(position);
			endPosition.set(B);

			double angle;
			// acos of dx over the length gives the angle from the +x axis in 0 to π, whatever the
			// sign of dy; e.g. the leg (0,0) to (10,20) gives 10/22.36 ≈ 0.447 and an angle of
			// about 63.4°, between 45 and 135 with y rising, so MOVE_UP.
			angle = Math.acos((endPosition.x - position.x)
					/ endPosition.dist(position));

			// Pure vertical and horizontal legs are decided without the angle; a leg whose A
			// equals B lands in this branch as MOVE_DOWN.
			if (endPosition.x == beginPosition.x) {
				if (endPosition.y > beginPosition.y) {
					kindOfMove = MOVE_UP;
				} else {
					kindOfMove = MOVE_DOWN;
				}
			} else if (endPosition.y == beginPosition.y) {
				if (endPosition.x > beginPosition.x) {
					kindOfMove = MOVE_RIGHT;
				} else {
					kindOfMove = MOVE_LEFT;
				}
			} else {
				if (endPosition.y > beginPosition.y) { // end > begin
					if (angle < ANGLE * Vector2.TO_RADIANS) { // < 45
						kindOfMove = MOVE_RIGHT;
					} else if (angle > (3 * ANGLE) * Vector2.TO_RADIANS) { // > 135
						kindOfMove = MOVE_LEFT;
					} else { // 45 < abs < 135
						kindOfMove = MOVE_UP;
					}
				} else if (endPosition.y < beginPosition.y) { // end < begin
					if (angle < ANGLE * Vector2.TO_RADIANS) { // < 45
						kindOfMove = MOVE_RIGHT;
					} else if (angle > (3 * ANGLE) * Vector2.TO_RADIANS) { // > 135
						kindOfMove = MOVE_LEFT;
					} else { // 45 < abs < 135
						kindOfMove = MOVE_DOWN;
					}
				}
			}

		}

		// A zero-length leg is not moved, which also avoids dividing by its zero length.
		if (endPosition.x != beginPosition.x
				|| endPosition.y != beginPosition.y) {

			distBeginEnd = beginPosition.dist(endPosition);
			unitVector.set((endPosition.x - beginPosition.x) / distBeginEnd,
					(endPosition.y - beginPosition.y) / distBeginEnd);
			// Each step is 80 units per second times deltaTime, e.g. 4 units at 0.05 s.
			position.add(unitVector.x * deltaTime * VELOCITY_SCALE, unitVector.y
					* deltaTime * VELOCITY_SCALE);

			distBeginPos = beginPosition.dist(position);
			// An overshoot snaps to the end point, so update can detect the end of the leg by
			// equality.
			if (distBeginPos >= distBeginEnd) 
				position.set(endPosition);

			// The bounds are re-centred on the new position.
			bounds.lowerLeft.set(position).sub(bounds.width / 2,
					bounds.height / 2);
		}

	}// END FUNCTION MOVE A TO B

	private void findPointsList(Vector2 A, Vector2 B) {
		ClipLine clipLine = new ClipLine(A, B);

		pointsList.clear();
		List<PointsList> barriersList = new ArrayList<PointsList>();

		// Order in which the walls were found; the entries are later sorted nearest first.
		int priority = 0;

		// all walls of the level, in the order they are checked
		Rectangle[] barriers = { Level06Barriers.wall_Left,
				Level06Barriers.wall_Right, Level06Barriers.wall_Center_01,
				Level06Barriers.wall_Center_02, Level06Barriers.wall_Center_03,
				Level06Barriers.wall_Center_04, Level06Barriers.wall_Center_05,
				Level06Barriers.wall_Center_06 };

		ArrayList<Vector2> pntList_temp;
		int len;

		// Walls are tested in array order, and each crossed wall gives one entry.
		for (int i = 0; i < barriers.length; i++) {
			if (isCut(A, B, barriers[i])) {
				// cắt nhau thì tìm đoạn thẳng cắt, lưu đoạn thẳng mới vào clLine
				clipLine.pntList.clear();
				clipLine.setCollisionArea(barriers[i]);
				clipLine.updatePntList();
				pntList_temp = new ArrayList<Vector2>();
				pntList_temp.clear();

				// Keeps the clip points between the ends: with two points only the second, with
				// more every point but the first and last; e.g. five points keep indices 1 to 3.
				len = 0;
				if (clipLine.pntList.size() == 2)
					len = 2;
				else if (clipLine.pntList.size() > 2)
					len = clipLine.pntList.size() - 1;
				
				for (int ii = 1; ii < len; ii++)
					pntList_temp.add(new Vector2(clipLine.pntList.get(ii)));

				priority++;
				barriersList
						.add(new PointsList(pntList_temp, priority - 1));
			}
		}

		// Swaps list entries, each place keeping its priority, when a later wall's first point is
		// nearer to A. Each entry must hold at least one point.
		for (int i = 0; i < barriersList.size() - 1; i++) {
			for (int j = i + 1; j < barriersList.size(); j++) {
				if (A.dist(barriersList.get(j).pointsList.get(0)) < A
						.dist(barriersList.get(i).pointsList.get(0))) {
					int temp = barriersList.get(j).priority;
					barriersList.get(j).priority = barriersList.get(i).priority;
					barriersList.get(i).priority = temp;
					Collections.swap(barriersList, i, j);
				}
			}
		}

		// Collects the entries by priority 0, 1, and so on, which after the sort means nearest
		// first.
		for (int i = 0; i < barriersList.size(); i++) {
			for (int j = 0; j < barriersList.size(); j++) {
				if (barriersList.get(j).priority == i) {
					for (int k = 0; k < barriersList.get(j).pointsList.size(); k++) {
						pointsList
								.add(new Vector2(
										barriersList.get(j).pointsList.get(k)));
					}
					break;
				}

			}
		}

		// The start always leads; the target is appended only when it lies outside every wall, so
		// a path whose target is inside a wall ends at its last collected point.
		pointsList.add(0, new Vector2(A));

		if (!OverlapTester.pointInRectangle(Level06Barriers.wall_Left, B)
				&& !OverlapTester.pointInRectangle(Level06Barriers.wall_Right, B)
				&& !OverlapTester.pointInRectangle(Level06Barriers.wall_Center_01, B)
				&& !OverlapTester.pointInRectangle(Level06Barriers.wall_Center_02, B)
				&& !OverlapTester.pointInRectangle(Level06Barriers.wall_Center_03, B)
				&& !OverlapTester.pointInRectangle(Level06Barriers.wall_Center_04, B)
				&& !OverlapTester.pointInRectangle(Level06Barriers.wall_Center_05, B)
				&& !OverlapTester.pointInRectangle(Level06Barriers.wall_Center_06, B)) {
			pointsList.add(pointsList.size(), new Vector2(B));
		}

		for (int i = 0; i < pointsList.size() - 1; i++) {
			if (pointsList.get(i).x == pointsList.get(i + 1).x && 
					pointsList.get(i).y == pointsList.get(i + 1).y)
				pointsList.remove(i);
		}

		// At the first leg i that crosses two walls, numToDel = size − i − 1 points go from the
		// end, leaving points 0 to i; e.g. with 5 points and i = 1, the path keeps points 0 and 1.
		for (int i = 0; i < pointsList.size() - 1; i++) {
			if (cutsTwoBarriers(pointsList.get(i), pointsList.get(i + 1),
					barriers)) {
				
				int numToDel = pointsList.size() - 1 - (i + 1) + 1;
				for (int k = 0; k < numToDel; k++)
					pointsList.remove(pointsList.size() - 1);

				break;
			}

		}

	}

	/**
	 * True when the end lies in rect, edges included, or when clipping the line to rect yields
	 * three or more points.
	 */
	private boolean isCut(Vector2 begin, Vector2 end, Rectangle rect) {
		if (OverlapTester.pointInRectangle(rect, end))
			return true;

		ClipLine clipline = new ClipLine(begin, end);
		clipline.setCollisionArea(rect);
		clipline.pntList.clear();
		clipline.updatePntList(); // update points list

		if (clipline.pntList.size() >= 3)
			return true;
		return false;
	}

	/**
	 * Counts the rectangles hit and returns true as soon as it reaches two.
	 */
	private boolean cutsTwoBarriers(Vector2 begin, Vector2 end,
			Rectangle... rect) {
		int cutCount = 0;
		for (int i = 0; i < rect.length; i++) {
			if (isIntersectionLineRect(begin, end, rect[i]))
				cutCount++;
			if (cutCount == 2)
				return true;
		}
		return false;
	}

	/**
	 * isCut's test, plus a segment running along an edge: with two clip points, a vertical segment
	 * on the left or right edge, or a horizontal one on the bottom or top edge, counts when the
	 * rectangle's lower-left y, or x, lies strictly between the segment's ends.
	 */
	private boolean isIntersectionLineRect(Vector2 begin, Vector2 end,
			Rectangle rect) {
		if (OverlapTester.pointInRectangle(rect, end))
			return true;

		ClipLine clipline = new ClipLine(begin, end);
		clipline.setCollisionArea(rect);
		clipline.pntList.clear();
		clipline.updatePntList(); // update points list

		if (clipline.pntList.size() >= 3) 
			return true;
		
		if (clipline.pntList.size() == 2) {
			if ((begin.x == end.x && ((begin.x == rect.lowerLeft.x) || (begin.x == rect.lowerLeft.x + rect.width)))
					&& (((rect.lowerLeft.y > begin.y) && (rect.lowerLeft.y < end.y)) ||
					((rect.lowerLeft.y < begin.y) && (rect.lowerLeft.y > end.y)))) 
				return true;
			
			if ((begin.y == end.y && ((begin.y == rect.lowerLeft.y) || (begin.y == (rect.lowerLeft.y + rect.height))))
					&& (((rect.lowerLeft.x > begin.x) && (rect.lowerLeft.x < end.x)) ||
					((rect.lowerLeft.x < begin.x) && (rect.lowerLeft.x > end.x))))  
				return true;
		}
		return false;
	}

}
