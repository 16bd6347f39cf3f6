/*
 * Drives one endless-mode soldier through a per-frame state machine in update, a waypoint route
 * built by findPointsList, and straight-line travel between consecutive waypoints in moveA2B.
 * findPointsList clips the line from a start to a target against the ten EndlessBarriers
 * rectangles and gathers the clip points into pointsList, ordered by distance from the start.
 * update walks that list one segment at a time with index, and updatePos tells moveA2B to restart
 * at the next segment. The static EndlessWorld.soldiersMove flag is shared with the world: a
 * moving soldier with onTouched set consumes it and replans toward the touched point, and standing
 * soldiers return to MOVE while it is set.
 */
package com.gardanix.androidgames.treasurehunter.endlessmode;

import com.gardanix.androidgames.framework.DynamicGameObject;
import com.gardanix.androidgames.framework.math.ClipLine;
import com.gardanix.androidgames.framework.math.OverlapTester;
import com.gardanix.androidgames.framework.math.Rectangle;
import com.gardanix.androidgames.framework.math.Vector2;
import com.gardanix.androidgames.treasurehunter.PointsList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EndlessModeSoldier extends DynamicGameObject {
    /**
     * Colour codes for kindOfSoldier; this class only stores the value given to the constructor
     * and never branches on it.
     */
    public static final int BLUE = 0;
    public static final int GREEN = 1;
    public static final int PURPLE = 2;
    public static final int RED = 3;
    int kindOfSoldier;
    /**
     * moveA2B offsets bounds.lowerLeft by half the bounds size from position, so position is
     * treated as the centre of the box.
     */
    public static final float SOLDIER_WIDTH = 40f;
    public static final float SOLDIER_HEIGHT = 75f;

    /**
     * Travel speed in world units per second along the unit direction; a 0.5 s frame moves 40
     * units.
     */
    private final float VELOCITY_SCALE = 80f;

    //for movement
    public static final int MOVE_UP = 0;
    /**
     * kindOfMove holds the facing that moveA2B picks for the current segment; the two DEAD values
     * are set only when a fight ends while facing left or right.
     */
    public static final int MOVE_DOWN = 1;
    public static final int MOVE_LEFT = 2;
    public static final int MOVE_RIGHT = 3;
    public static final int MOVE_DEAD_LEFT = 4;
    public static final int MOVE_DEAD_RIGHT = 5;
    int kindOfMove;


    //for state
    public static final int STAND_UP = 0;

    /**
     * update treats DIE and GET_IN as resting states that only advance stateTime, and nothing in
     * this class sets GET_IN.
     */
    public static final int MOVE = 1;
    public static final int STAND_UP_BACK = 5;
    public static final int STAND_UP_OPP = 6;
    public static final int GET_IN = 2;
    public static final int DIE = 3;
    public static final int FIGHTING = 4; // Trạng thái giao chiến with bill

    int state;
    /**
     * Grows by deltaTime in every state, DIE included, and starts at a random offset in [0, 1)
     * from the constructor.
     */
    float stateTime = 0f;

    //update bounds
    private Vector2 unitVector = new Vector2();
    /**
     * Start and end of the segment being walked. Both are frozen when updatePos triggers a
     * restart, so progress is measured from beginPosition rather than from the last frame.
     */
    private Vector2 beginPosition = new Vector2();
    private Vector2 endPosition = new Vector2();
    /**
     * Length of the current segment and distance covered from its start; moveA2B snaps to the end
     * once the second reaches the first.
     */
    private float distBeginEnd = 0f;
    private float distBeginPos = 0f;

    /**
     * Degrees either side of horizontal within which a diagonal segment faces left or right
     * instead of up or down.
     */
    private final float ANGLE = 45f;

    /**
     * Must be true for this soldier to react to EndlessWorld.soldiersMove; it starts true and
     * nothing here clears it.
     */
    public boolean onTouched = true;
    /**
     * When true, the next moveA2B call jumps to the segment start and recomputes the facing; it is
     * set on construction, on replanning and after each reached waypoint.
     */
    private boolean updatePos = false;

    /**
     * Index of the waypoint the current segment starts from; the segment runs to index + 1.
     */
    private int index = 0; // 1 of points in pointsList of region

    /// variables for Fighting State
    private final float FIGHTING_TIME = 2f;
    private float timeSum = 0f;

    /**
     * Route from the current start to the target, rebuilt by findPointsList and readable from
     * outside.
     */
    public List<Vector2> pointsList = new ArrayList<Vector2>();

    /**
     * Starts in MOVE facing up and plans a route from beginPos to endPos; because updatePos is
     * set, the first update snaps position onto the first waypoint.
     */
    public EndlessModeSoldier(int kindOfSoldier, Vector2 beginPos,  Vector2 endPos){
        super(beginPos.x, beginPos.y, SOLDIER_WIDTH, SOLDIER_HEIGHT);

        this.kindOfSoldier = kindOfSoldier;
        kindOfMove = MOVE_UP;
        state = MOVE;
        stateTime = (float)Math.random() *1f;
        updatePos = true;
        index = 0;
        pointsList.clear();

        findPointsList(beginPos, endPos);
    }

    /**
     * touchedPoint is read only when this soldier replans in the MOVE branch; otherwise it is
     * ignored.
     */
    public void update(float deltaTime, Vector2 touchedPoint){
        stateTime += deltaTime;
        if (state == DIE || state == GET_IN){

        } else if (state == FIGHTING){
            timeSum += deltaTime;
            // After 2 s in total in FIGHTING the soldier dies. A left or right facing becomes the
            // matching dead facing, while up or down facings are kept.
            if (timeSum >= FIGHTING_TIME){
                state = DIE;
                if (kindOfMove == MOVE_LEFT){
                    kindOfMove = MOVE_DEAD_LEFT;
                } else if (kindOfMove == MOVE_RIGHT){
                    kindOfMove = MOVE_DEAD_RIGHT;
                }
            }
        } else if (state == STAND_UP_BACK || state == STAND_UP_OPP){
            // Returning to MOVE does not replan here. The flag is left set, so the MOVE branch on
            // a later update takes the new target unless another soldier clears the flag first.
            if (EndlessWorld.soldiersMove && onTouched){
                state = MOVE;
            }
        } else if (state == MOVE){
            // The first moving, touched soldier to see the flag clears it, so soldiers updated
            // after it in the same pass keep their current route.
            if (EndlessWorld.soldiersMove && onTouched){
                EndlessWorld.soldiersMove = false;
                //update pointsList
                pointsList.clear();
                // Replans from the current position, even partway along a segment; index and
                // updatePos reset so walking restarts at the new first waypoint.
                findPointsList(position, touchedPoint);
                updatePos = true;
                index = 0;
            }


            // No segment is left once index has no successor; for example size 3 and index 2 gives
            // 2 > 1. A route of zero or one points stands at once. The standing state records
            // whether the last segment faced down.
            if (index > pointsList.size() - 2){ //đã đi hết điểm có trong pointsList
                if (kindOfMove == MOVE_DOWN){
                    state = STAND_UP_OPP;
                } else {
                    state = STAND_UP_BACK;
                }
            } else {
                moveA2B(deltaTime, pointsList.get(index), pointsList.get(index + 1));

                // Exact equality works because moveA2B copies endPosition into position once the
                // segment is covered; on a zero-length segment, the snap to A already equals B.
                if (position.x == pointsList.get(index + 1).x && position.y == pointsList.get(index + 1).y ){
                    //was in one Point
                    index++; // next point
                    updatePos = true;
                }
            }
        }
    }

    /**
     * Moves position one frame along the segment from A to B. A and B are read only on the frame
     * updatePos is set, and afterwards the frozen beginPosition and endPosition are used, so the
     * caller keeps passing the same pair until B is reached.
     */
    private void moveA2B(float deltaTime, Vector2 A, Vector2 B){
         if (updatePos){
                position.set(A);
                updatePos = false;

                beginPosition.set(position);
                endPosition.set(B);

                // Angle of the segment from the +x axis, in [0, π], taken from the acos of dx over
                // the length; the vertical and horizontal cases below are decided without it.
                double angle = Math.acos((endPosition.x - position.x)/endPosition.dist(position));
                if (endPosition.x == beginPosition.x){
                    if (endPosition.y > beginPosition.y){
                        kindOfMove = MOVE_UP;
                    } else {
                        kindOfMove = MOVE_DOWN;
                    }
                } else if (endPosition.y == beginPosition.y){
                    if (endPosition.x > beginPosition.x){
                        kindOfMove = MOVE_RIGHT;
                    } else {
                        kindOfMove = MOVE_LEFT;
                    }
                } else if (endPosition.y > beginPosition.y){
                    if (angle < ANGLE * Vector2.TO_RADIANS){
                        kindOfMove = MOVE_RIGHT;
                    } else if (angle > (180 - ANGLE) * Vector2.TO_RADIANS){
                        kindOfMove = MOVE_LEFT;
                    } else {
                        kindOfMove = MOVE_UP;
                    }
                } else if (endPosition.y < beginPosition.y){
                    if (angle < ANGLE * Vector2.TO_RADIANS){
                        kindOfMove = MOVE_RIGHT;
                    } else if (angle > (180 - ANGLE) * Vector2.TO_RADIANS){
                        kindOfMove = MOVE_LEFT;
                    } else {
                        kindOfMove = MOVE_DOWN;
                    }
                }
            }
            // On a zero-length segment position already equals the end, so nothing moves and
            // bounds stay as they were.
            if (endPosition.x != beginPosition.x || endPosition.y != beginPosition.y){
                // create vector(vecor)_ unit
                distBeginEnd = beginPosition.dist(endPosition);
                // Recomputed every frame from the frozen endpoints, so the direction stays
                // constant across the whole segment.
                unitVector.set((endPosition.x - beginPosition.x) / distBeginEnd,
                        (endPosition.y - beginPosition.y) / distBeginEnd);

                //update position
                position.add(unitVector.x * deltaTime * VELOCITY_SCALE,
                        unitVector.y * deltaTime * VELOCITY_SCALE);

                //when distance(beginPosition to position) >= distance(beginPosition to endPosition)
                distBeginPos = beginPosition.dist(position);
                // Clamps overshoot onto the end point so that update's exact comparison with the
                // next waypoint succeeds. For example, 78 units covered of a 100-unit segment plus
                // a 40-unit step gives 118 ≥ 100, so position becomes the end.
                if (distBeginPos >= distBeginEnd){
                    position.set(endPosition);
                }

                //update bounds
                bounds.lowerLeft.set(position).sub(bounds.width/2, bounds.height/2);
            }
    }

    /**
     * Builds pointsList as A, then each crossed barrier's inner clip points ordered by how near
     * the barrier's first kept point is to A, then B unless B lies inside a barrier. It then drops
     * a point equal to its successor and cuts the route at the first point lying inside two or
     * more barriers.
     */
    private void findPointsList(Vector2 A, Vector2 B){
        // A is begin point, B is final point
        // line create by A and B
        ClipLine clipLine = new ClipLine(A, B);
        pointsList.clear();
        // Each collected barrier gets its index in barriersList as its priority (0, 1, 2 and so
        // on), following the fixed order in which the ten rectangles are tested.
        int priority = 0;
        List<PointsList> barriersList = new ArrayList<PointsList>();


        // treeLeftTop
        if (isCut(A, B, EndlessBarriers.treeLeftTop)){
            // The shared clipLine is emptied and pointed at this rectangle before its points are
            // recomputed, so points from an earlier barrier do not carry over.
            clipLine.pntList.clear();
            clipLine.setCollisionArea(EndlessBarriers.treeLeftTop);
            clipLine.updatePntList();

            List<Vector2> treeLeftTop_list = new ArrayList<Vector2>();
            treeLeftTop_list.clear();
            // Keeps only the inner clip points. With 2 points, len 2 keeps index 1; with 5 points,
            // len 4 keeps indices 1 to 3, dropping the first and last; with 0 or 1 points nothing
            // is kept.
            int len = 0;
            if (clipLine.pntList.size() == 2)
                len = 2;
            else if (clipLine.pntList.size() > 2)
                len = clipLine.pntList.size() - 1;

            for (int i = 1; i < len; i++) { // bo len[0] & len[len.length - 1]
                treeLeftTop_list.add(new Vector2(clipLine.pntList.get(i)));
            }
            barriersList.add(new PointsList((treeLeftTop_list), priority++));
        }

        // treeLeftMiddle
        if (isCut(A, B, EndlessBarriers.treeLeftMiddle)){
            clipLine.pntList.clear();
            clipLine.setCollisionArea(EndlessBarriers.treeLeftMiddle);
            clipLine.updatePntList();

            List<Vector2> treeLeftMiddle_list = new ArrayList<Vector2>();
            treeLeftMiddle_list.clear();
            int len = 0;
            if (clipLine.pntList.size() == 2)
                len = 2;
            else if (clipLine.pntList.size() > 2)
                len = clipLine.pntList.size() - 1;

            for (int i = 1; i < len; i++) { // bo len[0] & len[len.length - 1]
                treeLeftMiddle_list.add(new Vector2(clipLine.pntList.get(i)));
            }
            barriersList.add(new PointsList((treeLeftMiddle_list), priority++));
        }

        // treeLeftBottom
        if (isCut(A, B, EndlessBarriers.treeLeftBottom)){
            clipLine.pntList.clear();
            clipLine.setCollisionArea(EndlessBarriers.treeLeftBottom);
            clipLine.updatePntList();

            List<Vector2> treeLeftBottom_list = new ArrayList<Vector2>();
            treeLeftBottom_list.clear();
            int len = 0;
            if (clipLine.pntList.size() == 2)
                len = 2;
            else if (clipLine.pntList.size() > 2)
                len = clipLine.pntList.size() - 1;

            for (int i = 1; i < len; i++) { // bo len[0] & len[len.length - 1]
                treeLeftBottom_list.add(new Vector2(clipLine.pntList.get(i)));
            }
            barriersList.add(new PointsList((treeLeftBottom_list), priority++));
        }

        // treeRightTop
        if (isCut(A, B, EndlessBarriers.treeRightTop)){
            clipLine.pntList.clear();
            clipLine.setCollisionArea(EndlessBarriers.treeRightTop);
            clipLine.updatePntList();

            List<Vector2> treeRightTop_list = new ArrayList<Vector2>();
            treeRightTop_list.clear();
            int len = 0;
            if (clipLine.pntList.size() == 2)
                len = 2;
            else if (clipLine.pntList.size() > 2)
                len = clipLine.pntList.size() - 1;

            for (int i = 1; i < len; i++) { // bo len[0] & len[len.length - 1]
                treeRightTop_list.add(new Vector2(clipLine.pntList.get(i)));
            }
            barriersList.add(new PointsList((treeRightTop_list), priority++));
        }

        // treeRightMiddle
        if (isCut(A, B, EndlessBarriers.treeRightMiddle)){
            clipLine.pntList.clear();
            clipLine.setCollisionArea(EndlessBarriers.treeRightMiddle);
            clipLine.updatePntList();

            List<Vector2> treeRightMiddle_list = new ArrayList<Vector2>();
            treeRightMiddle_list.clear();
            int len = 0;
            if (clipLine.pntList.size() == 2)
                len = 2;
            else if (clipLine.pntList.size() > 2)
                len = clipLine.pntList.size() - 1;

            for (int i = 1; i < len; i++) { // bo len[0] & len[len.length - 1]
                treeRightMiddle_list.add(new Vector2(clipLine.pntList.get(i)));
            }
            barriersList.add(new PointsList((treeRightMiddle_list), priority++));
        }

        // treeRightBottom
        if (isCut(A, B, EndlessBarriers.treeRightBottom)){
            clipLine.pntList.clear();
            clipLine.setCollisionArea(EndlessBarriers.treeRightBottom);
            clipLine.updatePntList();

            List<Vector2> treeRightBottom_list = new ArrayList<Vector2>();
            treeRightBottom_list.clear();
            int len = 0;
            if (clipLine.pntList.size() == 2)
                len = 2;
            else if (clipLine.pntList.size() > 2)
                len = clipLine.pntList.size() - 1;

            for (int i = 1; i < len; i++) { // bo len[0] & len[len.length - 1]
                treeRightBottom_list.add(new Vector2(clipLine.pntList.get(i)));
            }
            barriersList.add(new PointsList((treeRightBottom_list), priority++));
        }

        // treeCenter
        if (isCut(A, B, EndlessBarriers.treeCenter)){
            clipLine.pntList.clear();
            clipLine.setCollisionArea(EndlessBarriers.treeCenter);
            clipLine.updatePntList();

            List<Vector2> treeCenter_list = new ArrayList<Vector2>();
            treeCenter_list.clear();
            int len = 0;
            if (clipLine.pntList.size() == 2)
                len = 2;
            else if (clipLine.pntList.size() > 2)
                len = clipLine.pntList.size() - 1;

            for (int i = 1; i < len; i++) { // bo len[0] & len[len.length - 1]
                treeCenter_list.add(new Vector2(clipLine.pntList.get(i)));
            }
            barriersList.add(new PointsList((treeCenter_list), priority++));
        }

        // riverLeft
        if (isCut(A, B, EndlessBarriers.riverLeft)){
            clipLine.pntList.clear();
            clipLine.setCollisionArea(EndlessBarriers.riverLeft);
            clipLine.updatePntList();

            List<Vector2> riverLeft_list = new ArrayList<Vector2>();
            riverLeft_list.clear();
            int len = 0;
            if (clipLine.pntList.size() == 2)
                len = 2;
            else if (clipLine.pntList.size() > 2)
                len = clipLine.pntList.size() - 1;

            for (int i = 1; i < len; i++) { // bo len[0] & len[len.length - 1]
                riverLeft_list.add(new Vector2(clipLine.pntList.get(i)));
            }
            barriersList.add(new PointsList((riverLeft_list), priority++));
        }

        // riverMiddle
        if (isCut(A, B, EndlessBarriers.riverMiddle)){
            clipLine.pntList.clear();
            clipLine.setCollisionArea(EndlessBarriers.riverMiddle);
            clipLine.updatePntList();

            List<Vector2> riverMiddle_list = new ArrayList<Vector2>();
            riverMiddle_list.clear();
            int len = 0;
            if (clipLine.pntList.size() == 2)
                len = 2;
            else if (clipLine.pntList.size() > 2)
                len = clipLine.pntList.size() - 1;

            for (int i = 1; i < len; i++) { // bo len[0] & len[len.length - 1]
                riverMiddle_list.add(new Vector2(clipLine.pntList.get(i)));
            }
            barriersList.add(new PointsList((riverMiddle_list), priority++));
        }

        // riverRight
        if (isCut(A, B, EndlessBarriers.riverRight)){
            clipLine.pntList.clear();
            clipLine.setCollisionArea(EndlessBarriers.riverRight);
            clipLine.updatePntList();

            List<Vector2> riverRight_list = new ArrayList<Vector2>();
            riverRight_list.clear();
            int len = 0;
            if (clipLine.pntList.size() == 2)
                len = 2;
            else if (clipLine.pntList.size() > 2)
                len = clipLine.pntList.size() - 1;

            for (int i = 1; i < len; i++) { // bo len[0] & len[len.length - 1]
                riverRight_list.add(new Vector2(clipLine.pntList.get(i)));
            }
            barriersList.add(new PointsList((riverRight_list), priority++));
        }

        // A barrier whose first clip point is nearer A than an earlier entry's changes places with
        // it, and each place keeps its priority, so priorities end in order of distance from A.
        for (int i = 0; i < barriersList.size() - 1; i++) {
            for (int j = i + 1; j < barriersList.size(); j++) {
                // Compares entries by their first kept point, so every collected entry needs at
                // least one point by this stage.
                if (A.dist(barriersList.get(j).pointsList.get(0)) < A.dist(barriersList.get(i).pointsList.get(0))){
                    int tempPriority = barriersList.get(j).priority;
                    barriersList.get(j).priority = barriersList.get(i).priority;
                    barriersList.get(i).priority = tempPriority;
                    Collections.swap(barriersList, i, j);
                }
            }
        }


        //////////////////////////////RESULT RESULT RESULT////////////////////////////////////////////
        for (int i = 0; i < barriersList.size(); i++) { // priority from 0 to barriersList.size() -1
            // Because the sort keeps each priority equal to its list position, this search finds
            // the entry at index i, copying points barrier by barrier in distance order; the break
            // stops after one match.
            for (int j = 0; j < barriersList.size(); j++) {
                if (barriersList.get(j).priority == i){
                    for (int k = 0; k < barriersList.get(j).pointsList.size(); k++) {
                        pointsList.add(new Vector2(barriersList.get(j).pointsList.get(k)));
                    }
                    break;
                }
            }
        }


        // A goes first so that the first segment starts at the current position, which replanning
        // from update relies on.
        pointsList.add(0, new Vector2(A));
        // B is appended only when it lies outside all ten rectangles; a target inside a barrier
        // leaves the route ending at the last clip point collected.
        if (!OverlapTester.pointInRectangle(EndlessBarriers.treeLeftTop, B) &&
            !OverlapTester.pointInRectangle(EndlessBarriers.treeLeftMiddle, B) &&
            !OverlapTester.pointInRectangle(EndlessBarriers.treeLeftBottom, B) &&
            !OverlapTester.pointInRectangle(EndlessBarriers.treeRightTop, B) &&
            !OverlapTester.pointInRectangle(EndlessBarriers.treeRightMiddle, B) &&
            !OverlapTester.pointInRectangle(EndlessBarriers.treeRightBottom, B) &&
            !OverlapTester.pointInRectangle(EndlessBarriers.treeCenter, B) &&
            !OverlapTester.pointInRectangle(EndlessBarriers.riverLeft, B) &&
            !OverlapTester.pointInRectangle(EndlessBarriers.riverMiddle, B) &&
            !OverlapTester.pointInRectangle(EndlessBarriers.riverRight, B) ) {
            pointsList.add(pointsList.size(), new Vector2(B));
        }

        ////// remove tuong dai tuong trung
        for (int i = 0; i < pointsList.size() - 1; i++) {
            // Equal neighbours would form a zero-length segment, so the earlier of the pair is
            // removed.
            if (pointsList.get(i).x == pointsList.get(i + 1).x &&
                    pointsList.get(i).y == pointsList.get(i + 1).y){
                pointsList.remove(i);
            }
        }
        ////// remove tuong đi xuyên địa hình thành trì
        for (int i = 0; i < pointsList.size(); i++) {
            // A point counts as blocked only when it lies inside at least two of the rectangles,
            // such as where two overlap. That point and all after it are dropped, so the route
            // stops just before it; if A itself is blocked, pointsList ends empty and update
            // stands at once.
            if (isIntersection(pointsList.get(i), EndlessBarriers.treeLeftTop, EndlessBarriers.treeLeftMiddle,
                    EndlessBarriers.treeLeftBottom, EndlessBarriers.treeRightTop, EndlessBarriers.treeRightMiddle,
                    EndlessBarriers.treeRightBottom, EndlessBarriers.treeCenter, EndlessBarriers.riverLeft,
                    EndlessBarriers.riverMiddle, EndlessBarriers.riverRight)){
                // Number of entries from i to the end: size 6 and i = 2 give 4 removals, leaving
                // indices 0 and 1.
                int len = pointsList.size() - 1 - i + 1; // from[i] to[len]
                for (int j = 0; j < len; j++) {
                    pointsList.remove(pointsList.size() - 1); // delete [len] from the end of pointsList
                }
                break; // break for
            }
        }


    }

    /**
     * Returns true as soon as two different rectangles both contain point. Each i is paired only
     * with later j values, and the last i is skipped because it has no later partner; fewer than
     * two rectangles gives false.
     */
    private boolean isIntersection(Vector2 point, Rectangle... rect){
        // có ít nhất 2 khối thuộc rect
        // (có 1 khối thì k tính)
        for (int i = 0; i < rect.length - 1; i++) {
            if (OverlapTester.pointInRectangle(rect[i], point)){ //if true
                for (int j = i + 1; j < rect.length; j++) {
                    if (OverlapTester.pointInRectangle(rect[j], point)){ //if true
                        return true; // break 2 for
                    }
                }
            }
        }
        return false;
    }

    /**
     * Treats rect as crossed when end lies inside it, or when clipping begin-to-end against it
     * yields three or more points; two or fewer means not crossed. A fresh ClipLine is built for
     * each call, so findPointsList's clipLine is left untouched.
     */
    private boolean isCut(Vector2 begin, Vector2 end, Rectangle rect){
        boolean res = true;
        if (!OverlapTester.pointInRectangle(rect, end)){
            ClipLine clipline = new ClipLine(begin, end);
            clipline.setCollisionArea(rect);
            clipline.pntList.clear();
            clipline.updatePntList();
            if (clipline.pntList.size() < 3)
                res = false;
        }
        return res;
    }
}
