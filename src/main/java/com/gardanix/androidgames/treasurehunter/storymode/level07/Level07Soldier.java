/*
 * Moves one soldier along a path of waypoints that steers around the level's rectangular barriers,
 * and runs a small state machine of moving, standing, fighting and dying. findPointsList builds
 * the path from the clip points ClipLine reports for each barrier the straight line crosses,
 * orders those groups by distance from the start, then cuts the path at the first leg that crosses
 * two barriers. update walks consecutive pairs of that path through moveA2B, which fixes a facing
 * once per leg, steps at a fixed speed and snaps onto the leg's end. A new path is requested
 * through the static Level07World.soldiersMove flag, which a soldier in MOVE state with onTouched
 * set clears as it reroutes.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level07;

import com.gardanix.androidgames.framework.DynamicGameObject;
import com.gardanix.androidgames.framework.math.ClipLine;
import com.gardanix.androidgames.framework.math.OverlapTester;
import com.gardanix.androidgames.framework.math.Rectangle;
import com.gardanix.androidgames.framework.math.Vector2;
import com.gardanix.androidgames.treasurehunter.PointsList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Level07Soldier extends DynamicGameObject {
	public static final float SOLDIER_WIDTH = 40.0f;
	public static final float SOLDIER_HEIGHT = 75.0f;

	/**
	 * Values for kindOfSoldier; this class stores the value but never branches on it.
	 */
	public static final int BLUE = 0;
	public static final int GREEN = 1;
	public static final int PURPLE = 2;
	public static final int RED = 3;

	int kindOfSoldier;

	/**
	 * Values of state; update acts on MOVE, FIGHTING and the two STAND_UP_ variants, while
	 * STAND_UP, GET_IN and DIE only advance stateTime.
	 */
	public static final int STAND_UP = 0;
	public static final int MOVE = 1;
	public static final int GET_IN = 2;
	public static final int DIE = 3;
	public static final int FIGHTING = 4;
	public static final int STAND_UP_BACK = 5;
	public static final int STAND_UP_OPP = 6;
	int state;

	/**
	 * Values of kindOfMove, chosen per leg in moveA2B; the two dead values replace LEFT and RIGHT
	 * when a fight ends, and UP and DOWN are left as they are.
	 */
	public static final int MOVE_UP = 0;
	public static final int MOVE_DOWN = 1;
	public static final int MOVE_LEFT = 2;
	public static final int MOVE_RIGHT = 3;
	public static final int MOVE_DEAD_LEFT = 4;
	public static final int MOVE_DEAD_RIGHT = 5;
	int kindOfMove;

	/**
	 * Seconds counted by every update call in any state, seeded by the constructor.
	 */
	float stateTime = 0;
	/**
	 * Speed along a leg in units per second: a step is deltaTime * 80, e.g. 4 units at a deltaTime
	 * of 0.05.
	 */
	private final float VELOCITY_SCALE = 80f;
	private Vector2 unitVector = new Vector2();
	/**
	 * Hold the current leg and stay fixed until updatePos starts the next one, so the unit vector
	 * never drifts with position.
	 */
	private Vector2 beginPosition = new Vector2();
	private Vector2 endPosition = new Vector2();
	private float distBeginEnd = 0.0f;
	private float distBeginPos = 0.0f;
	/**
	 * Half-width in degrees of the cone around the x axis in which a diagonal leg counts as left
	 * or right rather than up or down.
	 */
	private final float ANGLE = 45.0f;

	/**
	 * While false the soldier ignores Level07World.soldiersMove, both in MOVE and in the two
	 * STAND_UP_ variants.
	 */
	public boolean onTouched = true;
	/**
	 * When true, the next moveA2B call snaps position to the leg start and recomputes the leg and
	 * facing; set when a path is built and each time a leg end is reached.
	 */
	private boolean updatePos = false;
	/**
	 * Start of the current leg in pointsList; the leg runs from index to index + 1.
	 */
	private int index = 0;

	private final float FIGHTING_TIME = 2.0f;
	/**
	 * Fight time summed by update while in FIGHTING and compared with FIGHTING_TIME.
	 */
	private float timeSum = 0.0f;

	/**
	 * Current path: the start point first, then barrier clip points, then the target only when it
	 * lies outside every barrier.
	 */
	public List<Vector2> pointsList = new ArrayList<Vector2>();

	public Level07Soldier(int kindOfSoldier, Vector2 beginPos, Vector2 endPos) {
		super(beginPos.x, beginPos.y, Level07Soldier.SOLDIER_WIDTH,
				Level07Soldier.SOLDIER_HEIGHT);
		this.kindOfSoldier = kindOfSoldier;
		this.kindOfMove = Level07Soldier.MOVE_UP;
		this.state = Level07Soldier.MOVE;
		// A random start in [0, 1) keeps soldiers created together from sharing the same
		// stateTime.
		stateTime = (float) Math.random() * 1.0f;

		this.updatePos = true;
		this.index = 0;
		pointsList.clear();
		// The first path is built here, so the first update already walks from beginPos toward
		// endPos.
		findPointsList(beginPos, endPos);
	}

	/**
	 * touchedPoint is read only on the call that reroutes the soldier.
	 */
	public void update(float deltaTime, Vector2 touchedPoint) {
		stateTime += deltaTime;

		// Standing states switch back to MOVE without clearing the flag; the reroute happens on a
		// later update call in the MOVE branch, if the flag is still set then, using that call's
		// touchedPoint.
		if (this.state == Level07Soldier.STAND_UP_BACK
				|| this.state == Level07Soldier.STAND_UP_OPP) {
			if (Level07World.soldiersMove && onTouched) {
				this.state = Level07Soldier.MOVE;
			}
		} else if (this.state == Level07Soldier.MOVE) {
			if (Level07World.soldiersMove && onTouched) {
				// Clearing the shared flag before rerouting keeps soldiers updated afterwards from
				// taking the same request.
				Level07World.soldiersMove = false;
				pointsList.clear();
				// The path restarts from the current position, which may be mid-leg, so the first
				// new leg starts where the soldier stands.
				findPointsList(position, touchedPoint);
				this.updatePos = true;
				this.index = 0;
			}

			// index must leave room for index + 1; with zero or one point, size - 2 is negative
			// and the soldier goes straight to standing.
			if (index <= pointsList.size() - 2) {
				moveA2B(deltaTime, pointsList.get(index),
						pointsList.get(index + 1));
				// Exact float equality works because moveA2B snaps position onto the leg end once
				// the leg's length has been covered.
				if (position.x == pointsList.get(index + 1).x
						&& position.y == pointsList.get(index + 1).y) {
					index++;
					this.updatePos = true;
				}
			} else {
				// STAND_UP_OPP follows only a downward last leg; every other facing gives
				// STAND_UP_BACK.
				if (kindOfMove == Level07Soldier.MOVE_DOWN) {
					state = Level07Soldier.STAND_UP_OPP;
				} else {
					state = Level07Soldier.STAND_UP_BACK;
				}
			}
		} else if (this.state == Level07Soldier.FIGHTING) {
			timeSum = timeSum + deltaTime;
			if (timeSum >= FIGHTING_TIME) {
				// E.g. with deltaTime 0.5 the fourth fighting update reaches 2.0 and sets DIE.
				this.state = Level07Soldier.DIE;
				if (this.kindOfMove == Level07Soldier.MOVE_LEFT) {
					this.kindOfMove = Level07Soldier.MOVE_DEAD_LEFT;
				} else if (this.kindOfMove == Level07Soldier.MOVE_RIGHT) {
					this.kindOfMove = Level07Soldier.MOVE_DEAD_RIGHT;
				}
			}
		}
	}

	/**
	 * Called once per update for leg A to B; setup runs only while updatePos is set, and later
	 * calls ignore A and B and continue on the stored leg.
	 */
	private void moveA2B(float deltaTime, Vector2 A, Vector2 B) {
		if (this.updatePos) {
			position.set(A);
			this.updatePos = false;

			beginPosition.set(this.position);
			endPosition.set(B);

			// acos of dx over the leg length gives the leg's angle from +x, 0 to 180 degrees
			// whatever the sign of dy; a zero-length leg gives NaN here but takes the vertical
			// branch below.
			double angle = Math.acos((endPosition.x - position.x)
					/ endPosition.dist(position));

			// Axis-aligned legs are decided by sign alone, e.g. (0,0) to (0,-50) gives MOVE_DOWN,
			// and a zero-length leg also ends up MOVE_DOWN.
			if (endPosition.x == beginPosition.x) {
				if (endPosition.y > beginPosition.y) {
					this.kindOfMove = Level07Soldier.MOVE_UP;
				} else {
					this.kindOfMove = Level07Soldier.MOVE_DOWN;
				}
			} else if (endPosition.y == beginPosition.y) {
				if (endPosition.x > beginPosition.x) {
					this.kindOfMove = Level07Soldier.MOVE_RIGHT;
				} else {
					this.kindOfMove = Level07Soldier.MOVE_LEFT;
				}
			} else if (endPosition.y > beginPosition.y) {
				// Within 45 degrees of +x is RIGHT, within 45 of -x is LEFT, otherwise the sign of
				// dy picks UP or DOWN: (0,0) to (10,5) is about 26.6 degrees, MOVE_RIGHT; (0,0) to
				// (3,10) is about 73.3, MOVE_UP.
				if (angle < Vector2.TO_RADIANS * ANGLE) {
					this.kindOfMove = Level07Soldier.MOVE_RIGHT;
				} else if (angle > Vector2.TO_RADIANS * (180 - ANGLE)) {
					this.kindOfMove = Level07Soldier.MOVE_LEFT;
				} else {
					this.kindOfMove = Level07Soldier.MOVE_UP;
				}
			} else if (endPosition.y < beginPosition.y) {
				if (angle < Vector2.TO_RADIANS * ANGLE) {
					this.kindOfMove = Level07Soldier.MOVE_RIGHT;
				} else if (angle > Vector2.TO_RADIANS * (180 - ANGLE)) {
					this.kindOfMove = Level07Soldier.MOVE_LEFT;
				} else {
					this.kindOfMove = Level07Soldier.MOVE_DOWN;
				}
			}
		}

		// A zero-length leg skips movement and the bounds update; position already equals the end,
		// so update moves to the next leg.
		if (endPosition.x != beginPosition.x
				|| endPosition.y != beginPosition.y) {
			distBeginEnd = beginPosition.dist(endPosition);

			unitVector.set((endPosition.x - beginPosition.x) / distBeginEnd,
					(endPosition.y - beginPosition.y) / distBeginEnd);

			position.add(unitVector.x * deltaTime * VELOCITY_SCALE,
					unitVector.y * deltaTime * VELOCITY_SCALE);

			// Overshoot is measured from the leg start: with length 100 and steps of 40, distances
			// run 40, 80, then 120, which snaps onto the end.
			distBeginPos = beginPosition.dist(position);
			if (distBeginPos >= distBeginEnd) {
				position.set(endPosition);
			}

			// position is the centre of bounds, and bounds follow it only while a leg is being
			// walked.
			bounds.lowerLeft.set(position).sub(bounds.width / 2,
					bounds.height / 2);
		}
	}

	private void findPointsList(Vector2 A, Vector2 B) {
		int len = 0;
		int priority = 0;

		// One ClipLine for A to B is reused for every barrier; its pntList is cleared and its
		// collision area changed before each updatePntList.
		ClipLine clipLine = new ClipLine(A, B);
		int k = 0;

		pointsList.clear();
		ArrayList<PointsList> barriersList = new ArrayList<PointsList>();

		if (isCut(A, B, Level07Barriers.wall_Left)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level07Barriers.wall_Left);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_Left_list = new ArrayList<Vector2>();
			wall_Left_list.clear();
			len = 0;
			// With exactly two clip points only the second is kept; with n above two, indices 1 to
			// n-2, e.g. five points keep 1, 2 and 3; with fewer than two, none.
			if (clipLine.pntList.size() == 2) {
				len = 2;
			} else if (clipLine.pntList.size() > 2) {
				len = clipLine.pntList.size() - 1;
			}
			for (int i = 1; i < len; i++) {
				wall_Left_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			// priority records discovery order 0, 1, 2 among the barriers cut.
			barriersList.add(new PointsList(wall_Left_list, priority));
			priority++;
		}

		// Each block below repeats the wall_Left steps for another barrier, so groups are
		// discovered in this fixed order.
		if (isCut(A, B, Level07Barriers.wall_Right)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level07Barriers.wall_Right);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_Right_list = new ArrayList<Vector2>();
			wall_Right_list.clear();
			len = 0;
			if (clipLine.pntList.size() == 2) {
				len = 2;
			} else if (clipLine.pntList.size() > 2) {
				len = clipLine.pntList.size() - 1;
			}
			for (int i = 1; i < len; i++) {
				wall_Right_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_Right_list, priority));
			priority++;
		}

		if (isCut(A, B, Level07Barriers.wall_Center_01)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level07Barriers.wall_Center_01);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_Center_01_list = new ArrayList<Vector2>();
			wall_Center_01_list.clear();
			len = 0;
			if (clipLine.pntList.size() == 2) {
				len = 2;
			} else if (clipLine.pntList.size() > 2) {
				len = clipLine.pntList.size() - 1;
			}
			for (int i = 1; i < len; i++) {
				wall_Center_01_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_Center_01_list, priority));
			priority++;
		}

		if (isCut(A, B, Level07Barriers.wall_Center_02)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level07Barriers.wall_Center_02);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_Center_02_list = new ArrayList<Vector2>();
			wall_Center_02_list.clear();
			len = 0;
			if (clipLine.pntList.size() == 2) {
				len = 2;
			} else if (clipLine.pntList.size() > 2) {
				len = clipLine.pntList.size() - 1;
			}
			for (int i = 1; i < len; i++) {
				wall_Center_02_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_Center_02_list, priority));
			priority++;
		}

		if (isCut(A, B, Level07Barriers.wall_Center_03)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level07Barriers.wall_Center_03);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_Center_03_list = new ArrayList<Vector2>();
			wall_Center_03_list.clear();
			len = 0;
			if (clipLine.pntList.size() == 2) {
				len = 2;
			} else if (clipLine.pntList.size() > 2) {
				len = clipLine.pntList.size() - 1;
			}
			for (int i = 1; i < len; i++) {
				wall_Center_03_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_Center_03_list, priority));
			priority++;
		}

		if (isCut(A, B, Level07Barriers.wall_Center_04)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level07Barriers.wall_Center_04);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_Center_04_list = new ArrayList<Vector2>();
			wall_Center_04_list.clear();
			len = 0;
			if (clipLine.pntList.size() == 2) {
				len = 2;
			} else if (clipLine.pntList.size() > 2) {
				len = clipLine.pntList.size() - 1;
			}
			for (int i = 1; i < len; i++) {
				wall_Center_04_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_Center_04_list, priority));
			priority++;
		}

		if (isCut(A, B, Level07Barriers.wall_Center_05)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level07Barriers.wall_Center_05);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_Center_05_list = new ArrayList<Vector2>();
			wall_Center_05_list.clear();
			len = 0;
			if (clipLine.pntList.size() == 2) {
				len = 2;
			} else if (clipLine.pntList.size() > 2) {
				len = clipLine.pntList.size() - 1;
			}
			for (int i = 1; i < len; i++) {
				wall_Center_05_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_Center_05_list, priority));
			priority++;
		}

		if (isCut(A, B, Level07Barriers.wall_Center_06)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level07Barriers.wall_Center_06);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_Center_06_list = new ArrayList<Vector2>();
			wall_Center_06_list.clear();
			len = 0;
			if (clipLine.pntList.size() == 2) {
				len = 2;
			} else if (clipLine.pntList.size() > 2) {
				len = clipLine.pntList.size() - 1;
			}
			for (int i = 1; i < len; i++) {
				wall_Center_06_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_Center_06_list, priority));
			priority++;
		}

		if (isCut(A, B, Level07Barriers.wall_Center_07)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level07Barriers.wall_Center_07);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_Center_07_list = new ArrayList<Vector2>();
			wall_Center_07_list.clear();
			len = 0;
			if (clipLine.pntList.size() == 2) {
				len = 2;
			} else if (clipLine.pntList.size() > 2) {
				len = clipLine.pntList.size() - 1;
			}
			for (int i = 1; i < len; i++) {
				wall_Center_07_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_Center_07_list, priority));
			priority++;
		}

		if (isCut(A, B, Level07Barriers.wall_Center_08)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level07Barriers.wall_Center_08);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_Center_08_list = new ArrayList<Vector2>();
			wall_Center_08_list.clear();
			len = 0;
			if (clipLine.pntList.size() == 2) {
				len = 2;
			} else if (clipLine.pntList.size() > 2) {
				len = clipLine.pntList.size() - 1;
			}
			for (int i = 1; i < len; i++) {
				wall_Center_08_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_Center_08_list, priority));
			priority++;
		}

		if (isCut(A, B, Level07Barriers.wall_Center_09)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level07Barriers.wall_Center_09);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_Center_09_list = new ArrayList<Vector2>();
			wall_Center_09_list.clear();
			len = 0;
			if (clipLine.pntList.size() == 2) {
				len = 2;
			} else if (clipLine.pntList.size() > 2) {
				len = clipLine.pntList.size() - 1;
			}
			for (int i = 1; i < len; i++) {
				wall_Center_09_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_Center_09_list, priority));
			priority++;
		}

		if (isCut(A, B, Level07Barriers.wall_Center_10)) {
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level07Barriers.wall_Center_10);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_Center_10_list = new ArrayList<Vector2>();
			wall_Center_10_list.clear();
			len = 0;
			if (clipLine.pntList.size() == 2) {
				len = 2;
			} else if (clipLine.pntList.size() > 2) {
				len = clipLine.pntList.size() - 1;
			}
			for (int i = 1; i < len; i++) {
				wall_Center_10_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_Center_10_list, priority));
			priority++;
		}

		// Priorities start in discovery order. Two entries change places, each place keeping its
		// priority, whenever a later barrier's first point is nearer A than an earlier one's.
		// get(0) needs every barrier list to hold at least one point.
		for (int i = 0; i < barriersList.size() - 1; i++) {
			// Exchange sort on the distance from A to each group's first point: distances 30, 10,
			// 20 become 10, 30, 20 after i = 0 and 10, 20, 30 after i = 1.
			for (int j = i + 1; j < barriersList.size(); j++) {
				if (A.dist(barriersList.get(j).pointsList.get(0)) < A
						.dist(barriersList.get(i).pointsList.get(0))) {
					int t = barriersList.get(j).priority;
					barriersList.get(j).priority = barriersList.get(i).priority;
					barriersList.get(i).priority = t;
					Collections.swap(barriersList, i, j);
				}
			}
		}

		// After the sort each group's priority equals its position, so this scan finds group i,
		// appends its points and breaks, joining groups nearest-first.
		for (int i = 0; i < barriersList.size(); i++) {
			for (int j = 0; j < barriersList.size(); j++) {
				if (barriersList.get(j).priority != i) {
					continue;
				}
				for (k = 0; k < barriersList.get(j).pointsList.size(); k++) {
					pointsList.add(new Vector2(barriersList.get(j).pointsList
							.get(k)));
				}
				break;
			}
		}

		// A goes first so the first leg starts at the caller's start point, which update relies on
		// when rerouting from position.
		pointsList.add(0, new Vector2(A));
		// B is appended only if it lies outside all twelve barriers; otherwise the path ends at
		// the last point gathered.
		if (!OverlapTester.pointInRectangle(Level07Barriers.wall_Left, B)
				&& !OverlapTester.pointInRectangle(Level07Barriers.wall_Right,
						B)
				&& !OverlapTester.pointInRectangle(
						Level07Barriers.wall_Center_01, B)
				&& !OverlapTester.pointInRectangle(
						Level07Barriers.wall_Center_02, B)
				&& !OverlapTester.pointInRectangle(
						Level07Barriers.wall_Center_03, B)
				&& !OverlapTester.pointInRectangle(
						Level07Barriers.wall_Center_04, B)
				&& !OverlapTester.pointInRectangle(
						Level07Barriers.wall_Center_05, B)
				&& !OverlapTester.pointInRectangle(
						Level07Barriers.wall_Center_06, B)
				&& !OverlapTester.pointInRectangle(
						Level07Barriers.wall_Center_07, B)
				&& !OverlapTester.pointInRectangle(
						Level07Barriers.wall_Center_08, B)
				&& !OverlapTester.pointInRectangle(
						Level07Barriers.wall_Center_09, B)
				&& !OverlapTester.pointInRectangle(
						Level07Barriers.wall_Center_10, B))
			pointsList.add(pointsList.size(), new Vector2(B));

		// Drops the earlier of each equal adjacent pair, e.g. a clip point that coincides with A.
		for (int i = 0; i < pointsList.size() - 1; i++) {
			if (pointsList.get(i).x == pointsList.get(i + 1).x
					&& pointsList.get(i).y == pointsList.get(i + 1).y) {
				pointsList.remove(i);
			}
		}// for i

		// Only the first leg that crosses two or more barriers cuts the path; the soldier then
		// stops at point i.
		for (int i = 0; i < pointsList.size() - 1; i++) {
			if (cutsTwoBarriers(pointsList.get(i), pointsList.get(i + 1),
					Level07Barriers.wall_Left, Level07Barriers.wall_Right,
					Level07Barriers.wall_Center_01,
					Level07Barriers.wall_Center_02,
					Level07Barriers.wall_Center_03,
					Level07Barriers.wall_Center_04,
					Level07Barriers.wall_Center_05,
					Level07Barriers.wall_Center_06,
					Level07Barriers.wall_Center_07,
					Level07Barriers.wall_Center_08,
					Level07Barriers.wall_Center_09,
					Level07Barriers.wall_Center_10)) {
				// Counts the entries from i + 1 to the end, size - 1 - i: five points with i = 1
				// removes three, leaving points 0 and 1.
				len = pointsList.size() - 1 - (i + 1) + 1;
				for (int p = 0; p < len; p++) {
					pointsList.remove(pointsList.size() - 1);
				}
				break;
			}
		}

	}

	/**
	 * end inside rect counts as a cut at once; otherwise the clip against rect must give at least
	 * three points, and two or fewer count as a miss.
	 */
	private boolean isCut(Vector2 begin, Vector2 end, Rectangle rect) {
		boolean result = false;
		if (OverlapTester.pointInRectangle(rect, end) == false) {
			ClipLine clipline = new ClipLine(begin, end);
			clipline.setCollisionArea(rect);
			clipline.pntList.clear();
			clipline.updatePntList();
			if (clipline.pntList.size() >= 3) {
				result = true;
			} else {
				result = false;
			}
		} else {
			result = true;
		}

		return result;
	}

	/**
	 * Stops counting at the second barrier met by isIntersectionLineRect; with fewer than two
	 * rectangles passed it can never return true.
	 */
	private boolean cutsTwoBarriers(Vector2 begin, Vector2 end,
			Rectangle... rect) {
		boolean result = false;
		int cutCount = 0;
		for (int i = 0; i < rect.length; i++) {
			if (isIntersectionLineRect(begin, end, rect[i]) == true) {
				cutCount++;
			}
			if (cutCount == 2) {
				result = true;
				break;
			}
		}

		return result;
	}

	// kiem tra hinh chu nhat co nam tren duong thang begin-end
	private boolean isIntersectionLineRect(Vector2 begin, Vector2 end,
			Rectangle rect) {
		// Same test as isCut, plus a case for axis-aligned segments whose clip gives exactly two
		// points.
		boolean result = false;

		if (OverlapTester.pointInRectangle(rect, end) == false) {// khong phai la
																	// diem
																	// dang xem
																	// xet
			ClipLine clipline = new ClipLine(begin, end);
			clipline.setCollisionArea(rect);
			clipline.pntList.clear();
			clipline.updatePntList();
			if (clipline.pntList.size() >= 3) {
				result = true;
			} else if (clipline.pntList.size() == 2) {
				// begin-diem dau(x=..,y=..bind..)-diem cuoi-diem dang xet
				if ((begin.x == end.x)
						&& (begin.x == rect.lowerLeft.x || begin.x == rect.lowerLeft.x
								+ rect.width)
						&& (((rect.lowerLeft.y > begin.y) && (rect.lowerLeft.y < end.y)) || ((rect.lowerLeft.y < begin.y) && (rect.lowerLeft.y > end.y)))) {
					// Vertical segment on the rect's left or right edge with lowerLeft.y strictly
					// between the end y values: (100,0) to (100,200) against lowerLeft (100,50)
					// holds, but lowerLeft.y of 0 or 200 would not.
					result = true;

				} else if ((begin.y == end.y)
						&& (begin.y == rect.lowerLeft.y || begin.y == rect.lowerLeft.y
								+ rect.height)
						&& (((rect.lowerLeft.x > begin.x) && (rect.lowerLeft.x < end.x)) || ((rect.lowerLeft.x < begin.x) && (rect.lowerLeft.x > end.x)))) {
					// Horizontal mirror: y on the bottom or top edge, with lowerLeft.x strictly
					// between the end x values.
					result = true;
				}

			}
		} else {
			result = true;
		}

		return result;
	}
}
