/*
 * Moves a patrolling enemy along a looping list of waypoints, pausing at each one, chasing a
 * target position when told to, and then returning to the nearest waypoint. update is the
 * per-frame entry point and branches on state. Every movement goes through moveA2BOut, which
 * rebuilds a detour path around the barrier rectangles with findPointsList whenever updatePosOut
 * is set, and moveA2BIn, which walks one straight segment of that path at velocityScale units per
 * second. Outside callers use chaseSoldier, backMission and standKill to switch state and set the
 * flags that update reads on the next frame. The route index, the detour path and these flags are
 * mutable state shared by all of these methods.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level08;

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
import java.util.List;

public class Level08Enemy extends DynamicGameObject
{
    /**
     * Size of the bounding rectangle; moveA2BIn keeps it centred on position by placing its
     * lower-left corner at position minus half of each size.
     */
    public static final float ENEMY_WIDTH = 40;
    public static final float ENEMY_HEIGHT = 75;

    /**
     * Half-width, in degrees, of the sectors around the horizontal axis that count as left or
     * right moves; any heading steeper than this counts as up or down.
     */
    private final float ANGLE = 45;
    /**
     * Grows every frame in update and is never reset here; it starts at a random value in [0, 4)
     * rather than at 0.
     */
    float stateTime = 0;

    /**
     * update handles the three standing states in one branch; when a stand ends, only the
     * backMission flag decides whether the next state is STATE_MOVE or STATE_BACK_MISSION.
     */
    public static final int STATE_STAND_UP = 0;
    public static final int STATE_MOVE = 1;
    public static final int STATE_REALIZED = 2;
    public static final int STATE_BACK_MISSION = 3;
    public static final int STATE_STAND_UP_BACK = 4;
    public static final int STATE_STAND_UP_OPP = 5;

    /**
     * moveA2BIn sets these from the direction of the current segment; a MOVE_DOWN heading makes a
     * stop use STATE_STAND_UP_OPP instead of STATE_STAND_UP_BACK.
     */
    public static final int MOVE_UP = 0;
    public static final int MOVE_DOWN = 1;
    public static final int MOVE_LEFT = 2;
    public static final int MOVE_RIGHT = 3;
    public static final int MOVE_KILL_LEFT = 4;
    public static final int MOVE_KILL_RIGHT = 5;

    /**
     * Radii of vision and visionKill, both centred on position and moved with it in moveA2BIn.
     */
    public static final float VISION_RADIUS = 107;
    public static final float VISION_KILL_RADIUS = 30;

    /**
     * Target taken by chaseSoldier; set copies the coordinates, so later moves of the soldier do
     * not change it until chaseSoldier is called again.
     */
    private Vector2 soldierPos = new Vector2();
    /**
     * Speed in units per second; it starts at 40, chaseSoldier raises it to 60 and backMission
     * sets it back to 40.
     */
    private float velocityScale = 40;
    private Vector2 unitVector = new Vector2();

    /**
     * Current state; chaseSoldier, backMission, standKill and update all write it.
     */
    int state;
    /**
     * Heading of the segment being walked; it is read when the enemy stops, to choose between the
     * two standing states.
     */
    int kindOfMove;

    /**
     * Seconds each stand lasts before update starts the next move; timeSum counts toward it.
     */
    private final float stopTime;
    /**
     * Ends of the straight segment that moveA2BIn is walking, copied from the detour path when the
     * segment starts.
     */
    private Vector2 beginPosition = new Vector2();
    private Vector2 endPosition = new Vector2();

    /**
     * Scratch distances recomputed on every moving frame; once distBeginPos reaches distBeginEnd
     * the step has overshot, and position is clamped to endPosition.
     */
    private float distBeginEnd = 0;
    private float distBeginPos = 0;

    /**
     * When true, the next moveA2BOut call throws away the detour path and builds a new one from
     * its A to its B; it is set at the start of every leg and on every chase call.
     */
    private boolean updatePosOut = false;
    /**
     * Index of the waypoint the current patrol leg starts from; the leg ends at indexOut + 1.
     */
    private int indexOut = 0;
    /**
     * Patrol route: index 0 is the spawn position, followed by the constructor's points in order.
     */
    public List<Vector2> pointsListOut = new ArrayList<Vector2>();
    /**
     * Detour path for the current leg, rebuilt by findPointsList; each pair of consecutive entries
     * is one straight segment that is actually walked.
     */
    public List<Vector2> pointsListIn = new ArrayList<Vector2>();
    /**
     * Asks moveA2BIn to snap to the next segment's start and recompute its heading.
     */
    private boolean updatePosIn = false;
    /**
     * Index in pointsListIn of the segment being walked.
     */
    private int indexIn = 0;

    /**
     * Time spent in the current stand; it is reset when the stand ends and by backMission.
     */
    private float timeSum = 0;

    /**
     * Set by backMission and standKill so that the end of the next stand leads to
     * STATE_BACK_MISSION instead of resuming the route; backIndex holds the waypoint chosen at
     * that point.
     */
    private boolean backMission = false;
    private int backIndex = 0;

    /**
     * One-shot flags for the chase sound and the sword sound: each sound plays only while its flag
     * is true, and playing it clears the flag. STATE_BACK_MISSION sets firstChase again, and every
     * moveA2BOut call sets firstCut again.
     */
    public boolean firstChase = true;
    public boolean firstCut = true;

    /**
     * Circles centred on position; they are updated only on frames where moveA2BIn takes a step,
     * so they keep their last place while the enemy stands.
     */
    Circle vision;
    Circle visionKill;

    /**
     * points are the route after the spawn point; they are added by reference, not copied. With no
     * points the route holds only the spawn position, so STATE_MOVE never finds a leg and keeps
     * resetting indexOut to 0.
     */
    public Level08Enemy(float x, float y, int state, float stopTime, Vector2... points)
    {
        super(x, y, ENEMY_WIDTH, ENEMY_HEIGHT);
        // Math.random() lies in [0, 1), so stateTime starts in [0, 4).
        this.stateTime = (float) Math.random() * 4;
        vision = new Circle(position.x, position.y, VISION_RADIUS);
        visionKill = new Circle(position.x, position.y, VISION_KILL_RADIUS);
        // The spawn position is copied, so later changes to position do not alter the route's
        // first point.
        pointsListOut.add(new Vector2(position));

        for (int i = 0; i < points.length; i++)
            pointsListOut.add(points[i]);
        this.state = state;
        this.stopTime = stopTime;
    }


    /**
     * Advances the state machine by one frame; both the stand timer and the movement speed treat
     * deltaTime as seconds.
     */
    public void update(float deltaTime)
    {
        stateTime += deltaTime;

        // All three standing states only count time; when stopTime is reached the stand ends, and
        // updatePosOut forces a fresh detour path for the move that follows.
        if ((state == STATE_STAND_UP) || (state == STATE_STAND_UP_BACK) || (state == STATE_STAND_UP_OPP))
        {
            timeSum += deltaTime;
            if (timeSum >= stopTime)
            {
                timeSum = 0;
                updatePosOut = true;
                if (backMission)
                {
                    backMission = false;
                    // Picks the route waypoint nearest to where the enemy stopped, so the return
                    // leg heads there rather than to the leg it left.
                    backIndex = indexClosestPoint();
                    state = STATE_BACK_MISSION;
                }
                else state = STATE_MOVE;
            }

        }
        else if (state == STATE_MOVE)
        {
            // A leg exists only while indexOut + 1 is a valid index; with 3 route points the legs
            // run 0→1 and 1→2, and at indexOut 2 the else branch wraps to 0.
            if (indexOut <= pointsListOut.size() - 2)
            {
                moveA2BOut(deltaTime, pointsListOut.get(indexOut), pointsListOut.get(indexOut + 1));
                // Exact equality can match because moveA2BIn clamps position to endPosition once a
                // step overshoots, and the detour path's last point is a copy of this waypoint
                // whenever the path ends at it.
                if ((position.x == (pointsListOut.get(indexOut + 1).x))
                        && (position.y == (pointsListOut.get(indexOut + 1).y)))
                {
                    // On arrival the leg advances, a new detour path is requested, and the enemy
                    // stands; which standing state it takes depends on the heading of the last
                    // segment.
                    indexOut++;
                    updatePosOut = true;
                    if (kindOfMove == MOVE_DOWN) state = STATE_STAND_UP_OPP;
                    else state = STATE_STAND_UP_BACK;
                }
            }
            else
            {
                // Past the last waypoint the route restarts at index 0; the next frame builds a
                // path from waypoint 0, and moveA2BIn sets position to that path's first point.
                indexOut = 0;
                updatePosOut = true;
            }
        }
        else if (state == STATE_REALIZED)
        {
            // The chase path is rebuilt only when updatePosOut is set, and chaseSoldier sets it on
            // every call, so the target is refreshed as often as chaseSoldier runs.
            moveA2BOut(deltaTime, position, soldierPos);
        }
        else if (state == STATE_BACK_MISSION)
        {
            // Re-enables the chase sound for the next chaseSoldier call.
            firstChase = true;
            // The detour starts from the current position and ends at the nearest waypoint chosen
            // when the stand ended.
            moveA2BOut(deltaTime, position, pointsListOut.get(backIndex));
            if ((position.x == (pointsListOut.get(backIndex).x)) && (position.y == (pointsListOut.get(backIndex).y)))
            {
                // The route resumes from the waypoint just reached, so the next leg goes to
                // backIndex + 1, or wraps if it was the last one.
                indexOut = backIndex;
                if (kindOfMove == MOVE_DOWN) state = STATE_STAND_UP_OPP;
                else state = STATE_STAND_UP_BACK;
            }
        }
    }

    /**
     * Walks the detour path from A to B one segment at a time; A and B are read only when
     * updatePosOut is set, and later calls keep following the stored pointsListIn whatever
     * arguments they pass.
     */
    private void moveA2BOut(float deltaTime, Vector2 A, Vector2 B)
    {
        // Re-enables the sword sound whenever the enemy is in one of the moving states.
        firstCut = true;
        if (updatePosOut)
        {
            updatePosOut = false;
            findPointsList(A, B);
            updatePosIn = true;
            indexIn = 0;
        }
        // Once indexIn is past the last segment nothing moves, so the enemy stays at the path's
        // last point until updatePosOut is set again.
        if (indexIn <= pointsListIn.size() - 2)
        {
            moveA2BIn(deltaTime, pointsListIn.get(indexIn), pointsListIn.get(indexIn + 1));
            // Reaching the end of a segment moves on to the next one and flags it for setup in
            // moveA2BIn.
            if ((position.x == (pointsListIn.get(indexIn + 1).x)) && (position.y == (pointsListIn.get(indexIn + 1).y)))
            {
                indexIn++;
                updatePosIn = true;
            }
        }
    }

    /**
     * Steps position from A toward B by velocityScale * deltaTime, setting up the segment and its
     * heading on the first call after updatePosIn is set.
     */
    private void moveA2BIn(float deltaTime, Vector2 A, Vector2 B)
    {
        if (updatePosIn)
        {
            updatePosIn = false;
            // Snapping to A makes each segment start exactly at its first point, even if position
            // had drifted from it.
            position.set(A);
            beginPosition.set(A);
            endPosition.set(B);
            // The acos of dx over the segment length gives the angle from the positive x axis in
            // [0, π] without the sign of y, so the y comparisons below choose up or down. Example:
            // from (0,0) to (40,30) the length is 50 and acos(0.8) ≈ 36.9°, under 45°, so the move
            // is MOVE_RIGHT; to (30,40), acos(0.6) ≈ 53.1°, so it is MOVE_UP.
            double angle = Math.acos((endPosition.x - beginPosition.x) / endPosition.dist(beginPosition));

            // Equal x covers vertical segments and also the case where A equals B, where the acos
            // above is NaN; that zero-length case ends as MOVE_DOWN because y is not greater.
            if (endPosition.x == beginPosition.x)
            {
                if (endPosition.y > beginPosition.y) kindOfMove = MOVE_UP;
                else kindOfMove = MOVE_DOWN;
            }
            else if (endPosition.y == beginPosition.y)
            {
                if (endPosition.x > beginPosition.x) kindOfMove = MOVE_RIGHT;
                else kindOfMove = MOVE_LEFT;
            }
            else if (endPosition.y > beginPosition.y)
            {
                // Between 45° and 135° the segment is steeper than a diagonal and counts as
                // vertical.
                if (angle < ANGLE * Vector2.TO_RADIANS) kindOfMove = MOVE_RIGHT;
                else if (angle > (180 - ANGLE) * Vector2.TO_RADIANS) kindOfMove = MOVE_LEFT;
                else kindOfMove = MOVE_UP;
            }
            else if (endPosition.y < beginPosition.y)
            {
                if (angle < ANGLE * Vector2.TO_RADIANS) kindOfMove = MOVE_RIGHT;
                else if (angle > (180 - ANGLE) * Vector2.TO_RADIANS) kindOfMove = MOVE_LEFT;
                else kindOfMove = MOVE_DOWN;
            }
        }
        // A zero-length segment takes no step, which leaves position equal to B, so moveA2BOut
        // advances at once.
        if ((endPosition.x != beginPosition.x) || (endPosition.y != beginPosition.y))
        {
            distBeginEnd = beginPosition.dist(endPosition);
            // The unit vector is recomputed each frame from the fixed segment ends, so its value
            // stays the same for the whole segment.
            unitVector.set((endPosition.x - beginPosition.x) / distBeginEnd,
                    (endPosition.y - beginPosition.y) / distBeginEnd);
            // At velocityScale 40 and deltaTime 0.02 the step is 0.8 units along the segment.
            position.add(unitVector.x * deltaTime * velocityScale, unitVector.y * deltaTime * velocityScale);
            distBeginPos = beginPosition.dist(position);

            // Clamping on overshoot leaves position exactly at endPosition, so the equality checks
            // in moveA2BOut and update can match.
            if (distBeginPos >= distBeginEnd) position.set(endPosition);
            // Keeps the bounds centred: the lower-left corner is position minus half the width and
            // half the height, so position (100,100) gives (80, 62.5).
            bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
            vision.center.set(position);
            visionKill.center.set(position);
        }
    }

    /**
     * Switches to chasing toward the soldier's current position at speed 60; each call also forces
     * a new detour path from wherever the enemy currently is.
     */
    public void chaseSoldier(Level08Soldier soldier)
    {
        if (firstChase)
        {
            firstChase = false;
            // Plays once per chase, because firstChase is set true again only in
            // STATE_BACK_MISSION.
            MainMenuAssets.playSound(EndlessModeAssets.chaseSound);
        }
        this.soldierPos.set(soldier.position);
        this.updatePosOut = true;
        velocityScale = 60;
        state = STATE_REALIZED;
    }

    /**
     * Ends a chase: stops the enemy in a standing state at speed 40 and sets backMission, so after
     * stopTime update picks the nearest waypoint and heads for it.
     */
    public void backMission()
    {
        updatePosOut = true;
        velocityScale = 40;
        timeSum = 0;
        if (kindOfMove == MOVE_DOWN) state = STATE_STAND_UP_OPP;
        else state = STATE_STAND_UP_BACK;
        backMission = true;
    }

    /**
     * Stops the enemy in STATE_STAND_UP and sets up the return to the route; timeSum is not reset
     * here, so repeated calls while standing do not restart the pause.
     */
    public void standKill()
    {
        if (firstCut)
        {
            firstCut = false;
            // firstCut stays false while the enemy stands, since only moveA2BOut sets it back, so
            // the sound plays once per stop.
            MainMenuAssets.playSound(EndlessModeAssets.swordsCollideSound);
        }
        state = STATE_STAND_UP;
        backMission = true;
    }

    /**
     * Linear scan over the route; the strict < keeps the lower index on ties. The list is never
     * empty because the constructor always adds the spawn point.
     */
    private int indexClosestPoint()
    {
        int closestIndex = 0;
        float min = position.dist(pointsListOut.get(0));
        for (int i = 1; i < pointsListOut.size(); i++)
        {
            if (position.dist(pointsListOut.get(i)) < min)
            {
                min = position.dist(pointsListOut.get(i));
                closestIndex = i;
            }
        }
        return closestIndex;
    }

    /**
     * Builds pointsListIn in this order: A, then the clip-line points for each barrier the segment
     * A→B is judged to cut, then B unless B lies inside a barrier. It then removes repeated points
     * and cuts off any tail after a segment that cuts two barriers.
     */
    private void findPointsList(Vector2 A, Vector2 B)
    {
        // One ClipLine over A→B serves every barrier; only its collision area changes between
        // barriers.
        ClipLine clipLine = new ClipLine(A, B);

        pointsListIn.clear();

        List<PointsList> barriersList = new ArrayList<PointsList>();

        // priority grows by one for each barrier added, in the fixed order wall_Left, wall_Right,
        // then wall_Center_01 to wall_Center_13.
        int priority = 0;

        int len = 0;

        //add list of every wall (rectangle) maybe cut clipLine
        if (isCut(A, B, Level08Barriers.wall_Left))
        {
            // The point list is emptied before each barrier because the same ClipLine object is
            // shared by all of them.
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level08Barriers.wall_Left);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Left_list = new ArrayList<Vector2>();
            wall_Left_list.clear();
            len = 0;
            // Keeps the inner points only. With two points, only index 1 is kept; with more, the
            // first and last are dropped, so five points keep indices 1 to 3; with fewer than two,
            // nothing is kept.
            if (clipLine.pntList.size() == 2) len = clipLine.pntList.size();
            else  if (clipLine.pntList.size() > 2) len = clipLine.pntList.size() - 1;

            for (int i = 1; i < len; i++) wall_Left_list.add(new Vector2(clipLine.pntList.get(i)));

            barriersList.add(new PointsList(wall_Left_list, priority++));
        }

        // Each remaining barrier repeats the same steps and is appended only if isCut reports it
        // as cut.
        if (isCut(A, B, Level08Barriers.wall_Right))
        {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level08Barriers.wall_Right);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Right_list = new ArrayList<Vector2>();
            wall_Right_list.clear();
            len = 0;
            if (clipLine.pntList.size() == 2) len = clipLine.pntList.size();
            else  if (clipLine.pntList.size() > 2) len = clipLine.pntList.size() - 1;

            for (int i = 1; i < len; i++) wall_Right_list.add(new Vector2(clipLine.pntList.get(i)));

            barriersList.add(new PointsList(wall_Right_list, priority++));
        }

        if (isCut(A, B, Level08Barriers.wall_Center_01))
        {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level08Barriers.wall_Center_01);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_01_list = new ArrayList<Vector2>();
            wall_Center_01_list.clear();
            len = 0;
            if (clipLine.pntList.size() == 2) len = clipLine.pntList.size();
            else  if (clipLine.pntList.size() > 2) len = clipLine.pntList.size() - 1;

            for (int i = 1; i < len; i++) wall_Center_01_list.add(new Vector2(clipLine.pntList.get(i)));

            barriersList.add(new PointsList(wall_Center_01_list, priority++));
        }

        if (isCut(A, B, Level08Barriers.wall_Center_02))
        {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level08Barriers.wall_Center_02);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_02_list = new ArrayList<Vector2>();
            wall_Center_02_list.clear();
            len = 0;
            if (clipLine.pntList.size() == 2) len = clipLine.pntList.size();
            else  if (clipLine.pntList.size() > 2) len = clipLine.pntList.size() - 1;

            for (int i = 1; i < len; i++) wall_Center_02_list.add(new Vector2(clipLine.pntList.get(i)));

            barriersList.add(new PointsList(wall_Center_02_list, priority++));
        }

        if (isCut(A, B, Level08Barriers.wall_Center_03))
        {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level08Barriers.wall_Center_03);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_03_list = new ArrayList<Vector2>();
            wall_Center_03_list.clear();
            len = 0;
            if (clipLine.pntList.size() == 2) len = clipLine.pntList.size();
            else  if (clipLine.pntList.size() > 2) len = clipLine.pntList.size() - 1;

            for (int i = 1; i < len; i++) wall_Center_03_list.add(new Vector2(clipLine.pntList.get(i)));

            barriersList.add(new PointsList(wall_Center_03_list, priority++));
        }

        if (isCut(A, B, Level08Barriers.wall_Center_04))
        {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level08Barriers.wall_Center_04);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_04_list = new ArrayList<Vector2>();
            wall_Center_04_list.clear();
            len = 0;
            if (clipLine.pntList.size() == 2) len = clipLine.pntList.size();
            else  if (clipLine.pntList.size() > 2) len = clipLine.pntList.size() - 1;

            for (int i = 1; i < len; i++) wall_Center_04_list.add(new Vector2(clipLine.pntList.get(i)));

            barriersList.add(new PointsList(wall_Center_04_list, priority++));
        }

        if (isCut(A, B, Level08Barriers.wall_Center_05))
        {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level08Barriers.wall_Center_05);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_05_list = new ArrayList<Vector2>();
            wall_Center_05_list.clear();
            len = 0;
            if (clipLine.pntList.size() == 2) len = clipLine.pntList.size();
            else  if (clipLine.pntList.size() > 2) len = clipLine.pntList.size() - 1;

            for (int i = 1; i < len; i++) wall_Center_05_list.add(new Vector2(clipLine.pntList.get(i)));

            barriersList.add(new PointsList(wall_Center_05_list, priority++));
        }

        if (isCut(A, B, Level08Barriers.wall_Center_06))
        {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level08Barriers.wall_Center_06);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_06_list = new ArrayList<Vector2>();
            wall_Center_06_list.clear();
            len = 0;
            if (clipLine.pntList.size() == 2) len = clipLine.pntList.size();
            else  if (clipLine.pntList.size() > 2) len = clipLine.pntList.size() - 1;

            for (int i = 1; i < len; i++) wall_Center_06_list.add(new Vector2(clipLine.pntList.get(i)));

            barriersList.add(new PointsList(wall_Center_06_list, priority++));
        }

        if (isCut(A, B, Level08Barriers.wall_Center_07))
        {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level08Barriers.wall_Center_07);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_07_list = new ArrayList<Vector2>();
            wall_Center_07_list.clear();
            len = 0;
            if (clipLine.pntList.size() == 2) len = clipLine.pntList.size();
            else  if (clipLine.pntList.size() > 2) len = clipLine.pntList.size() - 1;

            for (int i = 1; i < len; i++) wall_Center_07_list.add(new Vector2(clipLine.pntList.get(i)));

            barriersList.add(new PointsList(wall_Center_07_list, priority++));
        }

        if (isCut(A, B, Level08Barriers.wall_Center_08))
        {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level08Barriers.wall_Center_08);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_08_list = new ArrayList<Vector2>();
            wall_Center_08_list.clear();
            len = 0;
            if (clipLine.pntList.size() == 2) len = clipLine.pntList.size();
            else  if (clipLine.pntList.size() > 2) len = clipLine.pntList.size() - 1;

            for (int i = 1; i < len; i++) wall_Center_08_list.add(new Vector2(clipLine.pntList.get(i)));

            barriersList.add(new PointsList(wall_Center_08_list, priority++));
        }

        if (isCut(A, B, Level08Barriers.wall_Center_09))
        {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level08Barriers.wall_Center_09);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_09_list = new ArrayList<Vector2>();
            wall_Center_09_list.clear();
            len = 0;
            if (clipLine.pntList.size() == 2) len = clipLine.pntList.size();
            else  if (clipLine.pntList.size() > 2) len = clipLine.pntList.size() - 1;

            for (int i = 1; i < len; i++) wall_Center_09_list.add(new Vector2(clipLine.pntList.get(i)));

            barriersList.add(new PointsList(wall_Center_09_list, priority++));
        }

        if (isCut(A, B, Level08Barriers.wall_Center_10))
        {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level08Barriers.wall_Center_10);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_10_list = new ArrayList<Vector2>();
            wall_Center_10_list.clear();
            len = 0;
            if (clipLine.pntList.size() == 2) len = clipLine.pntList.size();
            else  if (clipLine.pntList.size() > 2) len = clipLine.pntList.size() - 1;

            for (int i = 1; i < len; i++) wall_Center_10_list.add(new Vector2(clipLine.pntList.get(i)));

            barriersList.add(new PointsList(wall_Center_10_list, priority++));
        }

        if (isCut(A, B, Level08Barriers.wall_Center_11))
        {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level08Barriers.wall_Center_11);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_11_list = new ArrayList<Vector2>();
            wall_Center_11_list.clear();
            len = 0;
            if (clipLine.pntList.size() == 2) len = clipLine.pntList.size();
            else  if (clipLine.pntList.size() > 2) len = clipLine.pntList.size() - 1;

            for (int i = 1; i < len; i++) wall_Center_11_list.add(new Vector2(clipLine.pntList.get(i)));

            barriersList.add(new PointsList(wall_Center_11_list, priority++));
        }

        if (isCut(A, B, Level08Barriers.wall_Center_12))
        {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level08Barriers.wall_Center_12);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_12_list = new ArrayList<Vector2>();
            wall_Center_12_list.clear();
            len = 0;
            if (clipLine.pntList.size() == 2) len = clipLine.pntList.size();
            else  if (clipLine.pntList.size() > 2) len = clipLine.pntList.size() - 1;

            for (int i = 1; i < len; i++) wall_Center_12_list.add(new Vector2(clipLine.pntList.get(i)));

            barriersList.add(new PointsList(wall_Center_12_list, priority++));
        }

        if (isCut(A, B, Level08Barriers.wall_Center_13))
        {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level08Barriers.wall_Center_13);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_13_list = new ArrayList<Vector2>();
            wall_Center_13_list.clear();
            len = 0;
            if (clipLine.pntList.size() == 2) len = clipLine.pntList.size();
            else  if (clipLine.pntList.size() > 2) len = clipLine.pntList.size() - 1;

            for (int i = 1; i < len; i++) wall_Center_13_list.add(new Vector2(clipLine.pntList.get(i)));

            barriersList.add(new PointsList(wall_Center_13_list, priority++));
        }

         //sort ascending by priority
        for(int i = 0; i < barriersList.size(); i++)
        {
            // Priorities were handed out as 0, 1, 2… in insertion order, so this pass yields the
            // barriers' points in that same fixed order, not in order of distance from A.
            for (int j = 0; j < barriersList.size(); j++)
            {
                if (barriersList.get(j).priority == i)
                {
                    for (int k = 0; k < barriersList.get(j).pointsList.size(); k++)
                        pointsListIn.add(new Vector2(barriersList.get(j).pointsList.get(k)));
                    // Each priority is unique, so the search stops at the first match.
                    break;
                }
            }
        }

        //add A and B into pointsListIn
        pointsListIn.add(0, new Vector2(A));
        // B is appended only when it lies outside every barrier, so a target inside a wall leaves
        // the path ending at the last clip-line point.
        if (!(OverlapTester.pointInRectangle(Level08Barriers.wall_Left, B) ||
                OverlapTester.pointInRectangle(Level08Barriers.wall_Right, B) ||
                OverlapTester.pointInRectangle(Level08Barriers.wall_Center_01, B) ||
                OverlapTester.pointInRectangle(Level08Barriers.wall_Center_02, B) ||
                OverlapTester.pointInRectangle(Level08Barriers.wall_Center_03, B) ||
                OverlapTester.pointInRectangle(Level08Barriers.wall_Center_04, B) ||
                OverlapTester.pointInRectangle(Level08Barriers.wall_Center_05, B) ||
                OverlapTester.pointInRectangle(Level08Barriers.wall_Center_06, B) ||
                OverlapTester.pointInRectangle(Level08Barriers.wall_Center_07, B) ||
                OverlapTester.pointInRectangle(Level08Barriers.wall_Center_08, B) ||
                OverlapTester.pointInRectangle(Level08Barriers.wall_Center_09, B) ||
                OverlapTester.pointInRectangle(Level08Barriers.wall_Center_10, B) ||
                OverlapTester.pointInRectangle(Level08Barriers.wall_Center_11, B) ||
                OverlapTester.pointInRectangle(Level08Barriers.wall_Center_12, B) ||
                OverlapTester.pointInRectangle(Level08Barriers.wall_Center_13, B)))
        pointsListIn.add(pointsListIn.size(), new Vector2(B));

        //delete a point that equals the next one.
        for (int i = 0; i < pointsListIn.size() - 1; i++) if ((pointsListIn.get(i).x == pointsListIn.get(i + 1).x)
                && (pointsListIn.get(i).y == pointsListIn.get(i + 1).y)) pointsListIn.remove(i);

        //cut the path off after the first segment that crosses two walls
        for (int i = 0; i < pointsListIn.size() - 1; i++)
        {
            // Each consecutive pair is tested against all fifteen barriers; the first pair that
            // cuts at least two of them ends the scan.
            if (cutsTwoBarriers(pointsListIn.get(i), pointsListIn.get(i + 1),
                    Level08Barriers.wall_Left,
                    Level08Barriers.wall_Right,
                    Level08Barriers.wall_Center_01,
                    Level08Barriers.wall_Center_02,
                    Level08Barriers.wall_Center_03,
                    Level08Barriers.wall_Center_04,
                    Level08Barriers.wall_Center_05,
                    Level08Barriers.wall_Center_06,
                    Level08Barriers.wall_Center_07,
                    Level08Barriers.wall_Center_08,
                    Level08Barriers.wall_Center_09,
                    Level08Barriers.wall_Center_10,
                    Level08Barriers.wall_Center_11,
                    Level08Barriers.wall_Center_12,
                    Level08Barriers.wall_Center_13))
            {
                // removeCount equals size - 1 - i, so points from i+1 onward are removed and point i
                // becomes the end. Example: size 5 and i = 1 removes three points, keeping 0 and
                // 1.
                int removeCount = pointsListIn.size() - 1 - (i + 1) + 1;
                // Removing from the end leaves every index up to i unchanged while the loop runs.
                for (int j = 0; j < removeCount; j++) pointsListIn.remove(pointsListIn.size() - 1);
                break;
            }
        }
    }

    /**
     * Counts a barrier as cut when end lies inside it, or when the clip line against it yields at
     * least three points; the initial true is always overwritten.
     */
    private boolean isCut(Vector2 begin, Vector2 end, Rectangle rect)
    {
        boolean result = true;
        if (OverlapTester.pointInRectangle(rect, end)) result = true;
        else
        {
            ClipLine clipline = new ClipLine(begin, end);
            clipline.setCollisionArea(rect);
            clipline.pntList.clear();
            clipline.updatePntList();
            // Fewer than three points from the clip line means the segment does not cut this
            // barrier.
            if (clipline.pntList.size() < 3) result = false;
            else result = true;
        }
        return result;
    }

    /**
     * Returns true as soon as isCut reports a second barrier, so later barriers are not tested;
     * with fewer than two rectangles it always returns false.
     */
    private boolean cutsTwoBarriers(Vector2 begin, Vector2 end, Rectangle... rect)
    {
        int cutCount = 0;
        for (int i = 0; i < rect.length; i++)
        {
            if (isCut(begin, end, rect[i])) cutCount++;
            if (cutCount == 2) return true;
        }
        return false;
    }
}
