/*
 * Moves one player soldier along a waypoint path that bends around the five wall rectangles in
 * Level01Barriers, and runs its state machine for walking, standing, fighting and dying.
 * findPointsList builds the path in pointsList: it takes the walls that the straight line from
 * start to target crosses, puts their ClipLine points in order of distance from the start, adds
 * the start and (unless it lies inside a wall) the target, then cuts the path at the first segment
 * that crosses two walls. Each frame, update hands the current pair of waypoints to moveA2B, which
 * moves at a constant speed and picks a facing. The static flag Level01World.soldiersMove is
 * shared with the world and is cleared by the selected soldier that takes the move order.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level01;

import com.gardanix.androidgames.framework.DynamicGameObject;
import com.gardanix.androidgames.framework.math.ClipLine;
import com.gardanix.androidgames.framework.math.OverlapTester;
import com.gardanix.androidgames.framework.math.Rectangle;
import com.gardanix.androidgames.framework.math.Vector2;
import com.gardanix.androidgames.treasurehunter.PointsList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Level01Soldier extends DynamicGameObject
{
	public static final float SOLDIER_WIDTH = 40;	
	public static final float SOLDIER_HEIGHT = 75;
	
	/**
	 * Facing and animation values held in kindOfMove; the two DEAD values replace LEFT and RIGHT
	 * when a fight ends.
	 */
	public static final int MOVE_UP = 0;
	public static final int MOVE_DOWN = 1;
	public static final int MOVE_LEFT = 2;
	public static final int MOVE_RIGHT = 3;
	public static final int MOVE_DEAD_LEFT = 4;
	public static final int MOVE_DEAD_RIGHT = 5;
	
	/**
	 * STAND_UP_BACK and STAND_UP_OPP are used as values of state, so they must stay distinct from
	 * MOVE, GET_IN, DIE and FIGHTING (1 to 4).
	 */
	public static final int STAND_UP = 0;
	public static final int STAND_UP_BACK = 5;
	public static final int STAND_UP_OPP = 6;
	
	public static final int BLUE = 0;
	public static final int GREEN = 1;
	public static final int PURPLE = 2;
	public static final int RED = 3;
	
	public static final int MOVE = 1;
	public static final int GET_IN = 2;
	public static final int DIE = 3;
	public static final int FIGHTING = 4;
		
	int kindOfSoldier;
	int kindOfMove;
	int state;
	float stateTime = 0;		
	
	/**
	 * Speed in world units per second, so a 0.016 s frame moves 1.28 units.
	 */
	private final float VELOCITY_SCALE = 80;
	private Vector2 unitVector = new Vector2();
	private Vector2 beginPosition = new Vector2();
	private Vector2 endPosition = new Vector2();
	private float distBeginEnd = 0;
	private float distBeginPos = 0;
	
	/**
	 * Half-width in degrees of the cone around the x axis where a diagonal step is shown as a left
	 * or right move.
	 */
	private final float ANGLE = 45;
	
	public boolean onTouched = true;
	/**
	 * When true, the next moveA2B call starts a new segment: it snaps to its first point and picks
	 * the facing again.
	 */
	private boolean updatePos = false;
	/**
	 * Index in pointsList of the waypoint where the current segment starts.
	 */
	private int index = 0;
	
	private final float FIGHTING_TIME = 2;
	private float timeSum = 0;
	
	public List<Vector2> pointsList = new ArrayList<Vector2>();
	public Level01Soldier(int kindOfSoldier, Vector2 beginPos, Vector2 endPos)
	{
		super(beginPos.x, beginPos.y, SOLDIER_WIDTH, SOLDIER_HEIGHT);
		this.kindOfSoldier = kindOfSoldier;		
		
		kindOfMove = MOVE_UP;
				
		state = MOVE;
		
		// Random start in [0, 1) seconds, so soldiers do not run their animations in step.
		stateTime = (float)Math.random()*1;
		
		// With index 0 and updatePos true, the first update snaps the soldier to pointsList[0],
		// which is a copy of beginPos.
		updatePos = true;
		index = 0;
		pointsList.clear();
		findPointsList(beginPos, endPos);
	}
	
	public void update(float deltaTime, Vector2 touchedPoint)
	{
		stateTime += deltaTime;
		if(state == STAND_UP_BACK || state == STAND_UP_OPP)
		{
			// Standing only returns to MOVE here. The flag is taken and the new path is built in
			// the MOVE branch on the next call.
			if(Level01World.soldiersMove && onTouched)
			{
				state = MOVE;
			}
		}
		else if(state == MOVE)
		{
			if(Level01World.soldiersMove && onTouched)
			{
				// Clearing the shared flag makes one tap give one path, built from where the
				// soldier is now.
				Level01World.soldiersMove = false;
				pointsList.clear();
				findPointsList(position, touchedPoint);					
				updatePos = true;
				index = 0;
			}
			
			// True while a next waypoint exists. With 3 points, segments start at index 0 and
			// index 1.
			if(index <= pointsList.size()- 2)
			{
				moveA2B(deltaTime, pointsList.get(index), pointsList.get(index+1));
				// Exact equality works because moveA2B sets position to the end point when a step
				// overshoots it.
				if(position.x == pointsList.get(index+1).x && position.y == pointsList.get(index+1).y)
				{
					index++;
					updatePos = true;
				}
			}
			else
			{
				// When the path is used up, a soldier facing down stands in the OPP pose and any
				// other facing stands in the BACK pose.
				if(kindOfMove == MOVE_DOWN)
				{
					state = STAND_UP_OPP;
				}
				else
				{
					state = STAND_UP_BACK;
				}
			}
		}			
		else if(state == GET_IN)
		{
			
		}
		else if(state == DIE)
		{
			
		}
		else if(state == FIGHTING)
		{
			// After 2 seconds of fighting the soldier dies. Only a left or right facing has a dead
			// variant, so up and down facings stay as they are.
			timeSum += deltaTime;
			if(timeSum >= FIGHTING_TIME)
			{
				state = DIE;
				
				if(kindOfMove == MOVE_LEFT)
				{
					kindOfMove = MOVE_DEAD_LEFT;
				}
				else if(kindOfMove == MOVE_RIGHT)
				{
					kindOfMove = MOVE_DEAD_RIGHT;
				}
			}
		}
	}
	
	/**
	 * Moves the soldier one frame from A toward B. On the first call for a segment it also records
	 * the endpoints and chooses a facing.
	 */
	private void moveA2B(float deltaTime, Vector2 A, Vector2 B)
	{
		if(updatePos)
		{
			position.set(A);
			updatePos = false;
			beginPosition.set(position);
			endPosition.set(B);
			
			// acos of dx over the distance gives the angle from the +x axis in [0, pi], with no
			// sign from y. Example: A(0,0), B(10,5) gives cos 0.894, about 26.6 degrees, under 45,
			// so MOVE_RIGHT. B(3,10) gives about 73.3 degrees, so MOVE_UP.
			double angle = Math.acos((endPosition.x - position.x)/endPosition.dist(position));
			
			if(endPosition.x == beginPosition.x)
			{
				if(endPosition.y > beginPosition.y)
				{
					kindOfMove = MOVE_UP;
				}
				else
				{
					kindOfMove = MOVE_DOWN;
				}
			}
			else if(endPosition.y == beginPosition.y)
			{
				if(endPosition.x > beginPosition.x)
				{
					kindOfMove = MOVE_RIGHT;
				}
				else
				{
					kindOfMove = MOVE_LEFT;
				}
			}
			else if(endPosition.y > beginPosition.y)
			{
				if(angle < ANGLE*Vector2.TO_RADIANS)
				{
					kindOfMove = MOVE_RIGHT;
				}
				else if(angle > (180 - ANGLE)*Vector2.TO_RADIANS)
				{
					kindOfMove = MOVE_LEFT;
				}
				else
				{
					kindOfMove = MOVE_UP;
				}
			}
			else if(endPosition.y < beginPosition.y)
			{
				if(angle < ANGLE*Vector2.TO_RADIANS)
				{
					kindOfMove = MOVE_RIGHT;
				}
				else if(angle > (180 - ANGLE)*Vector2.TO_RADIANS)
				{
					kindOfMove = MOVE_LEFT;
				}
				else
				{
					kindOfMove = MOVE_DOWN;
				}
			}
		}
		
		// A zero-length segment leaves position and bounds as they are.
		if((endPosition.x == beginPosition.x) && (endPosition.y == beginPosition.y))
		{
			
		}
		else
		{					
			distBeginEnd = beginPosition.dist(endPosition);
			unitVector.set((endPosition.x - beginPosition.x)/distBeginEnd, (endPosition.y - beginPosition.y)/distBeginEnd);
			
			// Steps along the unit direction by deltaTime times VELOCITY_SCALE.
			position.add(unitVector.x*deltaTime*VELOCITY_SCALE, unitVector.y*deltaTime*VELOCITY_SCALE);			
			
			distBeginPos = beginPosition.dist(position);
			// Distance is measured from the segment start, so any overshoot past B is snapped back
			// onto B.
			if(distBeginPos >= distBeginEnd)
			{
				position.set(endPosition);
			}
			
			// Keeps the collision box centred on position.
			bounds.lowerLeft.set(position).sub(bounds.width/2, bounds.height/2);
		}
	}
	
	private void findPointsList(Vector2 A, Vector2 B)
	{
		// One ClipLine is reused for each wall. Its pntList is cleared before each new collision
		// area is set.
		ClipLine clipLine = new ClipLine(A, B);
		pointsList.clear();
		int priority = 0;
		
		List<PointsList> barriersList = new ArrayList<PointsList>();
			
		//wall left
		if(isCut(A, B, Level01Barriers.wall_Left))
		{
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level01Barriers.wall_Left);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_Left_list = new ArrayList<Vector2>();
			wall_Left_list.clear();
			
			// Keeps the inner ClipLine points. With 4 points, indices 1 and 2 are copied. With
			// exactly 2, index 1 is copied.
			int len = 0;
			if(clipLine.pntList.size() == 2)
				len = 2;
			else if(clipLine.pntList.size() > 2)
				len = clipLine.pntList.size()-1;
			for(int i=1; i<len; i++)
			{
				wall_Left_list.add(new Vector2(clipLine.pntList.get(i)));
			}					
			// The priority is the order in which walls were found, which is also their index in
			// barriersList.
			barriersList.add(new PointsList(wall_Left_list, priority++));				
		}
		
		//wall right
		if(isCut(A, B, Level01Barriers.wall_Right))
		{
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level01Barriers.wall_Right);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_Right_list = new ArrayList<Vector2>();
			wall_Right_list.clear();
			
			int len = 0;
			if (clipLine.pntList.size() == 2)
				len = 2;
			else if (clipLine.pntList.size() > 2)
				len = clipLine.pntList.size() - 1;
			for (int i = 1; i < len; i++) 
			{
				wall_Right_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_Right_list, priority++));
		}	
		
		//wall bottom
		if(isCut(A, B, Level01Barriers.wall_Bottom))
		{
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level01Barriers.wall_Bottom);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_Bottom_list = new ArrayList<Vector2>();
			wall_Bottom_list.clear();
			
			int len = 0;
			if (clipLine.pntList.size() == 2)
				len = 2;
			else if (clipLine.pntList.size() > 2)
				len = clipLine.pntList.size() - 1;
			for (int i = 1; i < len; i++) 
			{
				wall_Bottom_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_Bottom_list, priority++));
		}
		
		//wall top left
		if(isCut(A, B, Level01Barriers.wall_Top_Left))
		{
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level01Barriers.wall_Top_Left);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_Top_Left_list = new ArrayList<Vector2>();
			wall_Top_Left_list.clear();
						
			int len = 0;
			if (clipLine.pntList.size() == 2)
				len = 2;
			else if (clipLine.pntList.size() > 2)
				len = clipLine.pntList.size() - 1;
			for (int i = 1; i < len; i++) 
			{
				wall_Top_Left_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_Top_Left_list, priority++));
		}
		
		//wall Top Right
		if(isCut(A, B, Level01Barriers.wall_Top_Right))
		{
			clipLine.pntList.clear();
			clipLine.setCollisionArea(Level01Barriers.wall_Top_Right);
			clipLine.updatePntList();
			ArrayList<Vector2> wall_Top_Right_list = new ArrayList<Vector2>();
			wall_Top_Right_list.clear();
			
			int len = 0;
			if (clipLine.pntList.size() == 2)
				len = 2;
			else if (clipLine.pntList.size() > 2)
				len = clipLine.pntList.size() - 1;
			for (int i = 1; i < len; i++) 
			{
				wall_Top_Right_list.add(new Vector2(clipLine.pntList.get(i)));
			}
			barriersList.add(new PointsList(wall_Top_Right_list, priority++));
		}

		//sap xep tren barrisList cac phan tu tu gan den xa (d tu A)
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
		
		//xay dung pointList
		for(int i=0; i<barriersList.size();i++)
		{
			// Finds the wall whose priority is i and appends copies of its points.
			for(int j=0; j<barriersList.size();j++)
			{
				if(barriersList.get(j).priority == i)
				{
					for(int k=0; k<barriersList.get(j).pointsList.size();k++)
					{
						pointsList.add(new Vector2(barriersList.get(j).pointsList.get(k)));
					}
					break;
				}
			}
		}
		
		//them diem A, B
		pointsList.add(0, new Vector2(A));
		// A target inside a wall is not added, so the path ends at the last clip point in front of
		// it.
		if(!OverlapTester.pointInRectangle(Level01Barriers.wall_Left, B)
				&& !OverlapTester.pointInRectangle(Level01Barriers.wall_Right, B)
				&& !OverlapTester.pointInRectangle(Level01Barriers.wall_Bottom, B)
				&& !OverlapTester.pointInRectangle(Level01Barriers.wall_Top_Left, B)
				&& !OverlapTester.pointInRectangle(Level01Barriers.wall_Top_Right, B))
		{
			pointsList.add(pointsList.size(), new Vector2(B));
		}
		
		//check trung
		for(int i=0; i<pointsList.size()-1; i++)
		{
			// Removes a point that equals its successor.
			if(pointsList.get(i).x == pointsList.get(i+1).x
					&& pointsList.get(i).y == pointsList.get(i+1).y)
			{
				pointsList.remove(i);
			}
		}
		
		//cut the path at the first segment crossing two barriers
		for(int i=0; i<pointsList.size()-1; i++)
		{
			if(cutsTwoBarriers(pointsList.get(i), pointsList.get(i+1), 
				Level01Barriers.wall_Left, Level01Barriers.wall_Right, 
				Level01Barriers.wall_Bottom, Level01Barriers.wall_Top_Left, 
				Level01Barriers.wall_Top_Right))
			{
				// Counts the points after index i. With 5 points and i = 1, 3 are removed and
				// points 0 and 1 remain.
				int len = (pointsList.size()-1) - (i+1) + 1;
				//remove all pointsList from i+1
				for(int j=0; j<len; j++)
				{
					pointsList.remove(pointsList.size()-1);
				}
				break;
			}
		}
	}
	
	/**
	 * Returns true as soon as the segment hits two of the given rectangles. Otherwise it returns
	 * false.
	 */
	private boolean cutsTwoBarriers(Vector2 begin, Vector2 end, Rectangle...rect)
	{
		// Checks the rectangles in argument order and stops at the second hit.
		int cutCount = 0;
		for(int i=0; i<rect.length; i++)
		{
			if(isIntersectionLineRect(begin, end, rect[i]))
				cutCount ++;
				
			if(cutCount == 2)
			{
				return true;
			}
		}
		return false;
	}
		
	private boolean isCut(Vector2 begin, Vector2 end, Rectangle rect)
	{
		// An end point inside the rectangle counts as a cut, whatever ClipLine reports.
		if(OverlapTester.pointInRectangle(rect, end))
			return true;
		else
		{
			ClipLine clipline = new ClipLine(begin, end);
			clipline.setCollisionArea(rect);
			clipline.pntList.clear();
			clipline.updatePntList();
			// Fewer than 3 clip points counts as no crossing.
			if(clipline.pntList.size() < 3)
				return false;
			else
				return true;
		}
	}
	/**
	 * Like isCut, but with a 2-point ClipLine result it also counts an axis-aligned segment lying
	 * on one of the rectangle's edge lines. Example: begin(100,0), end(100,500),
	 * lowerLeft(100,200): x matches the left edge and 200 lies strictly between 0 and 500, so the
	 * result is true.
	 */
	private boolean isIntersectionLineRect(Vector2 begin, Vector2 end, Rectangle rect)
	{
		if(OverlapTester.pointInRectangle(rect, end))
			return true;
		else
		{
			ClipLine clipline = new ClipLine(begin, end);
			clipline.setCollisionArea(rect);
			clipline.pntList.clear();
			clipline.updatePntList();
			
			if(clipline.pntList.size() <3)
			{
				if(clipline.pntList.size() == 2
						&& (((begin.x == end.x)
								&& ((begin.x == rect.lowerLeft.x || begin.x == rect.lowerLeft.x + rect.width)
										&& ((rect.lowerLeft.y > begin.y && rect.lowerLeft.y < end.y)
												|| (rect.lowerLeft.y < begin.y && rect.lowerLeft.y > end.y))))
						|| ((begin.y == end.y)
								&& ((begin.y == rect.lowerLeft.y || begin.y == rect.lowerLeft.y + rect.height)
										&& ((rect.lowerLeft.x > begin.x && rect.lowerLeft.x < end.x)
												|| (rect.lowerLeft.x < begin.x && rect.lowerLeft.x > end.x))))))
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			else
			{
				return true;
			}
		}
	}
}
