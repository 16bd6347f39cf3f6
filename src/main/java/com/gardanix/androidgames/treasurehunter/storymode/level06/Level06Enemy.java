/*
 * Drives one patrolling guard along two lists of points. The outer list holds patrol waypoints.
 * The inner list holds detour points that findPointsList rebuilds at the start of each leg, so the
 * guard walks around the rectangles in Level06Barriers. update runs a state machine that pauses
 * for stopTime at each stop, walks the next leg, chases a stored soldier position, or returns to
 * the nearest waypoint. chaseSoldier, backMission and standKill switch these states and set flags
 * that make the next movement frame rebuild the inner path. moveA2BIn snaps onto each target, so
 * arrival is tested by exact equality.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level06;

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

public class Level06Enemy extends DynamicGameObject{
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
	
	public static final float ENEMY_WIDTH = 40f;
	public static final float ENEMY_HEIGHT = 75f;
	
	public static final float VISION_RADIUS = 107;
	public static final float VISION_KILL_RADIUS = 30;
	
	/**
	 * Cone in degrees used by moveA2BIn: a diagonal leg within 45 degrees of horizontal counts as
	 * left or right, otherwise as up or down.
	 */
	private final float ANGLE = 45f;
	int state;
	float stateTime = 0;
	/**
	 * Seconds the guard waits in any stand-up state before moving again; it is compared against
	 * timeSum, not stateTime.
	 */
	private final float stopTime;
	
	Circle vision;
	Circle visionKill;
	/**
	 * Target of STATE_REALIZED. It is copied from the soldier only when chaseSoldier is called, so
	 * the guard heads for where the soldier was at that call.
	 */
	private Vector2 soldierPos = new Vector2();
	/**
	 * Speed in units per second: 40 when patrolling or returning, 60 while chasing.
	 */
	private float velocityScale = 40;
	private Vector2 unitVector = new Vector2();

	private Vector2 beginPosition = new Vector2();
	private Vector2 endPosition = new Vector2();
	
	private float distBeginEnd = 0f;
	private float distBeginPos = 0f;
	
	/**
	 * Set whenever the outer target changes; the next moveA2BOut call then rebuilds pointsListIn
	 * for the new leg and restarts at its first point.
	 */
	private boolean updatePosOut = false;
	/**
	 * Patrol waypoints: index 0 is a copy of the spawn position, followed by the constructor's
	 * points, so the list is never empty, which indexClosestPoint relies on.
	 */
	public List<Vector2> pointsListOut ;
	private int indexOut = 0;
	/**
	 * Heading of the most recently started inner segment, one of the MOVE_ constants; it chooses
	 * between the two pause states at each stop.
	 */
	int kindOfMove; 
			
	public List<Vector2> pointsListIn = new ArrayList<Vector2>();
	private boolean updatePosIn = false;
	private int indexIn = 0;
	
	/**
	 * Time spent in the current pause; it is reset when a pause ends and when backMission starts
	 * one.
	 */
	private float timeSum = 0f;
	/**
	 * When set, the next pause ends in STATE_BACK_MISSION instead of STATE_MOVE.
	 */
	private boolean backMission = false;
	private int backIndex = 0;
	
	/**
	 * These flags let the chase and sword sounds play once per episode: firstChase is reset while
	 * returning, and firstCut on every movement frame.
	 */
	public boolean firstChase = true;
	public boolean firstCut = true;
	
	public Level06Enemy(float x, float y, int state, float stopTime, Vector2... points) {
		super(x, y, ENEMY_WIDTH, ENEMY_HEIGHT);
		
		// Random start between 0 and 4 seconds, so stateTime begins at a different value for each
		// guard.
		stateTime = (float)Math.random()*4;
		
		vision = new Circle(position.x, position.y, VISION_RADIUS);
		visionKill = new Circle(position.x, position.y, VISION_KILL_RADIUS);
		
		pointsListOut = new ArrayList<Vector2>();
		// The spawn point is copied, so later moves do not shift waypoint 0; the caller's Vector2
		// objects are stored as given.
		pointsListOut.add(new Vector2(position));
		for(int i = 0; i<points.length; i++) {
			pointsListOut.add(points[i]);
		}
		
		this.state = state;
		this.stopTime = stopTime;
	}
	
	public void update(float deltaTime) {
		stateTime += deltaTime;
		switch(state) {
		case STATE_STAND_UP_BACK:
		case STATE_STAND_UP_OPP:
		case STATE_STAND_UP:
			timeSum += deltaTime;
			// Example: with stopTime 2 and 0.5-second frames, the pause ends on the fourth frame,
			// when timeSum reaches 2.
			if(timeSum >= stopTime) {
				timeSum = 0f;
				updatePosOut = true;
				if(backMission) {
					backMission = false;
					backIndex = indexClosestPoint();
					state = STATE_BACK_MISSION;
				} else {
					state = STATE_MOVE;
				}
			}
			break;
		case STATE_MOVE:
			// Each leg needs a next point, so indexOut goes no higher than size-2. Past that the
			// route restarts at index 0, and the first leg then places the guard on waypoint 0,
			// the spawn point.
			if(indexOut <= pointsListOut.size()-2) {
				moveA2BOut(deltaTime, pointsListOut.get(indexOut), pointsListOut.get(indexOut+1));

				// Exact comparison works because moveA2BIn snaps position onto each inner end
				// point. The last inner point is B unless B lies in a wall or the path was cut
				// short.
				if(position.x == pointsListOut.get(indexOut+1).x && position.y == pointsListOut.get(indexOut+1).y) {
					indexOut++;
					updatePosOut = true;
					// After a downward leg the guard pauses in STATE_STAND_UP_OPP, after any other
					// heading in STATE_STAND_UP_BACK; update treats both alike.
					if(kindOfMove == MOVE_DOWN) {
						state = STATE_STAND_UP_OPP;
					}else {
						state = STATE_STAND_UP_BACK;
					}
				}
			} else {
				indexOut = 0;
				updatePosOut = true;
			}
			break;
		case STATE_REALIZED:
			// A is the live position, so the path starts where the guard stands. It is rebuilt
			// only when chaseSoldier sets updatePosOut again.
			moveA2BOut(deltaTime, position, soldierPos);
			break;
		case STATE_BACK_MISSION:
			firstChase = true;
			
			moveA2BOut(deltaTime, position, pointsListOut.get(backIndex));

			if(position.x == pointsListOut.get(backIndex).x && position.y == pointsListOut.get(backIndex).y) {
				// Patrol resumes from the reached waypoint, so the next leg runs from backIndex to
				// backIndex+1.
				indexOut = backIndex;
				if(kindOfMove == MOVE_DOWN) {
					state = STATE_STAND_UP_OPP;
				}else {
					state = STATE_STAND_UP_BACK;
				}
			}
			break;
		}
	}
	
	private void moveA2BOut(float deltaTime, Vector2 A, Vector2 B) {
		firstCut = true;
		
		if(updatePosOut) {
			updatePosOut = false;
			
			findPointsList(A, B);
			updatePosIn = true;
			indexIn = 0;
		}
		
		// Once the last inner point is reached, nothing moves until updatePosOut causes a rebuild.
		if(indexIn <= pointsListIn.size()-2) {
			moveA2BIn(deltaTime, pointsListIn.get(indexIn), pointsListIn.get(indexIn+1));

			if(position.x == pointsListIn.get(indexIn+1).x && position.y == pointsListIn.get(indexIn+1).y) {
				indexIn++;
				updatePosIn = true;
			}
		}
	}
	
	private void moveA2BIn(float deltaTime, Vector2 A, Vector2 B) {
		if(updatePosIn) {
			updatePosIn = false;

			// Starting a segment puts the guard exactly on its start point.
			position.set(A);
			beginPosition.set(A);
			endPosition.set(B);
			
			// Math.acos gives the angle from the positive x axis, 0 to pi, and the result is the
			// same for up and down legs; the y tests below tell them apart. Example: from (0,0) to
			// (10,5) the distance is about 11.18 and acos(0.894) is about 26.6 degrees, under 45,
			// so the move is MOVE_RIGHT. A zero-length segment falls into the equal-x branch and
			// counts as MOVE_DOWN.
			double angle = Math.acos((endPosition.x-beginPosition.x)/endPosition.dist(beginPosition));
			if(endPosition.x == beginPosition.x) {
				if(endPosition.y > beginPosition.y) {
					kindOfMove = MOVE_UP;
				}else {
					kindOfMove = MOVE_DOWN;
				}
			}else {
				if(endPosition.y == beginPosition.y) {
					if(endPosition.x > beginPosition.x) {
						kindOfMove = MOVE_RIGHT;
					}else {
						kindOfMove = MOVE_LEFT;
					}
				}else {
					if(endPosition.y > beginPosition.y) {
						if(	angle < ANGLE*Vector2.TO_RADIANS) {
							kindOfMove = MOVE_RIGHT;
						}else {
							if(	angle > (180f-ANGLE)*Vector2.TO_RADIANS) {
								kindOfMove = MOVE_LEFT;
							}else {
								kindOfMove = MOVE_UP;
							}
						}
					}else {
						if(endPosition.y < beginPosition.y) {
							if(	angle < ANGLE*Vector2.TO_RADIANS) {
								kindOfMove = MOVE_RIGHT;
							}else {
								if(	angle > (180f-ANGLE)*Vector2.TO_RADIANS) {
									kindOfMove = MOVE_LEFT;
								}else {
									kindOfMove = MOVE_DOWN;
								}
							}
						}
					}
				}
			}
		}
		
		// A zero-length segment makes no step and leaves the bounds and vision circles where they
		// were.
		if(endPosition.x != beginPosition.x || endPosition.y != beginPosition.y) {
			distBeginEnd = beginPosition.dist(endPosition);

			unitVector.set((endPosition.x-beginPosition.x)/distBeginEnd, (endPosition.y-beginPosition.y)/distBeginEnd);

			// Step length is velocityScale times deltaTime; for example, 40 times 0.5 gives 20
			// units per frame.
			position.add(unitVector.x*deltaTime*velocityScale, unitVector.y*deltaTime*velocityScale);
			
			distBeginPos = beginPosition.dist(position);
			 // Overshoot is clamped to the end point, which lets callers detect arrival by exact
			 // equality; a 20-unit step on a 15-unit segment lands exactly on the end.
			 if(distBeginPos >= distBeginEnd) {
				 position.set(endPosition);
			 }
			 
			 // position is the centre of the body, so the lower-left corner sits half of the 40 by
			 // 75 size away from it.
			 bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
			 vision.center.set(position);
			 visionKill.center.set(position);
		}
	}
	
	public void chaseSoldier(Level06Soldier soldier) {
		// The sound plays only on the first call since the last return; later calls only refresh
		// the target.
		if(firstChase) {
			firstChase = false;
			MainMenuAssets.playSound(EndlessModeAssets.chaseSound);
		}
		
		soldierPos.set(soldier.position);
		// Each call recomputes the detour path from the current position to the soldier's latest
		// position.
		updatePosOut = true;
		velocityScale = 60;
		state = STATE_REALIZED;
	}
	
	public void backMission() {
		// Starts a pause rather than moving at once; because backMission is set, the pause ends
		// with a walk to the nearest waypoint at patrol speed.
		updatePosOut = true;
		velocityScale = 40;
		timeSum = 0f;
		if(kindOfMove == MOVE_DOWN) {
			state = STATE_STAND_UP_OPP;
		}else {
			state = STATE_STAND_UP_BACK;
		}
		backMission = true;
	}
	
	public void standKill() {
		if(firstCut) {
			firstCut = false;
			MainMenuAssets.playSound(EndlessModeAssets.swordsCollideSound);
		}
		
		// Stops without resetting timeSum or velocityScale. After the pause the guard returns to
		// the nearest waypoint, and only chaseSoldier or backMission changes its speed.
		state = STATE_STAND_UP;
		backMission = true;
	}
	
	/**
	 * Linear scan by distance from the current position; the strict comparison keeps the lowest
	 * index on ties.
	 */
	private int indexClosestPoint() {
		int closestIndex = 0;
		float min = position.dist(pointsListOut.get(0));
		for(int i = 1; i<pointsListOut.size(); i++) {
			if(position.dist(pointsListOut.get(i)) < min) {
				min = position.dist(pointsListOut.get(i));
				closestIndex = i;
			}
		}
		return closestIndex;
	}
	
	/**
	 * Builds pointsListIn for the leg from A to B. The list holds A, then the clip points of each
	 * wall the segment crosses with the nearest wall first, then B unless B lies inside a wall.
	 * Adjacent duplicates are then dropped, and the list is cut short before the first segment
	 * that still crosses two walls.
	 */
	private void findPointsList(Vector2 A, Vector2 B) {
		int len = 0;
		int priority = 0;
		ClipLine clipLine = new ClipLine(A, B);
		pointsListIn.clear();
		ArrayList<PointsList> barriersList = new ArrayList<PointsList>();

		// Each wall block below works the same way: clip A to B against the wall, keep the inner
		// clip points and record them with the next priority number.
		if(isCut(A, B, Level06Barriers.wall_Left)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level06Barriers.wall_Left);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_Left_list = new ArrayList<Vector2>();
			wall_Left_list.clear();
			len = 0;
			// Indices 1 to len-1 are copied. A 2-point clip copies index 1 only, and a 4-point
			// clip gives len 3 and copies indices 1 and 2, dropping the first and last points. A
			// clip with fewer than 2 points copies nothing.
			if(clipLine.pntList.size() == 2) {
				len = 2;
			} else {
				if(clipLine.pntList.size() > 2) {
					len = clipLine.pntList.size()-1;
				}
			}
			for(int i = 1; i<len; i++) {
				wall_Left_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_Left_list, priority++));
			
		}
		
		if(isCut(A, B, Level06Barriers.wall_Right)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level06Barriers.wall_Right);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_Right_list = new ArrayList<Vector2>();
			wall_Right_list.clear();
			len = 0;
			if(clipLine.pntList.size() == 2) {
				len = 2;
			} else {
				if(clipLine.pntList.size() > 2) {
					len = clipLine.pntList.size()-1;
				}
			}
			for(int i = 1; i<len; i++) {
				wall_Right_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_Right_list, priority++));
		}
		
		if(isCut(A, B, Level06Barriers.wall_Center_01)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level06Barriers.wall_Center_01);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_Center_01_list = new ArrayList<Vector2>();
			wall_Center_01_list.clear();
			len = 0;
			if(clipLine.pntList.size() == 2) {
				len = 2;
			} else {
				if(clipLine.pntList.size() > 2) {
					len = clipLine.pntList.size()-1;
				}
			}
			for(int i = 1; i<len; i++) {
				wall_Center_01_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_Center_01_list, priority++));
		}
		
		if(isCut(A, B, Level06Barriers.wall_Center_02)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level06Barriers.wall_Center_02);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_Center_02_list = new ArrayList<Vector2>();
			wall_Center_02_list.clear();
			len = 0;
			if(clipLine.pntList.size() == 2) {
				len = 2;
			} else {
				if(clipLine.pntList.size() > 2) {
					len = clipLine.pntList.size()-1;
				}
			}
			for(int i = 1; i<len; i++) {
				wall_Center_02_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_Center_02_list, priority++));
		}
		
		if(isCut(A, B, Level06Barriers.wall_Center_03)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level06Barriers.wall_Center_03);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_Center_03_list = new ArrayList<Vector2>();
			wall_Center_03_list.clear();
			len = 0;
			if(clipLine.pntList.size() == 2) {
				len = 2;
			} else {
				if(clipLine.pntList.size() > 2) {
					len = clipLine.pntList.size()-1;
				}
			}
			for(int i = 1; i<len; i++) {
				wall_Center_03_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_Center_03_list, priority++));
		}
		
		if(isCut(A, B, Level06Barriers.wall_Center_04)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level06Barriers.wall_Center_04);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_Center_04_list = new ArrayList<Vector2>();
			wall_Center_04_list.clear();
			len = 0;
			if(clipLine.pntList.size() == 2) {
				len = 2;
			} else {
				if(clipLine.pntList.size() > 2) {
					len = clipLine.pntList.size()-1;
				}
			}
			for(int i = 1; i<len; i++) {
				wall_Center_04_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_Center_04_list, priority++));
		}
		
		if(isCut(A, B, Level06Barriers.wall_Center_05)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level06Barriers.wall_Center_05);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_Center_05_list = new ArrayList<Vector2>();
			wall_Center_05_list.clear();
			len = 0;
			if(clipLine.pntList.size() == 2) {
				len = 2;
			} else {
				if(clipLine.pntList.size() > 2) {
					len = clipLine.pntList.size()-1;
				}
			}
			for(int i = 1; i<len; i++) {
				wall_Center_05_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_Center_05_list, priority++));
		}
		
		if(isCut(A, B, Level06Barriers.wall_Center_06)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level06Barriers.wall_Center_06);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_Center_06_list = new ArrayList<Vector2>();
			wall_Center_06_list.clear();
			len = 0;
			if(clipLine.pntList.size() == 2) {
				len = 2;
			} else {
				if(clipLine.pntList.size() > 2) {
					len = clipLine.pntList.size()-1;
				}
			}
			for(int i = 1; i<len; i++) {
				wall_Center_06_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_Center_06_list, priority++));
		}
		
		
		// After this sort each position holds the nearest remaining wall, judged by the distance
		// from A to its first point, so the list runs from nearest to farthest.
		int tempPriority = 0;
		// Swaps list entries, each place keeping its priority, for each pair where the later
		// wall's first point is nearer to A.
		for(int i = 0; i<barriersList.size() - 1; i++) {
			for(int j = i+1; j<barriersList.size(); j++) {
				if(A.dist(barriersList.get(j).pointsList.get(0)) < A.dist(barriersList.get(i).pointsList.get(0))) {
					tempPriority = barriersList.get(j).priority;
					barriersList.get(j).priority = barriersList.get(i).priority;
					barriersList.get(i).priority = tempPriority;
					Collections.swap(barriersList, i, j);
				}
			}
		}

		// Priorities start equal to the list index and each swap leaves them with their place, so
		// priority i sits at index i and the walls' points are appended in sorted order.
		for(int i = 0; i<barriersList.size(); i++) {
			for(int j = 0; j<barriersList.size(); j++) {
				if(barriersList.get(j).priority == i) {
					for(int k = 0; k<barriersList.get(j).pointsList.size(); k++) {
						pointsListIn.add(new Vector2(barriersList.get(j).pointsList.get(k)));
					}
					break;
				}
			}
		}
		
		pointsListIn.add(0, new Vector2(A));
		
		// When B lies in a wall it is left out, so the path ends at the last detour point.
		if(!(OverlapTester.pointInRectangle(Level06Barriers.wall_Left, B)
		  || OverlapTester.pointInRectangle(Level06Barriers.wall_Right, B)
		  || OverlapTester.pointInRectangle(Level06Barriers.wall_Center_01, B)
		  || OverlapTester.pointInRectangle(Level06Barriers.wall_Center_02, B)
		  || OverlapTester.pointInRectangle(Level06Barriers.wall_Center_03, B)
		  || OverlapTester.pointInRectangle(Level06Barriers.wall_Center_04, B)
		  || OverlapTester.pointInRectangle(Level06Barriers.wall_Center_05, B)
		  || OverlapTester.pointInRectangle(Level06Barriers.wall_Center_06, B)
		   )) {
			pointsListIn.add(pointsListIn.size(), new Vector2(B));
		}

		// Drops one point of each adjacent equal pair met in the scan, so a segment does not start
		// and end at the same place.
		for(int i = 0; i<pointsListIn.size() - 1; i++) {				
			if(pointsListIn.get(i).x == pointsListIn.get(i+1).x && pointsListIn.get(i).y == pointsListIn.get(i+1).y) {
				pointsListIn.remove(i);
			}
		}
		
		for(int i = 0; i<pointsListIn.size() - 1; i++) {
			if(cutsTwoBarriers(pointsListIn.get(i), pointsListIn.get(i+1),
					Level06Barriers.wall_Left, Level06Barriers.wall_Right, Level06Barriers.wall_Center_01, Level06Barriers.wall_Center_02, Level06Barriers.wall_Center_03, Level06Barriers.wall_Center_04, Level06Barriers.wall_Center_05, Level06Barriers.wall_Center_06)) {
				// len counts the points after index i, and removing that many from the end keeps
				// indices 0 to i. Example: with 6 points and a double cut at i = 2, len is 3 and
				// points 0, 1 and 2 remain.
				len = pointsListIn.size()-1 - (i+1) + 1;
				for(int j = 0; j<len; j++) {
					pointsListIn.remove(pointsListIn.size()-1);
				}
				break;
			}
		}
	}
	
	/**
	 * True when end lies inside rect; otherwise true only when clipping begin to end against rect
	 * yields 3 or more points.
	 */
	private boolean isCut(Vector2 begin, Vector2 end, Rectangle rect) {
		if(!OverlapTester.pointInRectangle(rect, end)) {
			ClipLine clipline = new ClipLine(begin, end);
			clipline.setCollisionArea(rect);
			clipline.pntList.clear();
			clipline.updatePntList();
			if(clipline.pntList.size()<3) {
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}
	
	/**
	 * Returns as soon as two walls report a cut; the order of rect only affects how early that
	 * happens.
	 */
	private boolean cutsTwoBarriers(Vector2 begin, Vector2 end, Rectangle... rect) {
		int cutCount = 0;
		for(int i = 0; i<rect.length; i++) {
			if(isCut(begin, end, rect[i])) {
				cutCount++;
			}
			if(cutCount == 2) {
				return true;
			}
		}
		return false;
	}
}
