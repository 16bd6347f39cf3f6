/*
 * Moves one level-8 soldier along a waypoint route built from where a straight line meets fixed
 * wall rectangles, stands it when the route ends, and turns a fighting soldier into a dead one
 * after a timer. Each update reads the shared static flag Level08World.soldiersMove and a touched
 * point: a MOVE soldier that sees the flag clears it and rebuilds pointsList, while a standing
 * soldier only switches back to MOVE. findPointsList asks ClipLine for the points where the line
 * meets each of the fifteen Level08Barriers rectangles, orders them by distance and trims the
 * route. moveA2B then walks one segment at a time, driven by index and updatePos, and sets
 * kindOfMove as the facing for each segment.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level08;

import com.gardanix.androidgames.framework.DynamicGameObject;
import com.gardanix.androidgames.framework.math.ClipLine;
import com.gardanix.androidgames.framework.math.OverlapTester;
import com.gardanix.androidgames.framework.math.Rectangle;
import com.gardanix.androidgames.framework.math.Vector2;
import com.gardanix.androidgames.treasurehunter.PointsList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Level08Soldier extends DynamicGameObject {

    // settings type of soldier
    public static final int BLUE = 0;
    public static final int GREEN = 1;
    public static final int PURPLE = 2;
    public static final int RED = 3;

    // moving
    public static final int MOVE = 1;
    /**
     * All state values (STAND_UP 0, MOVE 1, GET_IN 2, DIE 3, FIGHTING 4, STAND_UP_BACK 5,
     * STAND_UP_OPP 6) share the state field, so a new one must not reuse any of these numbers.
     */
    public static final int GET_IN = 2;

    // die
    public static final int DIE = 3;

    // fighting
    public static final int FIGHTING = 4;

    // KIND OF MOVE
    public static final int MOVE_UP = 0;
    /**
     * Facing values for kindOfMove: moveA2B picks one of the first four for each segment, and the
     * two dead variants are only set when a fight ends.
     */
    public static final int MOVE_DOWN = 1;
    public static final int MOVE_LEFT = 2;
    public static final int MOVE_RIGHT = 3;
    public static final int MOVE_DEAD_LEFT = 4;
    public static final int MOVE_DEAD_RIGHT = 5;


    /**
     * Size of bounds; moveA2B keeps bounds centred on position by offsetting lowerLeft by half of
     * each.
     */
    public static final float SOLDIER_WIDTH = 40;
    public static final float SOLDIER_HEIGHT = 75;


    int kindOfSoldier;
    int kindOfMove;
    /**
     * Holds one of the state constants; update dispatches on it and takes no action for GET_IN,
     * DIE or STAND_UP.
     */
    int state;
    /**
     * Seconds added by update in every state; this class never resets it after the constructor's
     * random start.
     */
    float stateTime = 0;
    /**
     * Walking speed in world units per second; each frame advances deltaTime * 80 along the
     * current segment.
     */
    private final float VELOCITY_SCALE = 80;
    private Vector2 unitVector = new Vector2();
    /**
     * Endpoints of the current segment, taken when updatePos is set, so later frames measure
     * progress against fixed values rather than the moving position.
     */
    private Vector2 beginPosition = new Vector2();
    private Vector2 endPosition = new Vector2();
    /**
     * Length of the current segment and distance covered from its start; once the second reaches
     * the first the soldier is snapped to the end.
     */
    private float distBeginEnd = 0;
    private float distBeginPos = 0;

    /**
     * Width in degrees of the cone around each horizontal direction inside which a diagonal
     * segment faces left or right rather than up or down.
     */
    private final float ANGLE = 45.0f;

    /**
     * Must be true for a touch to start or redirect this soldier; it is public and starts true.
     */
    public boolean onTouched = true;

    /**
     * Set whenever a new segment begins, so the next moveA2B call snaps to the segment start and
     * recomputes direction and facing.
     */
    private boolean updatePos = false;
    /**
     * Index of the waypoint the current segment starts from; the segment runs from
     * pointsList[index] to pointsList[index + 1].
     */
    private int index = 0;

    // standing states
    public static final int STAND_UP = 0;
    /**
     * Reached when the route runs out: STAND_UP_OPP if the last facing was MOVE_DOWN,
     * STAND_UP_BACK otherwise.
     */
    public static final int STAND_UP_BACK = 5;
    public static final int STAND_UP_OPP = 6;

    // for fighting
    private final float FIGHTING_TIME = 2.0f;
    private float timeSum = 0.0f;


    /**
     * Route waypoints: the first has the start coordinates and update moves along consecutive
     * pairs. findPointsList rebuilds it in place.
     */
    public List<Vector2> pointsList = new ArrayList<Vector2>();

    public Level08Soldier(int kindOfSoldier, Vector2 beginPos, Vector2 endPos)
    {
        super(beginPos.x, beginPos.y, SOLDIER_WIDTH, SOLDIER_HEIGHT);
        this.kindOfSoldier = kindOfSoldier;
        this.kindOfMove = Level08Soldier.MOVE_UP;
        this.state = Level08Soldier.MOVE;
        // Random start in [0, 1) seconds, so soldiers created in the same frame do not share one
        // stateTime value.
        this.stateTime = (float)Math.random() * 1;
        // Forces the first moveA2B call to snap to the first waypoint and choose a facing.
        this.updatePos = true;
        this.index = 0;
        this.pointsList.clear();
        // Builds the initial route; the MOVE_UP set above only stands until the first segment
        // picks a facing.
        findPointsList(beginPos, endPos);
    }

    public void update(float deltaTime, Vector2 touchedPoint)
    {
        stateTime += deltaTime;

        // A standing soldier only changes state here and leaves the flag set; the route is rebuilt
        // on its next update by the MOVE branch if the flag is still set then.
        if (state == Level08Soldier.STAND_UP_BACK || state == Level08Soldier.STAND_UP_OPP)
        {
            if (Level08World.soldiersMove && this.onTouched) {
                this.state = Level08Soldier.MOVE;
            }
        } else if (state == Level08Soldier.MOVE)
        {
            // a new touch recomputes the path from the current position
            if (Level08World.soldiersMove && this.onTouched) {
                // Clearing the shared flag consumes the touch: soldiers updated after this one no
                // longer see it.
                Level08World.soldiersMove = false;

                pointsList.clear();
                // The current position may lie mid-segment; resetting index and updatePos makes
                // moveA2B begin at the new route's first waypoint.
                findPointsList(this.position, touchedPoint);
                this.updatePos = true;
                this.index = 0;
            }

            // walk the path segment by segment
            if (index <= pointsList.size() -2) {
                // Entered while a next waypoint exists (index <= size - 2); with a single waypoint
                // the soldier goes straight to a standing state.
                this.moveA2B(deltaTime, pointsList.get(index), pointsList.get(index + 1));

                // Exact float comparison works because moveA2B copies the target into position
                // with set once the segment is finished, so the values match exactly.
                if (this.position.x == pointsList.get(index + 1).x &&
                        this.position.y == pointsList.get(index + 1).y) {
                    // Advancing sets updatePos so the next segment begins with a snap and a new
                    // facing.
                    index++;
                    updatePos = true;
                }
            } else {
                // Route finished: facing down gives STAND_UP_OPP, any other facing STAND_UP_BACK.
                if (kindOfMove == Level08Soldier.MOVE_DOWN) {
                    this.state = Level08Soldier.STAND_UP_OPP;
                } else {
                    this.state = Level08Soldier.STAND_UP_BACK;
                }
            }
        } else if (state == Level08Soldier.GET_IN)
        {
            

        } else if (state == Level08Soldier.DIE)
        {

        } else if (state == Level08Soldier.FIGHTING)
        {
            // Time adds up over every frame spent fighting; at deltaTime 1/60 the 2-second
            // FIGHTING_TIME is reached after about 120 frames and the state becomes DIE.
            timeSum += deltaTime;
            if (timeSum >= FIGHTING_TIME)
            {
                state = Level08Soldier.DIE;
                // Only side facings get a dead variant; a soldier facing up or down keeps that
                // facing in DIE.
                if (kindOfMove == Level08Soldier.MOVE_LEFT)
                {
                    kindOfMove = Level08Soldier.MOVE_DEAD_LEFT;
                }
                else if (kindOfMove == Level08Soldier.MOVE_RIGHT)
                {
                    kindOfMove = Level08Soldier.MOVE_DEAD_RIGHT;
                }
            }
        }
    }

    // moving soldier
    private void moveA2B(float deltaTime, Vector2 A, Vector2 B)
    {
        // reset position
        if (this.updatePos) {
            // Snapping to A drops any overshoot or drift from the previous segment, so each
            // segment starts exactly at its waypoint.
            this.position.set(A);
            this.updatePos = false;

            this.beginPosition.set(this.position);
            this.endPosition.set(B);

            // acos of dx / length gives the angle from the +x axis in [0, pi] without the sign of
            // dy; e.g. A (0,0), B (10,20): 10 / 22.36 = 0.447, acos = 63.4 degrees. When A equals
            // B the length is 0, but the equal-x branch below is taken first, so the angle is not
            // read.
            double angle = Math.acos((endPosition.x - this.position.x)
                    / endPosition.dist(this.position));

            // Exactly vertical and horizontal segments are decided by comparison alone; a
            // zero-length segment lands here and gets MOVE_DOWN because its y is not greater.
            if (endPosition.x == beginPosition.x) {
                // moving up/down
                
                if (endPosition.y > beginPosition.y) {
                    this.kindOfMove = Level08Soldier.MOVE_UP;
                } else {
                    this.kindOfMove = Level08Soldier.MOVE_DOWN;
                }
            } else if (endPosition.y == beginPosition.y) {
                // moving left/right
                
                if (endPosition.x > beginPosition.x) {
                    this.kindOfMove = Level08Soldier.MOVE_RIGHT;
                } else {
                    this.kindOfMove = Level08Soldier.MOVE_LEFT;
                }
            } else if (endPosition.y > beginPosition.y) {
                // moving up-left/up-right
                
                if (angle < Vector2.TO_RADIANS * ANGLE) {
                    // Within 45 degrees of +x the facing is right, within 45 degrees of -x left,
                    // otherwise up; the 63.4-degree example above gives MOVE_UP.
                    this.kindOfMove = Level08Soldier.MOVE_RIGHT;
                } else if (angle > Vector2.TO_RADIANS * (180 - ANGLE)) {
                    this.kindOfMove = Level08Soldier.MOVE_LEFT;
                } else {
                    this.kindOfMove = Level08Soldier.MOVE_UP;
                }
            } else if (endPosition.y < beginPosition.y) {
                // moving down-left/down-right
                
                if (angle < Vector2.TO_RADIANS * ANGLE) {
                    // Same cones for downward segments, since the acos angle ignores the sign of
                    // dy; e.g. (0,0) to (20,-10) gives 26.6 degrees and MOVE_RIGHT.
                    this.kindOfMove = Level08Soldier.MOVE_RIGHT;
                } else if (angle > Vector2.TO_RADIANS * (180 - ANGLE)) {
                    this.kindOfMove = Level08Soldier.MOVE_LEFT;
                } else {
                    this.kindOfMove = Level08Soldier.MOVE_DOWN;
                }
            }
        }

        // Zero-length segments skip movement entirely, which also avoids dividing by a zero
        // length; bounds are not moved in that case either.
        if (endPosition.x != beginPosition.x || endPosition.y != beginPosition.y) {
            distBeginEnd = beginPosition.dist(endPosition);
            // Direction comes from the fixed endpoints, not the current position, so the soldier
            // stays on the straight segment.
            unitVector.set((endPosition.x - beginPosition.x) / distBeginEnd,
                    (endPosition.y - beginPosition.y) / (distBeginEnd));
            // Step length is deltaTime * VELOCITY_SCALE; e.g. deltaTime 0.5 on a 100-unit segment
            // covers 40, then 80, then would reach 120.
            position.add(this.unitVector.x * deltaTime * VELOCITY_SCALE, this.unitVector.y *
                    deltaTime * VELOCITY_SCALE);
            distBeginPos = beginPosition.dist(position);
            // Overshoot is clamped by snapping to the end, which completes the 100-unit example on
            // the third frame and lets update detect arrival by equality.
            if (distBeginPos >= distBeginEnd) {
                position.set(endPosition);
            }
            // Recentres bounds on position by subtracting half the width and height from
            // lowerLeft.
            bounds.lowerLeft
                    .set(position)
                    .sub(bounds.width / 2, bounds.height / 2);
        }
    }

    private void findPointsList(Vector2 A, Vector2 B)
    {
        // One ClipLine for the whole line A to B is reused for every barrier, which is why its
        // pntList is cleared before each barrier is clipped.
        ClipLine clipLine = new ClipLine(A, B);
        pointsList.clear();

        // Each barrier hit adds one PointsList holding its kept clip points, with priority set to
        // the order of discovery.
        List<PointsList> barriersList = new ArrayList<PointsList>();
        int priority = 0;

        int len = 0;
        int i = 0;


        // begin find each barriers
        // find A-B collide wall_left
        if (isCut(A, B, Level08Barriers.wall_Left))
        {
            // The same block repeats for each of the fifteen Level08Barriers rectangles: test with
            // isCut, clip the line against that rectangle and keep the inner clip points.
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level08Barriers.wall_Left);
            clipLine.updatePntList();

            ArrayList<Vector2> wall_Left_list = new ArrayList<Vector2>();
            wall_Left_list.clear();

            len = 0;
            // Kept range is index 1 to len - 1: with exactly two clip points only the second is
            // kept, with more the first and last are dropped (five points keep indices 1, 2, 3),
            // with fewer than two nothing is kept.
            if (clipLine.pntList.size() == 2) {
                len = 2;
            } else if (clipLine.pntList.size() > 2) {
                len = clipLine.pntList.size() - 1;
            }

            for (i = 1; i < len; i++) {
                wall_Left_list.add(new Vector2(clipLine.pntList.get(i)));
            }

            // priority++ hands out 0, 1, 2 and so on in the order barriers are tested, before any
            // sorting.
            barriersList.add(new PointsList(wall_Left_list, priority++));
        }


        // find A-B collide wall_Right
        if (isCut(A, B, Level08Barriers.wall_Right)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level08Barriers.wall_Right);
            clipLine.updatePntList();

            ArrayList<Vector2> wall_Right_list = new ArrayList<Vector2>();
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

        // find A-B collide wall_Center_01
        if (isCut(A, B, Level08Barriers.wall_Center_01)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level08Barriers.wall_Center_01);
            clipLine.updatePntList();

            ArrayList<Vector2> wall_Center_01_list = new ArrayList<Vector2>();
            wall_Center_01_list.clear();

            len = 0;
            if (clipLine.pntList.size() == 2) {
                len = 2;
            } else if (clipLine.pntList.size() > 2) {
                len = clipLine.pntList.size() - 1;
            }

            for (i = 1; i < len; i++) {
                wall_Center_01_list.add(new Vector2(clipLine.pntList.get(i)));
            }

            barriersList.add(new PointsList(wall_Center_01_list, priority++));
        }

        // find A-B collide wall_Center_02
        if (isCut(A, B, Level08Barriers.wall_Center_02)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level08Barriers.wall_Center_02);
            clipLine.updatePntList();

            ArrayList<Vector2> wall_Center_02_list = new ArrayList<Vector2>();
            wall_Center_02_list.clear();

            len = 0;
            if (clipLine.pntList.size() == 2) {
                len = 2;
            } else if (clipLine.pntList.size() > 2) {
                len = clipLine.pntList.size() - 1;
            }

            for (i = 1; i < len; i++) {
                wall_Center_02_list.add(new Vector2(clipLine.pntList.get(i)));
            }

            barriersList.add(new PointsList(wall_Center_02_list, priority++));
        }

        // find A-B collide wall_Center_03
        if (isCut(A, B, Level08Barriers.wall_Center_03)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level08Barriers.wall_Center_03);
            clipLine.updatePntList();

            ArrayList<Vector2> wall_Center_03_list = new ArrayList<Vector2>();
            wall_Center_03_list.clear();

            len = 0;
            if (clipLine.pntList.size() == 2) {
                len = 2;
            } else if (clipLine.pntList.size() > 2) {
                len = clipLine.pntList.size() - 1;
            }

            for (i = 1; i < len; i++) {
                wall_Center_03_list.add(new Vector2(clipLine.pntList.get(i)));
            }

            barriersList.add(new PointsList(wall_Center_03_list, priority++));
        }

        // find A-B collide wall_Center_04
        if (isCut(A, B, Level08Barriers.wall_Center_04)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level08Barriers.wall_Center_04);
            clipLine.updatePntList();

            ArrayList<Vector2> wall_Center_04_list = new ArrayList<Vector2>();
            wall_Center_04_list.clear();

            len = 0;
            if (clipLine.pntList.size() == 2) {
                len = 2;
            } else if (clipLine.pntList.size() > 2) {
                len = clipLine.pntList.size() - 1;
            }

            for (i = 1; i < len; i++) {
                wall_Center_04_list.add(new Vector2(clipLine.pntList.get(i)));
            }

            barriersList.add(new PointsList(wall_Center_04_list, priority++));
        }

        // find A-B collide wall_Center_05
        if (isCut(A, B, Level08Barriers.wall_Center_05)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level08Barriers.wall_Center_05);
            clipLine.updatePntList();

            ArrayList<Vector2> wall_Center_05_list = new ArrayList<Vector2>();
            wall_Center_05_list.clear();

            len = 0;
            if (clipLine.pntList.size() == 2) {
                len = 2;
            } else if (clipLine.pntList.size() > 2) {
                len = clipLine.pntList.size() - 1;
            }

            for (i = 1; i < len; i++) {
                wall_Center_05_list.add(new Vector2(clipLine.pntList.get(i)));
            }

            barriersList.add(new PointsList(wall_Center_05_list, priority++));
        }

        // find A-B collide wall_Center_06
        if (isCut(A, B, Level08Barriers.wall_Center_06)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level08Barriers.wall_Center_06);
            clipLine.updatePntList();

            ArrayList<Vector2> wall_Center_06_list = new ArrayList<Vector2>();
            wall_Center_06_list.clear();

            len = 0;
            if (clipLine.pntList.size() == 2) {
                len = 2;
            } else if (clipLine.pntList.size() > 2) {
                len = clipLine.pntList.size() - 1;
            }

            for (i = 1; i < len; i++) {
                wall_Center_06_list.add(new Vector2(clipLine.pntList.get(i)));
            }

            barriersList.add(new PointsList(wall_Center_06_list, priority++));
        }

        // find A-B collide wall_Center_07
        if (isCut(A, B, Level08Barriers.wall_Center_07)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level08Barriers.wall_Center_07);
            clipLine.updatePntList();

            ArrayList<Vector2> wall_Center_07_list = new ArrayList<Vector2>();
            wall_Center_07_list.clear();

            len = 0;
            if (clipLine.pntList.size() == 2) {
                len = 2;
            } else if (clipLine.pntList.size() > 2) {
                len = clipLine.pntList.size() - 1;
            }

            for (i = 1; i < len; i++) {
                wall_Center_07_list.add(new Vector2(clipLine.pntList.get(i)));
            }

            barriersList.add(new PointsList(wall_Center_07_list, priority++));
        }

        // find A-B collide wall_Center_08
        if (isCut(A, B, Level08Barriers.wall_Center_08)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level08Barriers.wall_Center_08);
            clipLine.updatePntList();

            ArrayList<Vector2> wall_Center_08_list = new ArrayList<Vector2>();
            wall_Center_08_list.clear();

            len = 0;
            if (clipLine.pntList.size() == 2) {
                len = 2;
            } else if (clipLine.pntList.size() > 2) {
                len = clipLine.pntList.size() - 1;
            }

            for (i = 1; i < len; i++) {
                wall_Center_08_list.add(new Vector2(clipLine.pntList.get(i)));
            }

            barriersList.add(new PointsList(wall_Center_08_list, priority++));
        }

        // find A-B collide wall_Center_09
        if (isCut(A, B, Level08Barriers.wall_Center_09)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level08Barriers.wall_Center_09);
            clipLine.updatePntList();

            ArrayList<Vector2> wall_Center_09_list = new ArrayList<Vector2>();
            wall_Center_09_list.clear();

            len = 0;
            if (clipLine.pntList.size() == 2) {
                len = 2;
            } else if (clipLine.pntList.size() > 2) {
                len = clipLine.pntList.size() - 1;
            }

            for (i = 1; i < len; i++) {
                wall_Center_09_list.add(new Vector2(clipLine.pntList.get(i)));
            }

            barriersList.add(new PointsList(wall_Center_09_list, priority++));
        }

        // find A-B collide wall_Center_10
        if (isCut(A, B, Level08Barriers.wall_Center_10)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level08Barriers.wall_Center_10);
            clipLine.updatePntList();

            ArrayList<Vector2> wall_Center_10_list = new ArrayList<Vector2>();
            wall_Center_10_list.clear();

            len = 0;
            if (clipLine.pntList.size() == 2) {
                len = 2;
            } else if (clipLine.pntList.size() > 2) {
                len = clipLine.pntList.size() - 1;
            }

            for (i = 1; i < len; i++) {
                wall_Center_10_list.add(new Vector2(clipLine.pntList.get(i)));
            }

            barriersList.add(new PointsList(wall_Center_10_list, priority++));
        }

        // find A-B collide wall_Center_11
        if (isCut(A, B, Level08Barriers.wall_Center_11)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level08Barriers.wall_Center_11);
            clipLine.updatePntList();

            ArrayList<Vector2> wall_Center_11_list = new ArrayList<Vector2>();
            wall_Center_11_list.clear();

            len = 0;
            if (clipLine.pntList.size() == 2) {
                len = 2;
            } else if (clipLine.pntList.size() > 2) {
                len = clipLine.pntList.size() - 1;
            }

            for (i = 1; i < len; i++) {
                wall_Center_11_list.add(new Vector2(clipLine.pntList.get(i)));
            }

            barriersList.add(new PointsList(wall_Center_11_list, priority++));
        }

        // find A-B collide wall_Center_12
        if (isCut(A, B, Level08Barriers.wall_Center_12)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level08Barriers.wall_Center_12);
            clipLine.updatePntList();

            ArrayList<Vector2> wall_Center_12_list = new ArrayList<Vector2>();
            wall_Center_12_list.clear();

            len = 0;
            if (clipLine.pntList.size() == 2) {
                len = 2;
            } else if (clipLine.pntList.size() > 2) {
                len = clipLine.pntList.size() - 1;
            }

            for (i = 1; i < len; i++) {
                wall_Center_12_list.add(new Vector2(clipLine.pntList.get(i)));
            }

            barriersList.add(new PointsList(wall_Center_12_list, priority++));
        }

        // find A-B collide wall_Center_13
        if (isCut(A, B, Level08Barriers.wall_Center_13)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level08Barriers.wall_Center_13);
            clipLine.updatePntList();

            ArrayList<Vector2> wall_Center_13_list = new ArrayList<Vector2>();
            wall_Center_13_list.clear();

            len = 0;
            if (clipLine.pntList.size() == 2) {
                len = 2;
            } else if (clipLine.pntList.size() > 2) {
                len = clipLine.pntList.size() - 1;
            }

            for (i = 1; i < len; i++) {
                wall_Center_13_list.add(new Vector2(clipLine.pntList.get(i)));
            }

            barriersList.add(new PointsList(wall_Center_13_list, priority++));
        }
        // finish find barriers


        for (i = 0; i < barriersList.size()-1; i++)
        {
            // Exchange sort by distance from A to each barrier's first kept point. Swapping the
            // priority fields before swapping the entries keeps each priority equal to its list
            // position, so afterwards priority 0 is the nearest barrier.
            for (int j = i+1; j < barriersList.size(); j++)
            {
                if (A.dist(barriersList.get(j).pointsList.get(0)) <
                        A.dist(barriersList.get(i).pointsList.get(0)))
                {
                    int temp = barriersList.get(j).priority;
                    barriersList.get(j).priority = barriersList.get(i).priority;
                    barriersList.get(i).priority = temp;
                    Collections.swap(barriersList, i, j);
                }
            }
        }

        // For each priority in turn the barrier carrying it is found and its points appended, so
        // waypoints follow barriers from nearest to farthest from A, and within one barrier keep
        // ClipLine's order.
        for (i = 0; i < barriersList.size(); i++) {
            for (int j = 0; j < barriersList.size(); j++) {
                if (barriersList.get(j).priority == i) {
                    for (int k = 0; k < barriersList.get(j).pointsList.size(); k++) {
                        pointsList.add(new Vector2(barriersList.get(j).pointsList.get(k)));
                    }

                    break;
                }
            }
        }

        // The start is prepended after concatenation, so the first waypoint has A's coordinates.
        pointsList.add(0, new Vector2(A));
        // B is appended only when it lies outside all fifteen rectangles; a touch inside a wall
        // leaves the route ending at the last barrier point.
        if (!OverlapTester.pointInRectangle(Level08Barriers.wall_Left, B) &&
                !OverlapTester.pointInRectangle(Level08Barriers.wall_Right, B) &&
                !OverlapTester.pointInRectangle(Level08Barriers.wall_Center_01, B) &&
                !OverlapTester.pointInRectangle(Level08Barriers.wall_Center_02, B) &&
                !OverlapTester.pointInRectangle(Level08Barriers.wall_Center_03, B) &&
                !OverlapTester.pointInRectangle(Level08Barriers.wall_Center_04, B) &&
                !OverlapTester.pointInRectangle(Level08Barriers.wall_Center_05, B) &&
                !OverlapTester.pointInRectangle(Level08Barriers.wall_Center_06, B) &&
                !OverlapTester.pointInRectangle(Level08Barriers.wall_Center_07, B) &&
                !OverlapTester.pointInRectangle(Level08Barriers.wall_Center_08, B) &&
                !OverlapTester.pointInRectangle(Level08Barriers.wall_Center_09, B) &&
                !OverlapTester.pointInRectangle(Level08Barriers.wall_Center_10, B) &&
                !OverlapTester.pointInRectangle(Level08Barriers.wall_Center_11, B) &&
                !OverlapTester.pointInRectangle(Level08Barriers.wall_Center_12, B) &&
                !OverlapTester.pointInRectangle(Level08Barriers.wall_Center_13, B)) {
            pointsList.add(pointsList.size(), new Vector2(B));
        }


        // Removes the earlier of two equal neighbours so no zero-length segment sits between them;
        // after a removal the loop still advances i.
        for (i = 0; i < pointsList.size()-1; i++) {
            if (pointsList.get(i).x == pointsList.get(i + 1).x &&
                    pointsList.get(i).y == pointsList.get(i+1).y) {
                pointsList.remove(i);
            }
        }


        // cut the path at the first segment crossing two barriers
        for (i = 0; i < pointsList.size() - 1; i++) {
            if (cutsTwoBarriers(pointsList.get(i), pointsList.get(i + 1),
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
                    Level08Barriers.wall_Center_13)) {

                // removeCount = size - i - 1, so entries 0 to i remain and the route ends at the
                // start of the first segment crossing two barriers; e.g. six waypoints with
                // segment 2 to 3 flagged remove three and keep 0, 1, 2.
                int removeCount = (pointsList.size() - 1) - (i+1) + 1;
                for (int j = 0; j < removeCount; j++) {
                    pointsList.remove(pointsList.size() - 1);
                }

                break;
            }
        }
    }


    // if (A,B) cut Rectangle
    private boolean isCut(Vector2 begin, Vector2 end, Rectangle rect)
    {
        // True when end lies inside rect; otherwise true only when ClipLine reports three or more
        // points for the segment against rect.
        boolean result = true;

        if (!OverlapTester.pointInRectangle(rect, end))
        {
            ClipLine clipline = new ClipLine(begin, end);
            clipline.setCollisionArea(rect);
            clipline.pntList.clear();
            clipline.updatePntList();

            if (clipline.pntList.size() < 3)
            {
                result = false;
            }
        }

        return result;
    }


    // true once the segment intersects two of the given rectangles
    private boolean cutsTwoBarriers(Vector2 begin, Vector2 end, Rectangle... rect)
    {
        boolean result = false;

        // Stops at the second hit, so later rectangles are not tested; a segment meeting only one
        // rectangle gives false.
        int cutCount = 0;
        for (int i = 0; i < rect.length; i++)
        {
            if (isIntersectionLineRect(begin, end, rect[i]))
            {
                cutCount++;
            }

            if (cutCount == 2)
            {
                result = true;
                break;
            }
        }

        return result;
    }

    // begin isIntersection line and rectangle
    private boolean isIntersectionLineRect(Vector2 begin, Vector2 end, Rectangle rect)
    {
        // Same test as isCut, except that a two-point clip result still counts as an intersection
        // when the segment runs exactly along a rectangle edge.
        boolean result = true;

        if (!OverlapTester.pointInRectangle(rect, end))
        {
            ClipLine clipline = new ClipLine(begin, end);
            clipline.setCollisionArea(rect);
            clipline.pntList.clear();
            clipline.updatePntList();
            if (clipline.pntList.size() < 3)
            {
                if (!(clipline.pntList.size() == 2) )
                {
                    result = false;
                }
                else
                {
                    // Result stays true if the segment is vertical, lies on the left or right edge
                    // x, and the rectangle's bottom y is strictly between its end y values, or in
                    // the horizontal counterpart on the bottom or top edge with the left x
                    // strictly between. E.g. a rect at (100,50) sized 20 by 40 and the segment
                    // (100,0) to (100,200) counts.
                    if (begin.x != end.x ||
                            (begin.x != rect.lowerLeft.x && begin.x != rect.lowerLeft.x+rect.width)
                            ||
                            (!(rect.lowerLeft.y > begin.y && rect.lowerLeft.y < end.y)
                                    &&
                             !(rect.lowerLeft.y < begin.y && rect.lowerLeft.y > end.y)))
                    {
                        if (begin.y != end.y ||
                                (begin.y != rect.lowerLeft.y && begin.y != rect.lowerLeft.y+rect.height)
                                ||
                                (!(rect.lowerLeft.x > begin.x && rect.lowerLeft.x < end.x)
                                        &&
                                !(rect.lowerLeft.x < begin.x && rect.lowerLeft.x > end.x)))
                        {
                            result = false;
                        }
                    }
                }
            }
        }

        return result;
    }
    
}
