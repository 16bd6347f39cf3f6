/*
 * Moves one soldier of level 4 along a path of waypoints around the level's wall rectangles, and
 * tracks its state and facing. findPointsList builds the waypoint list from a start to a target.
 * It clips the straight line against each Level04Barriers rectangle it crosses, orders those
 * detours by distance from the start, and cuts the path where a leg would cross two walls. update
 * walks that list one segment at a time through moveA2B, which snaps to each waypoint so that
 * exact equality marks arrival. update also rebuilds the path toward the touched point when the
 * shared Level04World.soldiersMove flag is set, and turns a soldier in FIGHTING to DIE after two
 * seconds.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level04;

import com.gardanix.androidgames.framework.DynamicGameObject;
import com.gardanix.androidgames.framework.math.ClipLine;
import com.gardanix.androidgames.framework.math.OverlapTester;
import com.gardanix.androidgames.framework.math.Rectangle;
import com.gardanix.androidgames.framework.math.Vector2;
import com.gardanix.androidgames.treasurehunter.PointsList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Level04Soldier extends DynamicGameObject {

	/**
	 * Facing values kept in kindOfMove; MOVE_DEAD_LEFT and MOVE_DEAD_RIGHT below extend the same
	 * range once the soldier dies.
	 */
	public static final int MOVE_UP = 0;
	public static final int MOVE_DOWN = 1;
	public static final int MOVE_LEFT = 2;
	public static final int MOVE_RIGHT = 3;
	public static final int BLUE = 0;
	public static final int GREEN = 1;
	public static final int PURPLE = 2;
	public static final int RED = 3;
	
	/**
	 * Values of state; STAND_UP, STAND_UP_BACK and STAND_UP_OPP below share this field, so all
	 * these numbers must stay distinct.
	 */
	public static final int MOVE = 1;
	public static final int GET_IN = 2;
	public static final int DIE = 3;
	public static final int FIGHTING = 4;
	
	public static final int MOVE_DEAD_LEFT = 4;
	public static final int MOVE_DEAD_RIGHT = 5;
	
	/**
	 * Walking speed in world units per second; moveA2B multiplies it by deltaTime, so a 0.05 s
	 * frame gives a 4-unit step.
	 */
	private final float VELOCITY_SCALE = 80.0f;
	/**
	 * Direction and end points of the segment being walked, set by moveA2B when updatePos is true.
	 */
	private Vector2 unitVector = new Vector2();
	private Vector2 beginPosition = new Vector2();
	private Vector2 endPosition = new Vector2();
	private float distBeginEnd = 0.0f;
	private float distBeginPos = 0.0f;

	/**
	 * Half-width in degrees of the cone around the horizontal in which a diagonal segment counts
	 * as left or right; the left test mirrors it as 135.
	 */
	private final float ANGLE = 45;

	/**
	 * Only a soldier with this set reacts to Level04World.soldiersMove in update.
	 */
	public boolean onTouched = true;
	/**
	 * Set when a new segment begins, so the next moveA2B call snaps to its start and recomputes
	 * direction and facing.
	 */
	private boolean updatePos = false;
	/**
	 * Index in pointsList of the start point of the segment being walked.
	 */
	private int index = 0;
	/**
	 * Seconds a soldier stays in FIGHTING before it turns to DIE; timeSum counts them.
	 */
	private final float FIGHTING_TIME = 2.0f;
	private float timeSum = 0;
	
	public static final int STAND_UP = 0;
	public static final int STAND_UP_BACK = 5;
	public static final int STAND_UP_OPP = 6;
	/**
	 * Bounds size; position is the center, since moveA2B places lowerLeft half of each size back
	 * from it.
	 */
	public static final float SOLDIER_WIDTH = 40;
	public static final float SOLDIER_HEIGHT = 75;
	
	float stateTime = 0;
	int kindOfSoldier;
	int kindOfMove;
	int state;
	/**
	 * Waypoints of the current path: the start point, then barrier detours, then the target if it
	 * lies outside every wall.
	 */
	public List<Vector2> pointsList = new ArrayList<Vector2>();
	
	/**
	 * Starts at beginPos in MOVE with a random stateTime below one second and plans the path to
	 * endPos at once.
	 */
	public Level04Soldier(int typeOfSoldier, Vector2 beginPos, Vector2 endPos) {
		super(beginPos.x, beginPos.y, SOLDIER_WIDTH, SOLDIER_HEIGHT);
		
		this.kindOfSoldier = typeOfSoldier;
		this.kindOfMove = MOVE_UP;
		this.state = MOVE;
		this.stateTime = (float)Math.random() * 1.0f;
		
		// updatePos true with index 0 makes the first moveA2B call snap to the first waypoint.
		this.updatePos = true;
		this.index = 0;
		
		pointsList.clear();
		findPointsList(beginPos, endPos);
		
	}
	
	public void update(float deltaTime, Vector2 touchedPoint) {
		stateTime += deltaTime;
		
		// Standing soldiers only switch back to MOVE here and leave the flag set, so the MOVE
		// branch of a later update does the replanning.
		if (state == STAND_UP_BACK || state == STAND_UP_OPP) {
			if (Level04World.soldiersMove == true && onTouched) {
				state = MOVE;
			}
		} else {
			if (state == MOVE) {
				if (Level04World.soldiersMove == true && onTouched) {
					// Clearing the shared flag means one touch is taken by the first soldier with
					// onTouched set that is updated after it.
					Level04World.soldiersMove = false;
					pointsList.clear();
					findPointsList(position, touchedPoint);
					updatePos = true;
					index = 0;
				}
				
				// A segment index to index+1 remains while index <= size - 2; with one or zero
				// points the soldier stands at once.
				if (index <= pointsList.size() - 2) {
					moveA2B(deltaTime, pointsList.get(index), pointsList.get(index+1));
					// Exact comparison works because moveA2B sets position to the segment end once
					// it reaches or passes it.
					if (position.x == pointsList.get(index+1).x && position.y == pointsList.get(index+1).y) {
						index++;
						updatePos = true;
					}
				} else {
					// The facing of the last segment picks the pose: a downward walk ends in
					// STAND_UP_OPP, any other in STAND_UP_BACK.
					if (kindOfMove == MOVE_DOWN) {
						state = STAND_UP_OPP;
					} else {
						state = STAND_UP_BACK;
					}
				}
			} else if (state == GET_IN) {
				
			} else if (state == DIE) {
				
			} else if (state == FIGHTING) {
				timeSum += deltaTime;
				// For example, at 0.5 s per frame the fourth FIGHTING update reaches 2.0 and kills
				// the soldier; an up or down facing is left unchanged.
				if (timeSum >= FIGHTING_TIME) {		// die
					state = DIE;
					if (kindOfMove == MOVE_LEFT) {
						kindOfMove = MOVE_DEAD_LEFT;
					} else if (kindOfMove == MOVE_RIGHT) {
						kindOfMove = MOVE_DEAD_RIGHT;
					}
				}
			}
		}
	}
	
	/**
	 * Advances position one frame along segment A to B; on the first call for a segment it snaps
	 * to A and sets the facing.
	 */
	private void moveA2B(float deltaTime, Vector2 A, Vector2 B) {
		if (updatePos) {
			position.set(A);
			updatePos = false;
			beginPosition.set(position);
			endPosition.set(B);	
			
			// acos of dx over the length gives the angle from the positive x axis in 0 to pi,
			// whatever the sign of dy; for (0,0) to (3,4) it is about 53 degrees, between 45 and
			// 135, so the facing is up.
			double angle = Math.acos((endPosition.x - position.x)/endPosition.dist(position));
			// Axis-aligned segments are classified directly; a zero-length one falls to MOVE_DOWN
			// since its y is not greater.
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
				if (endPosition.y > beginPosition.y) {
					if (angle < ANGLE * Vector2.TO_RADIANS) {
							kindOfMove = MOVE_RIGHT;
					} else if (angle > 135 * Vector2.TO_RADIANS) {
						kindOfMove = MOVE_LEFT;
					} else {
						kindOfMove = MOVE_UP;
					}
				} else if (endPosition.y < beginPosition.y) {
					if (angle < ANGLE * Vector2.TO_RADIANS) {
						kindOfMove = MOVE_RIGHT;
					} else if (angle > 135 * Vector2.TO_RADIANS) {
						kindOfMove = MOVE_LEFT;
					} else {
						kindOfMove = MOVE_DOWN;
					}
				}
			}
		}
		
		// A zero-length segment leaves position at A, which already equals B, so update still
		// advances index.
		if (endPosition.x != beginPosition.x || endPosition.y != beginPosition.y) {
			distBeginEnd = beginPosition.dist(endPosition);
				
			unitVector.set((endPosition.x - beginPosition.x) / distBeginEnd, (endPosition.y - beginPosition.y) / distBeginEnd);
			position.add(unitVector.x * deltaTime * VELOCITY_SCALE, unitVector.y * deltaTime * VELOCITY_SCALE);
				
			distBeginPos = beginPosition.dist(position);
				
			// Overshoot is clamped to the end: on a 10-unit segment with 4-unit steps the third
			// step lands at 12 and is set back to 10.
			if (distBeginPos >= distBeginEnd) {
				position.set(endPosition);
			} 
			// Keeps the bounds centered on the new position.
			bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
		}
	}
	
	/**
	 * Rebuilds pointsList from A toward B, routing around each wall rectangle that the segment A
	 * to B cuts.
	 */
	private void findPointsList(Vector2 A, Vector2 B) {
		ClipLine clipLine = new ClipLine(A, B);
		pointsList.clear();
		
		List<PointsList> barriersList = new ArrayList<PointsList>();
		
		int i = 0, j = 0, k = 0;
		int priority = 0;
		int len = 0, tempPriority = 0;
		
		// wall_Left:
		if (isCut(A, B, Level04Barriers.wall_Left)) {
			// clipLine keeps A and B and is reused for every wall, so pntList is cleared before
			// each new collision area.
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level04Barriers.wall_Left);
			clipLine.updatePntList();
			
			List<Vector2> wall_Left_list = new ArrayList<Vector2>();
			wall_Left_list.clear();
			
			len = 0;
			// Entries between the first and last of pntList are kept; with exactly two entries
			// only the second is kept, and with fewer nothing is kept. priority records the order
			// in which walls were found.
			if (clipLine.pntList.size() == 2) {
				len = 2;
			} else if (clipLine.pntList.size() > 2) {
				len = clipLine.pntList.size() - 1;
			}
			
			for (i = 1; i < len; i++) {
				wall_Left_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_Left_list, priority++));
		}
		
		// wall_Right:
		if (isCut(A, B, Level04Barriers.wall_Right)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level04Barriers.wall_Right);
			clipLine.updatePntList();
			
			List<Vector2> wall_Right_list = new ArrayList<Vector2>();
			wall_Right_list.clear();
			
			len = 0;
			if (clipLine.pntList.size() == 2) {
				len = 2;
			} else if (clipLine.pntList.size() > 2) {
				len = clipLine.pntList.size() - 1;
			}
			
			for (i = 1; i < len; i++) {
				wall_Right_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			
			barriersList.add(new PointsList(wall_Right_list, priority++));
		}
		
		// wall_Bottom:
		if (isCut(A, B, Level04Barriers.wall_Bottom)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level04Barriers.wall_Bottom);
			clipLine.updatePntList();
			
			List<Vector2> wall_Bottom_list = new ArrayList<Vector2>();
			wall_Bottom_list.clear();
			
			len = 0;
			if (clipLine.pntList.size() == 2) {
				len = 2;
			} else if (clipLine.pntList.size() > 2) {
				len = clipLine.pntList.size() - 1;
			}
			
			for (i = 1; i < len; i++) {
				wall_Bottom_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			
			barriersList.add(new PointsList(wall_Bottom_list, priority++));
		}
		
		// wall_Top_Left:
		if (isCut(A, B, Level04Barriers.wall_Top_Left)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level04Barriers.wall_Top_Left);
			clipLine.updatePntList();
			
			List<Vector2> wall_Top_Left_list = new ArrayList<Vector2>();
			wall_Top_Left_list.clear();
			
			len = 0;
			if (clipLine.pntList.size() == 2) {
				len = 2;
			} else if (clipLine.pntList.size() > 2) {
				len = clipLine.pntList.size() - 1;
			}
			
			for (i = 1; i < len; i++) {
				wall_Top_Left_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			
			barriersList.add(new PointsList(wall_Top_Left_list, priority++));
		}
		
		// wall_Top_Right:
		if (isCut(A, B, Level04Barriers.wall_Top_Right)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level04Barriers.wall_Top_Right);
			clipLine.updatePntList();
			
			List<Vector2> wall_Top_Right_list = new ArrayList<Vector2>();
			wall_Top_Right_list.clear();
			
			len = 0;
			if (clipLine.pntList.size() == 2) {
				len = 2;
			} else if (clipLine.pntList.size() > 2) {
				len = clipLine.pntList.size() - 1;
			}
			
			for (i = 1; i < len; i++) {
				wall_Top_Right_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			
			barriersList.add(new PointsList(wall_Top_Right_list, priority++));
		}
		
		// wall_Center_Top:
		if (isCut(A, B, Level04Barriers.wall_Center_Top)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level04Barriers.wall_Center_Top);
			clipLine.updatePntList();
			
			List<Vector2> wall_Center_Top_list = new ArrayList<Vector2>();
			wall_Center_Top_list.clear();
			
			len = 0;
			if (clipLine.pntList.size() == 2) {
				len = 2;
			} else if (clipLine.pntList.size() > 2) {
				len = clipLine.pntList.size() - 1;
			}
			
			for (i = 1; i < len; i++) {
				wall_Center_Top_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			
			barriersList.add(new PointsList(wall_Center_Top_list, priority++));
		}
		
		// wall_Center_Bottom:
		if (isCut(A, B, Level04Barriers.wall_Center_Bottom)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level04Barriers.wall_Center_Bottom);
			clipLine.updatePntList();
			
			List<Vector2> wall_Center_Bottom_list = new ArrayList<Vector2>();
			wall_Center_Bottom_list.clear();
			
			len = 0;
			if (clipLine.pntList.size() == 2) {
				len = 2;
			} else if (clipLine.pntList.size() > 2) {
				len = clipLine.pntList.size() - 1;
			}
			
			for (i = 1; i < len; i++) {
				wall_Center_Bottom_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			
			barriersList.add(new PointsList(wall_Center_Bottom_list, priority++));
		}
		
		// sort point list:
		for (i = 0; i < barriersList.size() - 1; i++) {
			for (j = i + 1; j < barriersList.size(); j++) {
				if (A.dist(barriersList.get(j).pointsList.get(0)) < A.dist(barriersList.get(i).pointsList.get(0))) {
					tempPriority = barriersList.get(j).priority;
					
					barriersList.get(j).priority = barriersList.get(i).priority;
					barriersList.get(i).priority = tempPriority;
					Collections.swap(barriersList, i, j);
				}
			}
		}
		
		// This loop therefore appends the detour points in that sorted order, finding for each
		// rank i the entry whose priority is i.
		for (i = 0; i < barriersList.size(); i++) {
			for (j = 0; j < barriersList.size(); j++) {
				if (barriersList.get(j).priority == i) {
					for (k = 0; k < barriersList.get(j).pointsList.size(); k++) {
						pointsList.add(new Vector2(barriersList.get(j).pointsList.get(k)));
					}
					break;
				}
			}
		}
		
		// A goes first so that the first segment starts at the current position.
		pointsList.add(0, new Vector2(A));
		
		// B is appended only when it lies in none of the Level04Barriers rectangles.
		if (!(OverlapTester.pointInRectangle(Level04Barriers.wall_Left, B)
				|| OverlapTester.pointInRectangle(Level04Barriers.wall_Right, B)
				|| OverlapTester.pointInRectangle(Level04Barriers.wall_Bottom, B)
				|| OverlapTester.pointInRectangle(Level04Barriers.wall_Top_Left, B)
				|| OverlapTester.pointInRectangle(Level04Barriers.wall_Top_Right, B)
				|| OverlapTester.pointInRectangle(Level04Barriers.wall_Center_Top, B)
				|| OverlapTester.pointInRectangle(Level04Barriers.wall_Center_Bottom, B))) {
			pointsList.add(pointsList.size(), new Vector2(B));
		}
		
		// Drops a point that equals the next one; after a removal i moves on without rechecking
		// the same index.
		for (i = 0; i < pointsList.size() - 1; i++) {
			if (pointsList.get(i).x == pointsList.get(i+1).x && pointsList.get(i).y == pointsList.get(i+1).y) {
				pointsList.remove(i);
			}
		}
		
		// The path is cut after point i at the first segment that cutsTwoBarriers rejects.
		for (i = 0; i < pointsList.size() - 1; i++) {
			if (cutsTwoBarriers(pointsList.get(i), pointsList.get(i+1), 
					Level04Barriers.wall_Left,
					Level04Barriers.wall_Right,
					Level04Barriers.wall_Bottom,
					Level04Barriers.wall_Top_Left,
					Level04Barriers.wall_Top_Right,
					Level04Barriers.wall_Center_Top,
					Level04Barriers.wall_Center_Bottom)) {
				// len counts the points after index i: 6 points with i = 2 gives 3, so removing
				// that many from the end leaves points 0 to 2, and the soldier stops at point i.
				len = pointsList.size() - 1 - (i + 1) + 1;
				for (j = 0; j < len; j++) {
					pointsList.remove(pointsList.size() - 1);
				}
				break;
			}
		}
		
	}
	
	/**
	 * True when end lies inside rect, or when clipping begin to end against rect yields at least
	 * three points; otherwise false.
	 */
	private boolean isCut(Vector2 begin, Vector2 end, Rectangle rect) {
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
	 * True as soon as two of the given rectangles pass isIntersectionLineRect; the scan stops at
	 * the second.
	 */
	private boolean cutsTwoBarriers(Vector2 begin, Vector2 end, Rectangle... rect) {
		boolean result = false;
		int cutCount = 0;
		for (int i = 0; i < rect.length; i++) {
			if (isIntersectionLineRect(begin, end, rect[i])) {
				cutCount++;
			}
			if (cutCount == 2) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Like isCut, but a clip result of exactly two points still counts when the segment runs along
	 * a rectangle edge. That is a vertical segment on the left or right edge x with the
	 * rectangle's bottom y strictly between its ends, or a horizontal one on the bottom or top
	 * edge y with its left x strictly between them.
	 */
	private boolean isIntersectionLineRect(Vector2 begin, Vector2 end, Rectangle rect) {
		if (!OverlapTester.pointInRectangle(rect, end)) {
			ClipLine clipline = new ClipLine(begin, end);
			clipline.setCollisionArea(rect);
			clipline.pntList.clear();
			clipline.updatePntList();
			
			if (clipline.pntList.size() < 3) {
				if (clipline.pntList.size() == 2) {
					// The matching branches have empty bodies and fall through to return true.
					if (begin.x == end.x && (begin.x == rect.lowerLeft.x || begin.x == rect.lowerLeft.x + rect.width) 
							&& (((rect.lowerLeft.y > begin.y) && (rect.lowerLeft.y < end.y))
									|| ((rect.lowerLeft.y < begin.y) && (rect.lowerLeft.y > end.y)))) {
					} else if (begin.y == end.y && (begin.y == rect.lowerLeft.y || begin.y == rect.lowerLeft.y + rect.height) 
							&& (((rect.lowerLeft.x > begin.x) && (rect.lowerLeft.x < end.x))
									|| ((rect.lowerLeft.x < begin.x) && (rect.lowerLeft.x > end.x)))) {
					} else {
						return false;
					}
					
				} else {
					return false;
				}
			}
		}
		return true;
	}
}
