/*
 * Moves a patrolling enemy around level one. update runs a small state machine: the enemy stands
 * for stopTime, walks from waypoint to waypoint along pointsListOut, or after chaseSoldier heads
 * for the soldier's saved position. After backMission or standKill it returns to the nearest
 * waypoint. Each walk goes through moveA2BOut, which gets a detour around the Level01Barriers
 * walls from findPointsList, and then moveA2BIn, which steps along one leg and keeps bounds and
 * both circles on position. The flags updatePosOut and updatePosIn tell those two methods to
 * rebuild the path or start a new leg.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level01;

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

public class Level01Enemy extends DynamicGameObject
{
    public static final float ENEMY_WIDTH = 40;
    public static final float ENEMY_HEIGHT = 75;

    /**
     * Radii for vision and visionKill; moveA2BIn re-centers both circles on position whenever it
     * moves the enemy.
     */
    public static final float VISION_RADIUS = 107;
    public static final float VISION_KILL_RADIUS = 30;

    //Enemy's state
    public static final int STATE_STAND_UP = 0;
    /**
     * update treats STAND_UP, STAND_UP_BACK and STAND_UP_OPP alike as standing. OPP follows a
     * downward move, BACK any other move, and plain STAND_UP comes from standKill.
     */
    public static final int STATE_MOVE = 1;
    public static final int STATE_REALIZED = 2;
    public static final int STATE_BACK_MISSION = 3;
    public static final int STATE_STAND_UP_BACK = 4;
    public static final int STATE_STAND_UP_OPP = 5;

    //kind of move
    public static final int MOVE_UP = 0;
    public static final int MOVE_DOWN = 1;
    public static final int MOVE_LEFT = 2;
    public static final int MOVE_RIGHT = 3;
    public static final int MOVE_KILL_LEFT = 4;
    public static final int MOVE_KILL_RIGHT = 5;

    /**
     * Half-width in degrees of the cones around the horizontal axis that make a slanted leg count
     * as left or right; steeper legs count as up or down.
     */
    private final float ANGLE = 45;

    int state;
    float stateTime = 0;

    /**
     * Copy of the soldier's position from the latest chaseSoldier call; it stays the chase target
     * until the next call.
     */
    private Vector2 soldierPos = new Vector2();

    /**
     * Speed in units per second: 40 on patrol and after backMission, 60 after chaseSoldier.
     */
    private float velocityScale = 40;
    /**
     * Working values for the current leg, set by moveA2BIn: its start and end, its direction, and
     * the two distances compared to detect arrival.
     */
    private Vector2 unitVector = new Vector2();
    private Vector2 beginPosition = new Vector2();
    private  Vector2 endPosition = new Vector2();
    private float distBeginEnd = 0;
    private float distBeginPos = 0;
    /**
     * When true, the next moveA2BOut call rebuilds pointsListIn; it is set whenever the target
     * changes.
     */
    private boolean updatePosOut = false;
    private int indexOut = 0;
    /**
     * Direction of the latest leg; it also picks the standing state after each stop.
     */
    int kindOfMove;
    /**
     * Current detour path, starting at the leg origin; findPointsList rebuilds it.
     */
    public List<Vector2> pointsListIn = new ArrayList<Vector2>();
    /**
     * When true, moveA2BIn starts the leg at pointsListIn[indexIn] and snaps position to its first
     * point.
     */
    private boolean updatePosIn = false;
    private int indexIn = 0;
    private final float stopTime;
    private float timeSum = 0;
    /**
     * Set by backMission and standKill so the next end of a stand sends the enemy to waypoint
     * backIndex, the nearest one, instead of resuming the patrol.
     */
    private boolean backMission = false;
    private int backIndex = 0;
    /**
     * Sound gates: firstChase is rearmed in STATE_BACK_MISSION, firstCut on every moveA2BOut call.
     */
    public boolean firstChase = true;
    public boolean firstCut = true;
    /**
     * Patrol route: a copy of the spawn point, then the constructor's points as passed, walked in
     * order and restarted at index 0.
     */
    public List<Vector2> pointsListOut;

    Circle vision, visionKill;

    /**
     * With no points the route has one entry, and the STATE_MOVE branch of update never starts a
     * leg.
     */
    public Level01Enemy(float x, float y, int state, float stopTime, Vector2... points)
    {
        super(x, y, ENEMY_WIDTH, ENEMY_HEIGHT);
        stateTime = (float)Math.random() * 4;

        vision = new Circle(position.x, position.y, VISION_RADIUS);
        visionKill = new Circle(position.x, position.y, VISION_KILL_RADIUS);

        pointsListOut = new ArrayList<Vector2>();
        pointsListOut.add(new Vector2(position));
        for (int i = 0; i < points.length; i++)
        {
            pointsListOut.add(points[i]);
        }

        this.state = state;

        this.stopTime = stopTime;
    }

    /**
     * Exact equality checks against targets work because moveA2BIn sets position exactly onto a
     * leg's end.
     */
    public void update(float deltaTime)
    {
        stateTime += deltaTime;

        if (state == STATE_STAND_UP || state == STATE_STAND_UP_BACK || state == STATE_STAND_UP_OPP)
        {
            timeSum += deltaTime;
            // Example: with stopTime 2 and frames of 0.5 s, timeSum reaches 2 on the fourth frame
            // and the enemy starts moving.
            if (timeSum >= stopTime)
            {
                timeSum = 0;
                updatePosOut = true;
                if (backMission)
                {
                    backMission = false;
                    // Nearest waypoint by straight-line distance from where the enemy stopped.
                    backIndex = indexClosestPoint();
                    state = STATE_BACK_MISSION;
                }
                else
                {
                    state = STATE_MOVE;
                }
            }
        }
        else
        {
            if (state == STATE_MOVE)
            {
                // indexOut + 1 must exist. After the last waypoint, the else branch resets to 0,
                // and the next leg begins at waypoint 0 because moveA2BIn sets position to a leg's
                // first point.
                if (indexOut <= pointsListOut.size() - 2)
                {
                    moveA2BOut(deltaTime,pointsListOut.get(indexOut),pointsListOut.get(indexOut + 1));

                    if (position.x == pointsListOut.get(indexOut + 1).x && position.y == pointsListOut.get(indexOut + 1).y)
                    {
                        indexOut++;
                        updatePosOut = true;

                        if (kindOfMove == MOVE_DOWN)
                        {
                            state = STATE_STAND_UP_OPP;
                        } else
                        {
                            state = STATE_STAND_UP_BACK;
                        }
                    }
                }
                else
                {
                    indexOut = 0;
                    updatePosOut = true;
                }
            }
            else
            {
                if (state == STATE_REALIZED)
                {
                    // Only a new chaseSoldier call sets updatePosOut, which is what recomputes
                    // this path. update never leaves STATE_REALIZED; only chaseSoldier,
                    // backMission or standKill change the state.
                    moveA2BOut(deltaTime, position, soldierPos);
                }
                else if (state == STATE_BACK_MISSION)
                {
                    firstChase = true;

                    moveA2BOut(deltaTime, position, pointsListOut.get(backIndex));
                    if (position.x == pointsListOut.get(backIndex).x && position.y == pointsListOut.get(backIndex).y)
                    {
                        // The patrol then resumes from the waypoint reached, not from where it was
                        // when the chase began.
                        indexOut = backIndex;
                        if (kindOfMove == MOVE_DOWN)
                        {
                            state = STATE_STAND_UP_OPP;
                        } else
                        {
                            state = STATE_STAND_UP_BACK;
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads A and B only when updatePosOut is set; otherwise it follows the cached pointsListIn.
     * Once indexIn reaches the last point, calls move nothing.
     */
    private void moveA2BOut(float deltaTime, Vector2 A, Vector2 B)
    {
        firstCut = true;

        if (updatePosOut)
        {
            updatePosOut = false;

            findPointsList(A, B);
            updatePosIn = true;
            indexIn = 0;
        }

        // n points give n − 1 legs, so indexIn runs from 0 to n − 2; an empty or one-point path
        // gives no leg.
        if (indexIn <= pointsListIn.size() - 2)
        {
            moveA2BIn(deltaTime, pointsListIn.get(indexIn), pointsListIn.get(indexIn + 1));

            if (position.x == pointsListIn.get(indexIn + 1).x && position.y == pointsListIn.get(indexIn + 1).y)
            {
                indexIn++;
                updatePosIn = true;
            }
        }
    }

    /**
     * Reads A and B only at the start of a leg; later calls reuse beginPosition and endPosition
     * and advance position by velocityScale × deltaTime.
     */
    private void moveA2BIn(float deltaTime, Vector2 A, Vector2 B)
    {
        if (updatePosIn)
        {
            updatePosIn = false;

            //Get Position
            position.set(A);
            beginPosition.set(A);
            endPosition.set(B);

            // Angle between the leg and the +x axis, from 0 to π. A zero-length leg makes it NaN,
            // but then the equal-x branch below catches it and yields MOVE_DOWN.
            double angle = Math.acos((endPosition.x - beginPosition.x) / endPosition.dist(beginPosition));

            //detect direction
            if (endPosition.x == beginPosition.x)
            {
                if (endPosition.y > beginPosition.y)
                {
                    kindOfMove = MOVE_UP;
                }
                else
                {
                    kindOfMove = MOVE_DOWN;
                }
            }
            else if (endPosition.y == beginPosition.y)
            {
                if (endPosition.x > beginPosition.x)
                {
                    kindOfMove = MOVE_RIGHT;
                }
                else
                {
                    kindOfMove = MOVE_LEFT;
                }
            }
            else
            {
                // Example: from (100,100) to (200,150), cos = 100/111.8, so the angle is about
                // 26.6°, under 45°, giving MOVE_RIGHT. To (120,200) the angle is about 78.7° and
                // dy > 0, giving MOVE_UP.
                if (endPosition.y > beginPosition.y)
                {
                    if (angle < ANGLE * Vector2.TO_RADIANS)
                    {
                        kindOfMove = MOVE_RIGHT;
                    }
                    else if (angle > (180 - ANGLE) * Vector2.TO_RADIANS)
                    {
                        kindOfMove = MOVE_LEFT;
                    }
                    else
                    {
                        kindOfMove = MOVE_UP;
                    }
                }
                else if (endPosition.y < beginPosition.y)
                {
                    if (angle < ANGLE * Vector2.TO_RADIANS)
                    {
                        kindOfMove = MOVE_RIGHT;
                    }
                    else if (angle > (180 - ANGLE) * Vector2.TO_RADIANS)
                    {
                        kindOfMove = MOVE_LEFT;
                    }
                    else
                    {
                        kindOfMove = MOVE_DOWN;
                    }
                }
            }
        }

        // A zero-length leg does not move; position already equals its end, so the caller's
        // arrival check passes.
        if (endPosition.x != beginPosition.x || endPosition.y != beginPosition.y)
        {
            distBeginEnd = beginPosition.dist(endPosition);
            unitVector.set((endPosition.x - beginPosition.x) / distBeginEnd, (endPosition.y - beginPosition.y) / distBeginEnd);

            position.add(unitVector.x * deltaTime * velocityScale, unitVector.y * deltaTime * velocityScale);

            distBeginPos = beginPosition.dist(position);
            // Measured from the leg start, so overshoot is caught. A 10-unit leg at speed 40 with
            // deltaTime 0.3 moves 12 units; since 12 ≥ 10, position snaps to the end.
            if (distBeginPos >= distBeginEnd)
            {
                position.set(endPosition);
            }

            //update bounds
            bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
            //update vision
            vision.center.set(position);
            visionKill.center.set(position);
        }
    }

    /**
     * Starts a chase toward the soldier's current position at speed 60 and forces a new detour.
     * The sound plays only while firstChase is set.
     */
    public void chaseSoldier(Level01Soldier soldier)
    {
        if(firstChase)
        {
            firstChase = false;
            MainMenuAssets.playSound(EndlessModeAssets.chaseSound);
        }

        soldierPos.set(soldier.position);

        updatePosOut = true;
        velocityScale = 60;

        state = STATE_REALIZED;
    }

    /**
     * Ends a chase: patrol speed is restored and a stand begins with timeSum at zero. When it
     * ends, the backMission flag makes update head for the nearest waypoint.
     */
    public void backMission()
    {
       updatePosOut = true;
       velocityScale = 40;

        timeSum = 0;
        if (kindOfMove == MOVE_DOWN)
        {
            state = STATE_STAND_UP_OPP;
        }
        else
        {
            state = STATE_STAND_UP_BACK;
        }

        backMission = true;
    }

    /**
     * Stands in STATE_STAND_UP and schedules a return to the nearest waypoint. Unlike backMission,
     * it leaves timeSum, velocityScale and updatePosOut as they are.
     */
    public void standKill()
    {
        if(firstCut)
        {
            firstCut = false;

            MainMenuAssets.playSound(EndlessModeAssets.swordsCollideSound);
        }

        state = STATE_STAND_UP;
        backMission = true;
    }

    /**
     * Linear scan; on equal distances the lower index wins, since only a strictly smaller distance
     * replaces the minimum.
     */
    private int indexClosestPoint()
    {
        int closestIndex = 0;
        float min= position.dist(pointsListOut.get(0));
        for(int i = 1;i < pointsListOut.size();i++)
        {
            if(position.dist(pointsListOut.get(i)) < min)
            {
                min = position.dist(pointsListOut.get(i));
                closestIndex = i;
            }
        }

        return closestIndex;
    }

    /**
     * Builds pointsListIn from three parts: A first, then the inner ClipLine points of each wall
     * the line A→B crosses, nearest wall first, then B unless B lies inside a wall. The path is
     * cut at the first leg that crosses two walls.
     */
    private void findPointsList(Vector2 A, Vector2 B)
    {
        ClipLine clipLine = new ClipLine(A,B);
        pointsListIn.clear();

        // Each crossed wall gets a priority equal to its index here, in check order left, right,
        // bottom, top-left, top-right.
        ArrayList<PointsList> barriersList = new ArrayList<PointsList>();
        int priority = 0;

        int len;

        if(isCut(A,B, Level01Barriers.wall_Left))
        {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level01Barriers.wall_Left);
            clipLine.updatePntList();

            ArrayList<Vector2> wall_Left_list = new ArrayList<Vector2>();
            wall_Left_list.clear();

            len = 0;
            // Keeps the inner clip points: with two points only index 1; with more, indices 1 to
            // size − 2. For example, size 4 keeps indices 1 and 2. The four blocks below repeat
            // this.
            if(clipLine.pntList.size() == 2)
            {
                len = 2;
            }
            else if(clipLine.pntList.size() > 2)
            {
                len = clipLine.pntList.size() - 1;
            }

            for(int i = 1;i < len;i++)
            {
                wall_Left_list.add(new Vector2(clipLine.pntList.get(i)));
            }

            barriersList.add(new PointsList(wall_Left_list, priority));
            priority++;
        }

        if(isCut(A,B, Level01Barriers.wall_Right))
        {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level01Barriers.wall_Right);
            clipLine.updatePntList();

            ArrayList<Vector2> wall_Right_list = new ArrayList<Vector2>();
            wall_Right_list.clear();

            len = 0;
            if(clipLine.pntList.size() == 2)
            {
                len = 2;
            }
            else if(clipLine.pntList.size() > 2)
            {
                len = clipLine.pntList.size() - 1;
            }

            for(int i = 1;i < len;i++)
            {
                wall_Right_list.add(new Vector2(clipLine.pntList.get(i)));
            }

            barriersList.add(new PointsList(wall_Right_list, priority));
            priority++;
        }

        if(isCut(A,B, Level01Barriers.wall_Bottom))
        {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level01Barriers.wall_Bottom);
            clipLine.updatePntList();

            ArrayList<Vector2> wall_Bottom_list = new ArrayList<Vector2>();
            wall_Bottom_list.clear();

            len = 0;
            if(clipLine.pntList.size() == 2)
            {
                len = 2;
            }
            else if(clipLine.pntList.size() > 2)
            {
                len = clipLine.pntList.size() - 1;
            }

            for(int i = 1;i < len;i++)
            {
                wall_Bottom_list.add(new Vector2(clipLine.pntList.get(i)));
            }

            barriersList.add(new PointsList(wall_Bottom_list, priority));
            priority++;
        }

        if(isCut(A,B, Level01Barriers.wall_Top_Left))
        {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level01Barriers.wall_Top_Left);
            clipLine.updatePntList();

            ArrayList<Vector2> wall_Top_Left_list = new ArrayList<Vector2>();
            wall_Top_Left_list.clear();

            len = 0;
            if(clipLine.pntList.size() == 2)
            {
                len = 2;
            }
            else if(clipLine.pntList.size() > 2)
            {
                len = clipLine.pntList.size() - 1;
            }

            for(int i = 1;i < len;i++)
            {
                wall_Top_Left_list.add(new Vector2(clipLine.pntList.get(i)));
            }

            barriersList.add(new PointsList(wall_Top_Left_list, priority));
            priority++;
        }

        if(isCut(A,B,Level01Barriers.wall_Top_Right))
        {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level01Barriers.wall_Top_Right);
            clipLine.updatePntList();

            ArrayList<Vector2> wall_Top_Right_list = new ArrayList<Vector2>();
            wall_Top_Right_list.clear();

            len = 0;
            if(clipLine.pntList.size() == 2)
            {
                len = 2;
            }
            else if(clipLine.pntList.size() > 2)
            {
                len = clipLine.pntList.size() - 1;
            }

            for(int i = 1;i < len;i++)
            {
                wall_Top_Right_list.add(new Vector2(clipLine.pntList.get(i)));
            }

            barriersList.add(new PointsList(wall_Top_Right_list, priority));
        }

        //sort priority

        for(int i = 0;i < barriersList.size() - 1;i++)
        {
            for(int j = i + 1;j < barriersList.size();j++)
            {
                // Exchange sort, ascending, by distance from A to each wall's first kept point.
                // Priorities swap along with the entries, so priority always equals list index,
                // and the loop below appends walls in sorted order.
                if (A.dist(barriersList.get(j).pointsList.get(0)) < A.dist(barriersList.get(i).pointsList.get(0)))
                {
                    int tempPriority = barriersList.get(j).priority;
                    barriersList.get(j).priority = barriersList.get(i).priority;
                    barriersList.get(i).priority = tempPriority;
                    Collections.swap(barriersList, i, j);
                }
            }
        }

        //points List
        for(int i = 0;i < barriersList.size();i++)
        {
            for(int j = 0;j < barriersList.size();j++)
            {
                if(barriersList.get(j).priority == i)
                {
                    for(int k = 0;k < barriersList.get(j).pointsList.size();k++)
                    {
                        pointsListIn.add(new Vector2(barriersList.get(j).pointsList.get(k)));
                    }
                    break;
                }
            }
        }

        //add first point
        pointsListIn.add(0, new Vector2(A));
        // If B lies inside a wall, it is left out and the path ends at the last detour point.
        if(!OverlapTester.pointInRectangle(Level01Barriers.wall_Left,B) &&
                !OverlapTester.pointInRectangle(Level01Barriers.wall_Right,B) &&
                !OverlapTester.pointInRectangle(Level01Barriers.wall_Bottom,B) &&
                !OverlapTester.pointInRectangle(Level01Barriers.wall_Top_Left,B) &&
                !OverlapTester.pointInRectangle(Level01Barriers.wall_Top_Right,B))
        {
            pointsListIn.add(pointsListIn.size(), new Vector2(B));
        }

        //remove duplicate points
        for(int i = 0;i < pointsListIn.size() - 1;i++)
        {
            // Drops the first of two adjacent equal points so that pair leaves no zero-length leg.
            if(pointsListIn.get(i).x == pointsListIn.get(i + 1).x && pointsListIn.get(i).y == pointsListIn.get(i + 1).y)
            {
                pointsListIn.remove(i);
            }
        }


        //remove intersection lines
        for(int i = 0;i < pointsListIn.size() - 1;i++)
        {
            // At the first leg crossing two walls, every point after that leg's start is removed.
            // Example: with 5 points and i = 1, removeCount = 3, leaving points 0 and 1.
            if(cutsTwoBarriers(pointsListIn.get(i), pointsListIn.get(i + 1), Level01Barriers.wall_Left,
                    Level01Barriers.wall_Right, Level01Barriers.wall_Bottom, Level01Barriers.wall_Top_Left,
                    Level01Barriers.wall_Top_Right))
            {
                int removeCount = pointsListIn.size() - 1 - (i + 1) + 1;

                for(int j = 0;j < removeCount;j++)
                {
                    pointsListIn.remove(pointsListIn.size() - 1);
                }
                break;
            }
        }
    }

    /**
     * A wall counts as cut when end lies inside it. Otherwise it counts only if clipping begin→end
     * against it yields at least three points.
     */
    private boolean isCut(Vector2 begin, Vector2 end, Rectangle rect)
    {
        boolean cut = true;

        if(!OverlapTester.pointInRectangle(rect,end))
        {
            ClipLine clipline = new ClipLine(begin, end);

            clipline.setCollisionArea(rect);
            clipline.pntList.clear();

            clipline.updatePntList();

            if (clipline.pntList.size() < 3)
            {
                cut = false;
            }
        }

        return cut;
    }

    /**
     * True once two of the given walls are cut by begin→end; checking stops at the second.
     */
    private boolean cutsTwoBarriers(Vector2 begin, Vector2 end, Rectangle... rect)
    {
        int cutCount = 0;
        boolean result = false;

        for(int i = 0;i < rect.length;i++)
        {
            if(isCut(begin,end,rect[i]))
            {
                cutCount++;
            }

            if(cutCount == 2)
            {
                result = true;
                break;
            }
        }
        return  result;
    }
}
