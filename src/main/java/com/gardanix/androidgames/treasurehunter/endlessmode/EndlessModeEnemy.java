/*
 * Moves a patrolling enemy back and forth along a list of waypoints, steering around ten fixed
 * barrier rectangles, and switches it between pausing, patrolling, chasing a soldier and returning
 * to its route. update runs the state machine each frame. moveA2BOut turns each
 * waypoint-to-waypoint leg into a detour path (pointsListIn) through findPointsList, and moveA2BIn
 * walks that path one sub-leg at a time, setting the facing and moving the bounds and vision
 * circles. The flags updatePosOut and updatePosIn must be set before a new leg starts, or the old
 * path and old end points stay in use. chaseSoldier, backMission and standKill are called from
 * outside to change state, and the next update acts on it.
 */
package com.gardanix.androidgames.treasurehunter.endlessmode;

import com.gardanix.androidgames.framework.DynamicGameObject;
import com.gardanix.androidgames.framework.math.Circle;
import com.gardanix.androidgames.framework.math.ClipLine;
import com.gardanix.androidgames.framework.math.OverlapTester;
import com.gardanix.androidgames.framework.math.Rectangle;
import com.gardanix.androidgames.framework.math.Vector2;
import com.gardanix.androidgames.treasurehunter.MainMenuAssets;
import com.gardanix.androidgames.treasurehunter.PointsList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EndlessModeEnemy extends DynamicGameObject
{
	public final static float ENEMY_WIDTH = 40;
	public final static float ENEMY_HEIGHT = 75;
	/**
	 * Radii of the two circles that moveA2BIn keeps centred on the enemy's position after every
	 * step.
	 */
	public final static float VISION_RADIUS = 107;
	public final static float VISION_KILL_RADIUS = 30;
	/**
	 * The three stand-up states all pause in update. The OPP variant is chosen when the last
	 * facing was MOVE_DOWN, and the BACK variant for any other facing.
	 */
	public final static int STATE_STAND_UP = 0;
	public final static int STATE_MOVE = 1;
	public final static int STATE_REALIZED = 2;
	public final static int STATE_BACK_MISSION = 3;
	public final static int STATE_STAND_UP_BACK = 4;
	public final static int STATE_STAND_UP_OPP = 5;
	public final static int MOVE_UP = 0;
	public final static int MOVE_DOWN = 1;
	public final static int MOVE_LEFT = 2;
	public final static int MOVE_RIGHT = 3;
	public final static int MOVE_KILL_LEFT = 4;
	public final static int MOVE_KILL_RIGHT = 5;
	/**
	 * Half-width, in degrees, of the cone around the horizontal in which a diagonal sub-leg is
	 * classed as LEFT or RIGHT rather than UP or DOWN.
	 */
	private final float ANGLE = 45;
	int state;
	int kindOfMove;
	float stateTime = 0;
	/**
	 * Seconds a stand-up state lasts, counted in timeSum.
	 */
	private final float stopTime;
	private Vector2 soldierPos = new Vector2();
	/**
	 * Speed in world units per second: 40 while patrolling or returning, 60 while chasing.
	 */
	private float velocityScale = 40;
	private Vector2 unitVector = new Vector2();
	private Vector2 beginPosition = new Vector2();
	private Vector2 endPosition = new Vector2();
	private float distBeginEnd = 0;
	private float distBeginPos = 0;
	/**
	 * When true, the next moveA2BOut call rebuilds pointsListIn for a fresh leg and restarts
	 * indexIn at 0.
	 */
	private boolean updatePosOut = false;
	private int indexOut = 0;
	/**
	 * Detour path for the current outer leg: A first, then barrier points in order of distance,
	 * then B when B lies outside every barrier.
	 */
	public List<Vector2> pointsListIn = new ArrayList<Vector2>();
	public List<Vector2> pointsListOut;
	private boolean updatePosIn = false;
	private int indexIn = 0;
	private float timeSum = 0;
	/**
	 * Set by backMission and standKill, and used when the pause ends to send the enemy to its
	 * nearest waypoint instead of the next one.
	 */
	private boolean backMission = false;
	private int backIndex = 0;
	/**
	 * These two gate the chase and sword sounds so each plays once. firstChase is reset in
	 * STATE_BACK_MISSION, and firstCut is reset on every moveA2BOut call.
	 */
	public boolean firstChase = true;
	public boolean firstCut = true;
	Circle vision;
	Circle visionKill;
	
	/**
	 * The waypoint list starts with a copy of the spawn position followed by the given points. It
	 * holds the caller's Vector2 objects themselves, and convertListPos rewrites their coordinates
	 * in place.
	 */
	public EndlessModeEnemy(float x, float y, int state, float stopTime, Vector2 ... points)
	{
		super(x, y, ENEMY_WIDTH, ENEMY_HEIGHT);
		// stateTime starts at a random value in [0, 4) seconds, so separate enemies do not share
		// the same clock.
		stateTime = (float)Math.random()*4;
		this.vision = new Circle(this.position.x, this.position.y, VISION_RADIUS);
		this.visionKill = new Circle(this.position.x, this.position.y, VISION_KILL_RADIUS);
		pointsListOut = new ArrayList<Vector2>();
		pointsListOut.add(new Vector2(this.position));
		for(int i=0; i<points.length; i++)
			pointsListOut.add(points[i]);
		this.state = state;
		this.stopTime = stopTime;
	}
	
	public void update(float deltaTime)
	{
		stateTime += deltaTime;
		if(this.state == STATE_STAND_UP || this.state == STATE_STAND_UP_BACK || this.state == STATE_STAND_UP_OPP)
		{
			this.timeSum += deltaTime;
			// At the end of the pause timeSum is reset and a new outer leg is requested. The enemy
			// goes to its nearest waypoint if a back mission is pending, or else to the next
			// waypoint.
			if(this.timeSum >= this.stopTime)
			{
				this.timeSum = 0;
				this.updatePosOut = true;
				if(this.backMission == true)
				{
					this.backMission = false;
					this.backIndex = this.indexClosestPoint();
					this.state = STATE_BACK_MISSION;
				}
				else
					this.state = STATE_MOVE;
			}
		}
		else if(this.state == STATE_MOVE)
		{
			// A next waypoint exists while indexOut is at most size-2. With three waypoints, legs
			// 0→1 and 1→2 run, and then indexOut 2 falls to the else branch.
			if(this.indexOut <= pointsListOut.size()-2)
			{
				this.moveA2BOut(deltaTime, pointsListOut.get(this.indexOut), pointsListOut.get(this.indexOut+1));
				// The exact float comparison succeeds because moveA2BIn snaps position onto the
				// sub-leg's end when it overshoots.
				if(position.x == pointsListOut.get(this.indexOut+1).x && position.y == pointsListOut.get(this.indexOut+1).y)
				{
					this.indexOut++;
					this.updatePosOut = true;
					if(this.kindOfMove == MOVE_DOWN)
						this.state = STATE_STAND_UP_OPP;
					else
						this.state = STATE_STAND_UP_BACK;
				}
			}
			else
			{
				// At the end of the route the waypoints are reversed and the walk restarts from
				// index 0, so [P0,P1,P2] becomes [P2,P1,P0] and the enemy, standing on P2, walks
				// back.
				this.convertListPos();
				this.indexOut = 0;
				this.updatePosOut = true;
			}
		}
		else if(this.state == STATE_REALIZED)
		{
			// The leg runs from the current position to the last soldier position given to
			// chaseSoldier. Each chaseSoldier call sets updatePosOut, so the detour path is
			// rebuilt toward the new target.
			this.moveA2BOut(deltaTime, this.position, this.soldierPos);
		}
		else if(this.state == STATE_BACK_MISSION)
		{
			this.firstChase = true;
			this.moveA2BOut(deltaTime, this.position, pointsListOut.get(backIndex));
			if(position.x == pointsListOut.get(backIndex).x && position.y == pointsListOut.get(backIndex).y)
			{
				// Patrol resumes from the waypoint it returned to, after the usual pause.
				this.indexOut = backIndex;
				if(this.kindOfMove == MOVE_DOWN)
					this.state = STATE_STAND_UP_OPP;
				else
					this.state = STATE_STAND_UP_BACK;
			}
		}
	}

	private void moveA2BOut(float deltaTime, Vector2 A, Vector2 B)
	{
		// Re-arms the sword sound for the next standKill once the enemy moves again.
		this.firstCut = true;
		if(this.updatePosOut == true)
		{
			this.updatePosOut = false;
			this.findPointsList(A, B);
			this.updatePosIn = true;
			this.indexIn = 0;
		}
		// At least two path points are needed. If findPointsList left only A, or an empty list,
		// the enemy stays where it is.
		if(this.indexIn <= this.pointsListIn.size()-2)
		{
			this.moveA2BIn(deltaTime, this.pointsListIn.get(this.indexIn), this.pointsListIn.get(this.indexIn+1));
			if(position.x == this.pointsListIn.get(this.indexIn+1).x && position.y == this.pointsListIn.get(this.indexIn+1).y)
			{
				indexIn++;
				this.updatePosIn = true;
			}
		}
	}

	/**
	 * On the first call of each sub-leg this snaps to A, records both ends and classifies the
	 * facing. Later calls only advance the position.
	 */
	private void moveA2BIn(float deltaTime, Vector2 A, Vector2 B)
	{
		if(this.updatePosIn == true)
		{
			this.updatePosIn = false;
			this.position.set(A);
			this.beginPosition.set(A);
			this.endPosition.set(B);
			// acos(dx/dist) gives an angle in [0, π]. For dx=3, dy=4 the distance is 5 and the
			// angle is acos(0.6) ≈ 53°, which lies between 45° and 135°, so with dy>0 the facing
			// is MOVE_UP.
			double angle = Math.acos((this.endPosition.x - this.beginPosition.x)/this.endPosition.dist(this.beginPosition));
			if(this.endPosition.x == this.beginPosition.x)
			{
				if(this.endPosition.y > this.beginPosition.y)
					this.kindOfMove = MOVE_UP;
				else
					this.kindOfMove = MOVE_DOWN;
			}
			else if(this.endPosition.y == this.beginPosition.y)
			{
				if(this.endPosition.x > this.beginPosition.x)
					this.kindOfMove = MOVE_RIGHT;
				else
					this.kindOfMove = MOVE_LEFT;
			}
			else
			{
				if(this.endPosition.y > this.beginPosition.y)
				{
					if(angle < ANGLE*Vector2.TO_RADIANS)
						this.kindOfMove = MOVE_RIGHT;
					else if(angle > (180 - ANGLE)*Vector2.TO_RADIANS)
						this.kindOfMove = MOVE_LEFT;
					else
						this.kindOfMove = MOVE_UP;
				}
				else if(this.endPosition.y < this.beginPosition.y)
				{
					if(angle < ANGLE*Vector2.TO_RADIANS)
						this.kindOfMove = MOVE_RIGHT;
					else if(angle > (180 - ANGLE)*Vector2.TO_RADIANS)
						this.kindOfMove = MOVE_LEFT;
					else
						this.kindOfMove = MOVE_DOWN;
				}
			}
		}
		// A zero-length sub-leg is skipped, so no division by distBeginEnd=0 happens.
		if(this.endPosition.x != this.beginPosition.x || this.endPosition.y != this.beginPosition.y)
		{
			this.distBeginEnd = this.beginPosition.dist(this.endPosition);
			this.unitVector.set((this.endPosition.x - this.beginPosition.x)/this.distBeginEnd, (this.endPosition.y - this.beginPosition.y)/this.distBeginEnd);
			this.position.add(this.unitVector.x*deltaTime*this.velocityScale, this.unitVector.y*deltaTime*this.velocityScale);
			distBeginPos = this.beginPosition.dist(this.position);
			// Clamping to endPosition on overshoot keeps the enemy from passing the point and lets
			// the callers' equality checks match.
			if(this.distBeginPos >= this.distBeginEnd)
				this.position.set(this.endPosition);
			// Keeps the bounds rectangle centred on position, as the constructor's size implies.
			bounds.lowerLeft.set(this.position).sub(this.bounds.width/2, this.bounds.height/2);
			this.vision.center.set(this.position);
			this.visionKill.center.set(this.position);
		}
	}
	
	/**
	 * Reverses the waypoints by swapping coordinates between mirrored entries, so each list slot
	 * keeps its Vector2 object. With an odd count the middle entry is left alone.
	 */
	private void convertListPos()
	{
		int len = this.pointsListOut.size();
		Vector2 temp = new Vector2();
		for(int i=0; i<len/2; i++)
		{
			temp.set(this.pointsListOut.get(i));
			this.pointsListOut.get(i).set(this.pointsListOut.get(len-1-i));
			this.pointsListOut.get(len-1-i).set(temp);
		}
	}
	
	/**
	 * Stores a snapshot of the soldier's position, speeds up to 60 and forces a path rebuild. The
	 * chase sound plays only on the first call since the last return to a waypoint.
	 */
	public void chaseSoldier(EndlessModeSoldier soldier)
	{
		if(this.firstChase)
		{
			this.firstChase = false;
			MainMenuAssets.playSound(EndlessModeAssets.chaseSound);
		}
		this.soldierPos.set(soldier.position);
		this.updatePosOut = true;
		this.velocityScale = 60;
		this.state = STATE_REALIZED;
	}
	
	/**
	 * Restores patrol speed and starts a fresh pause. The pending flag then makes update head to
	 * the nearest waypoint when the pause ends.
	 */
	public void backMission()
	{
		this.updatePosOut = true;
		this.velocityScale = 40;
		this.timeSum = 0;
		if(this.kindOfMove == MOVE_DOWN)
			this.state = STATE_STAND_UP_OPP;
		else
			this.state = STATE_STAND_UP_BACK;
		this.backMission = true;
	}
	
	/**
	 * Stops the enemy in STATE_STAND_UP without resetting timeSum, so the pause may end early, and
	 * schedules a return to the nearest waypoint.
	 */
	public void standKill()
	{
		if(firstCut)
		{
			firstCut = false;
			MainMenuAssets.playSound(EndlessModeAssets.swordsCollideSound);
		}
		this.state = STATE_STAND_UP;
		this.backMission = true;
	}

	/**
	 * Linear scan using strict <, so when two waypoints are equally close the lower index wins.
	 */
	private int indexClosestPoint()
	{
		int closestIndex = 0;
		float min = this.position.dist(pointsListOut.get(0));
		for(int i=1; i<pointsListOut.size(); i++)
		{
			if(this.position.dist(pointsListOut.get(i)) < min)
			{
				min = this.position.dist(pointsListOut.get(i));
				closestIndex = i;
			}
		}
		return closestIndex;
	}
	
	/**
	 * For each barrier the segment A→B cuts, the points ClipLine produces are taken without the
	 * first, and without the last when there are more than two. Size 2 keeps index 1 only, and
	 * size 5 keeps indices 1 to 3. priority starts equal to each entry's list index.
	 */
	private void findPointsList(Vector2 A, Vector2 B)
	{
		ClipLine clipLine = new ClipLine(A, B);
		this.pointsListIn.clear();
		int len = 0;
		ArrayList<PointsList> barriersList = new ArrayList<PointsList>();
		int priority = 0;
		// isCut is also true when B lies inside the barrier, even without a clipped crossing.
		if((this.isCut(A, B, EndlessBarriers.treeLeftTop)))
		{
			clipLine.pntList.clear();
			clipLine.setCollisionArea(EndlessBarriers.treeLeftTop);
			clipLine.updatePntList();
			ArrayList<Vector2> treeLeftTop_list = new ArrayList<Vector2>();
			treeLeftTop_list.clear();
			len = 0;
			if(clipLine.pntList.size() == 2)
				len = 2;
			else if(clipLine.pntList.size() > 2)
				len = clipLine.pntList.size() - 1;
			for(int i=1; i<len; i++)
				treeLeftTop_list.add(new Vector2(clipLine.pntList.get(i)));
			barriersList.add(new PointsList(treeLeftTop_list, priority++));
		}
		
		if((this.isCut(A, B, EndlessBarriers.treeLeftMiddle)))
		{
			clipLine.pntList.clear();
			clipLine.setCollisionArea(EndlessBarriers.treeLeftMiddle);
			clipLine.updatePntList();
			ArrayList<Vector2> treeLeftMiddle_list = new ArrayList<Vector2>();
			treeLeftMiddle_list.clear();
			len = 0;
			if(clipLine.pntList.size() == 2)
				len = 2;
			else if(clipLine.pntList.size() > 2)
				len = clipLine.pntList.size() - 1;
			for(int i=1; i<len; i++)
				treeLeftMiddle_list.add(new Vector2(clipLine.pntList.get(i)));
			barriersList.add(new PointsList(treeLeftMiddle_list, priority++));
		}
		
		if((this.isCut(A, B, EndlessBarriers.treeLeftBottom)))
		{
			clipLine.pntList.clear();
			clipLine.setCollisionArea(EndlessBarriers.treeLeftBottom);
			clipLine.updatePntList();
			ArrayList<Vector2> treeLeftBottom_list = new ArrayList<Vector2>();
			treeLeftBottom_list.clear();
			len = 0;
			if(clipLine.pntList.size() == 2)
				len = 2;
			else if(clipLine.pntList.size() > 2)
				len = clipLine.pntList.size() - 1;
			for(int i=1; i<len; i++)
				treeLeftBottom_list.add(new Vector2(clipLine.pntList.get(i)));
			barriersList.add(new PointsList(treeLeftBottom_list, priority++));
		}
		
		if((this.isCut(A, B, EndlessBarriers.treeRightTop)))
		{
			clipLine.pntList.clear();
			clipLine.setCollisionArea(EndlessBarriers.treeRightTop);
			clipLine.updatePntList();
			ArrayList<Vector2> treeRightTop_list = new ArrayList<Vector2>();
			treeRightTop_list.clear();
			len = 0;
			if(clipLine.pntList.size() == 2)
				len = 2;
			else if(clipLine.pntList.size() > 2)
				len = clipLine.pntList.size() - 1;
			for(int i=1; i<len; i++)
				treeRightTop_list.add(new Vector2(clipLine.pntList.get(i)));
			barriersList.add( new PointsList(treeRightTop_list, priority++));
		}
		
		if((this.isCut(A, B, EndlessBarriers.treeRightMiddle)))
		{
			clipLine.pntList.clear();
			clipLine.setCollisionArea(EndlessBarriers.treeRightMiddle);
			clipLine.updatePntList();
			ArrayList<Vector2> treeRightMiddle_list = new ArrayList<Vector2>();
			treeRightMiddle_list.clear();
			len = 0;
			if(clipLine.pntList.size() == 2)
				len = 2;
			else if(clipLine.pntList.size() > 2)
				len = clipLine.pntList.size() - 1;
			for(int i=1; i<len; i++)
				treeRightMiddle_list.add(new Vector2(clipLine.pntList.get(i)));
			barriersList.add(new PointsList(treeRightMiddle_list, priority++));
		}
		
		if((this.isCut(A, B, EndlessBarriers.treeRightBottom)))
		{
			clipLine.pntList.clear();
			clipLine.setCollisionArea(EndlessBarriers.treeRightBottom);
			clipLine.updatePntList();
			ArrayList<Vector2> treeRightBottom_list = new ArrayList<Vector2>();
			treeRightBottom_list.clear();
			len = 0;
			if(clipLine.pntList.size() == 2)
				len = 2;
			else if(clipLine.pntList.size() > 2)
				len = clipLine.pntList.size() - 1;
			for(int i=1; i<len; i++)
				treeRightBottom_list.add(new Vector2(clipLine.pntList.get(i)));
			barriersList.add(new PointsList(treeRightBottom_list, priority++));
		}
		
		
		if((this.isCut(A, B, EndlessBarriers.treeCenter)))
		{
			clipLine.pntList.clear();
			clipLine.setCollisionArea(EndlessBarriers.treeCenter);
			clipLine.updatePntList();
			ArrayList<Vector2> treeCenter_list = new ArrayList<Vector2>();
			treeCenter_list.clear();
			len = 0;
			if(clipLine.pntList.size() == 2)
				len = 2;
			else if(clipLine.pntList.size() > 2)
				len = clipLine.pntList.size() - 1;
			for(int i=1; i<len; i++)
				treeCenter_list.add(new Vector2(clipLine.pntList.get(i)));
			barriersList.add(new PointsList(treeCenter_list, priority++));
		}
		
		if((this.isCut(A, B, EndlessBarriers.riverLeft)))
		{
			clipLine.pntList.clear();
			clipLine.setCollisionArea(EndlessBarriers.riverLeft);
			clipLine.updatePntList();
			ArrayList<Vector2> riverLeft_list = new ArrayList<Vector2>();
			riverLeft_list.clear();
			len = 0;
			if(clipLine.pntList.size() == 2)
				len = 2;
			else if(clipLine.pntList.size() > 2)
				len = clipLine.pntList.size() - 1;
			for(int i=1; i<len; i++)
				riverLeft_list.add(new Vector2(clipLine.pntList.get(i)));
			barriersList.add(new PointsList(riverLeft_list, priority++));
		}
		
		if((this.isCut(A, B, EndlessBarriers.riverMiddle)))
		{
			clipLine.pntList.clear();
			clipLine.setCollisionArea(EndlessBarriers.riverMiddle);
			clipLine.updatePntList();
			ArrayList<Vector2> riverMiddle_list = new ArrayList<Vector2>();
			riverMiddle_list.clear();
			len = 0;
			if(clipLine.pntList.size() == 2)
				len = 2;
			else if(clipLine.pntList.size() > 2)
				len = clipLine.pntList.size() - 1;
			for(int i=1; i<len; i++)
				riverMiddle_list.add(new Vector2(clipLine.pntList.get(i)));
			barriersList.add(new PointsList(riverMiddle_list, priority++));
		}
		
		if((this.isCut(A, B, EndlessBarriers.riverRight)))
		{
			clipLine.pntList.clear();
			clipLine.setCollisionArea(EndlessBarriers.riverRight);
			clipLine.updatePntList();
			ArrayList<Vector2> riverRight_list = new ArrayList<Vector2>();
			riverRight_list.clear();
			len = 0;
			if(clipLine.pntList.size() == 2)
				len = 2;
			else if(clipLine.pntList.size() > 2)
				len = clipLine.pntList.size() - 1;
			for(int i=1; i<len; i++)
				riverRight_list.add(new Vector2(clipLine.pntList.get(i)));
			barriersList.add(new PointsList(riverRight_list, priority++));
		}
		
		/* order the barriers' priorities by distance from A */
		for(int i=0; i<barriersList.size() - 1; i++)
		{
			for(int j=i+1; j<barriersList.size(); j++)
			{
				if(A.dist(barriersList.get(j).pointsList.get(0)) < A.dist(barriersList.get(i).pointsList.get(0)))
				{
					int tempPriority = barriersList.get(j).priority;
					barriersList.get(j).priority = barriersList.get(i).priority;
					barriersList.get(i).priority = tempPriority;
					Collections.swap(barriersList, i, j);
				}	
			}
		}
		
		// Appends the barrier points by priority 0..n-1. Because priority equals the index, this
		// is the sorted list order.
		for(int i=0; i<barriersList.size(); i++)
		{
			for(int j=0; j<barriersList.size(); j++)
			{
				if(barriersList.get(j).priority == i)
				{
					for(int k=0; k<barriersList.get(j).pointsList.size(); k++)
						this.pointsListIn.add(new Vector2(barriersList.get(j).pointsList.get(k)));
					break;
				}
			}
		}
		
		this.pointsListIn.add(0,new Vector2(A));
		
		// B is appended only when it lies outside all ten barriers, so a target inside a barrier
		// leaves the path ending at the last detour point.
		if(!OverlapTester.pointInRectangle(EndlessBarriers.treeLeftTop, B) && !OverlapTester.pointInRectangle(EndlessBarriers.treeLeftMiddle, B) && !OverlapTester.pointInRectangle(EndlessBarriers.treeLeftBottom, B)
		&& !OverlapTester.pointInRectangle(EndlessBarriers.treeRightTop, B) && !OverlapTester.pointInRectangle(EndlessBarriers.treeRightMiddle, B) && !OverlapTester.pointInRectangle(EndlessBarriers.treeRightBottom, B)
		&& !OverlapTester.pointInRectangle(EndlessBarriers.treeCenter, B)
		&& !OverlapTester.pointInRectangle(EndlessBarriers.riverLeft, B)&& !OverlapTester.pointInRectangle(EndlessBarriers.riverMiddle, B) && !OverlapTester.pointInRectangle(EndlessBarriers.riverRight, B))
			this.pointsListIn.add(this.pointsListIn.size(), new Vector2(B));
		
		/* Delete the same 2 points following each other */
		for(int i=0; i<pointsListIn.size()-1; i++)
		{
			if(this.pointsListIn.get(i).x == this.pointsListIn.get(i+1).x && this.pointsListIn.get(i).y == this.pointsListIn.get(i+1).y)
			{
				this.pointsListIn.remove(i);
			}
		}
		
		/* delete the points where the enemy can't move */
		for(int i=0; i<pointsListIn.size(); i++)
		{
			if(this.isIntersection(pointsListIn.get(i), EndlessBarriers.treeLeftTop, EndlessBarriers.treeLeftMiddle, EndlessBarriers.treeLeftBottom,
					EndlessBarriers.treeRightTop, EndlessBarriers.treeRightMiddle, EndlessBarriers.treeRightBottom, EndlessBarriers.treeCenter, 
					EndlessBarriers.riverLeft, EndlessBarriers.riverMiddle, EndlessBarriers.riverRight))
			{
				// Removing size-i entries from the end leaves only indices 0..i-1.
				len = pointsListIn.size()-1-i;
				for(int j=0; j<len+1; j++)
				{
					pointsListIn.remove(pointsListIn.size()-1);
				}
				break;
			}
		}
	}
	
    /**
     * The segment counts as cutting rect when end is inside rect, or when ClipLine returns three
     * or more points for it.
     */
    private boolean isCut(Vector2 begin, Vector2 end, Rectangle rect)
    {
        boolean cut = true;
        if(!OverlapTester.pointInRectangle(rect, end))
        {
            ClipLine clipline = new ClipLine(begin, end);
            clipline.setCollisionArea(rect);
            clipline.pntList.clear();
            clipline.updatePntList();
            if(clipline.pntList.size() < 3)
                cut = false;
        }
        return cut;
    }
    
    /**
     * Returns true only when the point lies inside at least two of the given rectangles. With
     * fewer than two rectangles it always returns false.
     */
    private boolean isIntersection(Vector2 point, Rectangle ... rect)
    {
        for(int i =0; i<rect.length-1; i++)
        {
            if(OverlapTester.pointInRectangle(rect[i], point))
            {
                for(int j = i+1; j<rect.length; j++)
                {
                    if(OverlapTester.pointInRectangle(rect[j], point))
                        return true; 
                }
            }
        }
        return false;
    }
}
