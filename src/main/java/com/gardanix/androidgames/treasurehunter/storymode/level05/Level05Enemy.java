/*
 * Drives one patrolling enemy of level 05 through a small state machine. It walks a loop of
 * waypoints, pauses at each for stopTime seconds, chases a soldier position when chaseSoldier is
 * called, and after backMission or standKill returns to the waypoint nearest to where it stands.
 * Motion has two layers: update picks a leg of pointsListOut, moveA2BOut turns that leg into a
 * detour path pointsListIn around the Level05Barriers rectangles via findPointsList, and moveA2BIn
 * slides the enemy along one straight segment of that path per frame. The flags updatePosOut and
 * updatePosIn signal that a new path or a new segment must be set up before the next step. The
 * public triggers only change state, speed and flags; the movement itself happens in later update
 * calls.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level05;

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

public class Level05Enemy extends DynamicGameObject {
    public static final float ENEMY_WIDTH = 40;
    public static final float ENEMY_HEIGHT = 75.0f;

    public static final int STATE_STAND_UP = 0;
    public static final int STATE_MOVE = 1;
    public static final int STATE_REALIZED = 2;
    public static final int STATE_BACK_MISSION = 3;
    public static final int STATE_STAND_UP_BACK = 4;
    public static final int STATE_STAND_UP_OPP = 5;
    /**
     * Current behaviour, one of the STATE_ constants; update dispatches on it, and the triggers
     * and arrivals change it.
     */
    int state;
    /**
     * Begins at a random value in [0, 4) from the constructor and grows by deltaTime on every
     * update; no code in this class reads it.
     */
    float stateTime = 0.0f;
    /**
     * Pause length in seconds spent in any stand state before the enemy sets off again, compared
     * against timeSum.
     */
    private final float stopTime;

    /**
     * Half-width in degrees of the cone around the horizontal: segments within 45 degrees of pure
     * right or left count as sideways moves, steeper ones as up or down.
     */
    private final float ANGLE = 45;
    public static final int MOVE_UP = 0;
    public static final int MOVE_DOWN = 1;
    public static final int MOVE_LEFT = 2;
    public static final int MOVE_RIGHT = 3;
    public static final int MOVE_KILL_LEFT = 4;
    public static final int MOVE_KILL_RIGHT = 5;
    /**
     * Direction of the current segment as set by moveA2BIn; update and backMission read it to
     * choose STATE_STAND_UP_OPP after a downward move and STATE_STAND_UP_BACK otherwise.
     */
    int kindOfMove;

    /**
     * Copy of the soldier's position taken in chaseSoldier; STATE_REALIZED walks toward it.
     */
    private Vector2 soldierPos = new Vector2();

    /**
     * Speed in units per second: 40 while patrolling or returning, raised to 60 by chaseSoldier
     * and set back by backMission.
     */
    private float velocityScale = 40;

    /**
     * Direction of travel for the current segment, recomputed on every step from beginPosition and
     * endPosition.
     */
    private Vector2 unitVector = new Vector2();
    private Vector2 beginPosition = new Vector2();
    private Vector2 endPosition = new Vector2();
    /**
     * Length of the current segment and distance covered so far; when the second reaches the
     * first, the step is clamped to the segment end.
     */
    private float distBeginEnd = 0;
    private float distBeginPos = 0;

    /**
     * Set whenever the outer leg changes so moveA2BOut rebuilds pointsListIn on its next call;
     * indexOut is the start waypoint of the current leg in pointsListOut.
     */
    private boolean updatePosOut = false;
    private int indexOut = 0;

    /**
     * Waypoint loop: index 0 is the spawn position, followed by the constructor's extra points.
     */
    public List<Vector2> pointsListOut;
    /**
     * Detour path for the current leg, rebuilt by findPointsList; its first entry is the leg
     * start.
     */
    public List<Vector2> pointsListIn = new ArrayList<>();

    /**
     * Set when a new segment of pointsListIn begins, so moveA2BIn snaps to its start and
     * reclassifies the direction; indexIn is that segment's start index.
     */
    private boolean updatePosIn = false;
    private int indexIn = 0;

    /**
     * Seconds spent in the current pause; reset to 0 when the pause ends and by backMission.
     */
    private float timeSum = 0;

    /**
     * When true, the end of the current pause leads to STATE_BACK_MISSION toward waypoint
     * backIndex instead of the next patrol leg.
     */
    private boolean backMission = false;
    private int backIndex = 0;

    /**
     * Gate the chase and clash sounds so each plays once per episode; firstChase is re-armed on
     * every frame of STATE_BACK_MISSION, firstCut on every call to moveA2BOut.
     */
    public boolean firstChase = true;
    public boolean firstCut = true;

    /**
     * Detection circles centred on the enemy, radius 107 and 30; moveA2BIn moves their centres
     * with the enemy, so they stay put while it stands.
     */
    Circle vision;
    public static final float VISION_RADIUS = 107;
    Circle visionKill;
    public static final float VISION_KILL_RADIUS = 30;

    /**
     * The spawn point becomes a copied first waypoint, and the varargs vectors are added after it
     * as given, not copied, so later changes to those objects move the route. With no varargs the
     * list has one entry, and STATE_MOVE just keeps resetting indexOut to 0.
     */
    public Level05Enemy(float x, float y, int state,float stopTime, Vector2... points) {
        super(x, y, ENEMY_WIDTH, ENEMY_HEIGHT);
        stateTime = (float) Math.random() * 4;

        vision = new Circle(position.x, position.y, VISION_RADIUS);
        visionKill = new Circle(position.x, position.y, VISION_KILL_RADIUS);

        pointsListOut = new ArrayList<>();
        pointsListOut.add(new Vector2(position));
        for (int i = 0; i < points.length; i++) {
            pointsListOut.add(points[i]);
        }

        this.state = state;
        this.stopTime = stopTime;
    }

    /**
     * Advances one frame. Stand states count timeSum up to stopTime and then either resume patrol
     * or start returning; STATE_MOVE walks the leg from waypoint indexOut to indexOut + 1 and
     * pauses on arrival; STATE_REALIZED walks toward soldierPos; STATE_BACK_MISSION walks to
     * waypoint backIndex and pauses there.
     */
    public void update(float deltaTime) {
        stateTime += deltaTime;
        // The three stand states behave alike here; they differ only in the value other code reads
        // from state.
        if (state == STATE_STAND_UP
                || state == STATE_STAND_UP_BACK
                || state == STATE_STAND_UP_OPP) {
            timeSum += deltaTime;
            if (timeSum >= stopTime) {
                timeSum = 0;
                // Forces moveA2BOut to plan a fresh path from the leg start, since the pause may
                // follow a chase or a return that left pointsListIn describing another route.
                updatePosOut = true;
                if (backMission) {
                    backMission = false;
                    // The return target is picked at the moment the pause ends, from the position
                    // reached by then.
                    backIndex = indexClosestPoint();
                    state = STATE_BACK_MISSION;
                } else {
                    state = STATE_MOVE;
                }
            }
        } else if (state == STATE_MOVE) {
            // True while a next waypoint exists; with four waypoints, legs run 0→1, 1→2 and 2→3,
            // and indexOut = 3 falls to the reset branch.
            if (indexOut <= pointsListOut.size() - 2) {
                moveA2BOut(deltaTime, pointsListOut.get(indexOut),
                        pointsListOut.get(indexOut + 1));
                // Exact float equality can hold because moveA2BIn clamps the final step onto the
                // segment end, and the path ends with a copy of this waypoint when it lies outside
                // every wall; if the path ends short of it, this test stays false and the enemy
                // remains in STATE_MOVE at that point.
                if (position.x == pointsListOut.get(indexOut + 1).x
                        && position.y == pointsListOut.get(indexOut + 1).y) {
                    // The next leg starts at the waypoint just reached; the pause comes first, and
                    // its end sets updatePosOut again.
                    indexOut++;
                    updatePosOut = true;
                    if (kindOfMove == MOVE_DOWN) {
                        state = STATE_STAND_UP_OPP;
                    } else {
                        state = STATE_STAND_UP_BACK;
                    }
                }
            } else {
                // After the last waypoint the loop restarts at leg 0→1; on the next frame
                // moveA2BIn places the enemy at the first waypoint, since every new path begins at
                // the leg start.
                indexOut = 0;
                updatePosOut = true;
            }
        } else if (state == STATE_REALIZED) {
            // A is the live position, so each path planned after a chaseSoldier call starts where
            // the enemy stands at that moment.
            moveA2BOut(deltaTime, position, soldierPos);
        } else if (state == STATE_BACK_MISSION) {
            // Re-arms the chase sound for the next chase.
            firstChase = true;
            moveA2BOut(deltaTime, position, pointsListOut.get(backIndex));
            if (position.x == pointsListOut.get(backIndex).x
                    && position.y == pointsListOut.get(backIndex).y) {
                // Patrol resumes with leg backIndex → backIndex + 1; updatePosOut is set when the
                // pause that follows ends.
                indexOut = backIndex;
                if (kindOfMove == MOVE_DOWN) {
                    state = STATE_STAND_UP_OPP;
                } else {
                    state = STATE_STAND_UP_BACK;
                }
            }
        }
    }

    /**
     * Follows pointsListIn from A toward B one segment at a time: on a new leg it rebuilds the
     * path and restarts at segment 0, then moves along segment indexIn and advances when the
     * segment end is reached exactly. Once indexIn is the last index, nothing moves until
     * updatePosOut is set again.
     */
    private void moveA2BOut(float deltaTime, Vector2 A, Vector2 B) {
        // Any movement re-arms the clash sound for the next standKill.
        firstCut = true;
        if (updatePosOut) {
            updatePosOut = false;
            findPointsList(A, B);
            updatePosIn = true;
            indexIn = 0;
        }
        // Needs at least two points; a path holding only A, when B is inside a wall and no detour
        // points exist, leaves the enemy where it is.
        if (indexIn <= pointsListIn.size() - 2) {
            moveA2BIn(deltaTime,
                    pointsListIn.get(indexIn),
                    pointsListIn.get(indexIn + 1));
            if (position.x == pointsListIn.get(indexIn + 1).x
                    && position.y == pointsListIn.get(indexIn + 1).y) {
                indexIn++;
                // Makes moveA2BIn snap to the new segment start and reclassify its direction on
                // the next frame.
                updatePosIn = true;
            }
        }
    }

    /**
     * Moves the enemy from A toward B by velocityScale × deltaTime per call. On the first call for
     * a segment it snaps position to A and sets kindOfMove: vertical and horizontal segments map
     * directly, and for slanted ones acos of the x-difference over the length gives the angle from
     * the +x axis in [0, π], split at 45 and 135 degrees.
     */
    private void moveA2BIn(float deltaTime, Vector2 A, Vector2 B) {
        if (updatePosIn) {
            updatePosIn = false;
            position.set(A);
            beginPosition.set(A);
            endPosition.set(B);
            // Example: from (0,0) to (10,5) the length is about 11.18 and acos(0.894) is about
            // 26.6 degrees, under 45, so MOVE_RIGHT; to (3,10) it is about 73.3 degrees, so
            // MOVE_UP because y grows.
            double angle = Math.acos((endPosition.x - beginPosition.x)
                    / endPosition.dist(beginPosition));
            // Checked before the slanted cases; when A equals B the length is zero and angle is
            // NaN, but this branch catches it and gives MOVE_DOWN since y does not grow.
            if (endPosition.x == beginPosition.x) {
                if (endPosition.y > beginPosition.y) {
                    kindOfMove = MOVE_UP;
                } else
                    kindOfMove = MOVE_DOWN;
            } else if (endPosition.y == beginPosition.y) {
                if (endPosition.x > beginPosition.x){
                    kindOfMove = MOVE_RIGHT;
                } else {
                    kindOfMove = MOVE_LEFT;
                }
            } else {
                if (endPosition.y > beginPosition.y) {
                    if (angle < ANGLE * Vector2.TO_RADIANS) {
                        kindOfMove = MOVE_RIGHT;
                    } else if (angle > (180 - ANGLE) * Vector2.TO_RADIANS) {
                        kindOfMove = MOVE_LEFT;
                    } else {
                        kindOfMove = MOVE_UP;
                    }
                } else if (endPosition.y < beginPosition.y) {
                    if (angle < ANGLE * Vector2.TO_RADIANS) {
                        kindOfMove = MOVE_RIGHT;
                    } else if (angle > (180 - ANGLE) * Vector2.TO_RADIANS) {
                        kindOfMove = MOVE_LEFT;
                    } else {
                        kindOfMove = MOVE_DOWN;
                    }
                }
            }
        }
        // A zero-length segment skips movement; position already equals B after the snap, so
        // moveA2BOut advances past it on the same call.
        if (endPosition.x != beginPosition.x || endPosition.y != beginPosition.y) {
            distBeginEnd = beginPosition.dist(endPosition);
            unitVector.set((endPosition.x - beginPosition.x) / distBeginEnd,
                    (endPosition.y - beginPosition.y) / distBeginEnd);

            // At speed 40 and deltaTime 0.02 the enemy covers 0.8 units per frame along
            // unitVector.
            position.add(unitVector.x * deltaTime * velocityScale,
                    unitVector.y * deltaTime * velocityScale);

            distBeginPos = beginPosition.dist(position);
            // Clamps an overshoot onto B exactly, which is what lets the equality tests in update
            // and moveA2BOut succeed.
            if (distBeginPos >= distBeginEnd) {
                position.set(endPosition);
            }
            // Keeps bounds centred on position by offsetting its lower-left corner by half its
            // width and height.
            bounds.lowerLeft.set(position)
                    .sub(bounds.width / 2, bounds.height / 2);
            vision.center.set(position);
            visionKill.center.set(position);
        }
    }

    /**
     * Switches to pursuit: copies the soldier's current position, raises speed to 60 and asks for
     * a new path; calling it again retargets, and the chase sound plays only on the first call
     * after firstChase was re-armed.
     */
    public void chaseSoldier(Level05Soldier soldier) {
        if (firstChase) {
            firstChase = false;
            MainMenuAssets.playSound(EndlessModeAssets.chaseSound);
        }
        soldierPos.set(soldier.position);
        updatePosOut = true;
        velocityScale = 60;
        state = STATE_REALIZED;
    }

    /**
     * Ends a chase: speed goes back to 40, a fresh pause begins, and the backMission flag makes
     * that pause end in STATE_BACK_MISSION toward the closest waypoint.
     */
    public void backMission() {
        updatePosOut = true;
        velocityScale = 40;
        timeSum = 0;
        // The pause state follows the last segment's direction, as on a patrol arrival.
        if (kindOfMove == MOVE_DOWN) {
            state = STATE_STAND_UP_OPP;
        } else {
            state = STATE_STAND_UP_BACK;
        }
        backMission = true;
    }

    /**
     * Halts the enemy in STATE_STAND_UP and arms the return to the closest waypoint; unlike
     * backMission it leaves timeSum and velocityScale as they are, so the pause counts on from the
     * current timeSum.
     */
    public void standKill() {
        if (firstCut) {
            firstCut = false;
            MainMenuAssets.playSound(EndlessModeAssets.swordsCollideSound);
        }
        state = STATE_STAND_UP;
        backMission = true;
    }

    /**
     * Linear scan for the waypoint nearest to position; the strict comparison keeps the lowest
     * index on ties, and the constructor puts the spawn copy at index 0.
     */
    private int indexClosestPoint() {
        int closestIndex = 0;
        float min = position.dist(pointsListOut.get(0));
        for (int i = 1; i < pointsListOut.size(); i++) {
            if (position.dist(pointsListOut.get(i)) < min) {
                min = position.dist(pointsListOut.get(i));
                closestIndex = i;
            }
        }
        return closestIndex;
    }

    /**
     * Builds pointsListIn for the straight line A→B. For each of the 13 wall rectangles that the
     * line cuts, ClipLine against that rectangle yields points whose inner entries are kept as a
     * detour group. The groups are ordered by how close their first point is to A and
     * concatenated, then framed by A and, if it lies outside every wall, B, and finally trimmed.
     */
    private void findPointsList(Vector2 A, Vector2 B) {
        // One ClipLine is reused for every wall; its pntList is cleared and refilled for each
        // rectangle.
        ClipLine clipLine = new ClipLine(A, B);
        pointsListIn.clear();

        ArrayList<PointsList> barriersList = new ArrayList<>();
        // priority counts the groups found so far, so each group gets its discovery order 0, 1, 2
        // and so on.
        int len = 0;

        int priority = 0;

        if (isCut(A, B, Level05Barriers.wall_Left)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level05Barriers.wall_Left);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Left_list = new ArrayList<>();
            wall_Left_list.clear();

            len = 0;
            // Keeps only inner points of the clip result: with exactly 2 points only index 1 is
            // taken; with more, indices 1 to size-2, so 5 points give indices 1, 2 and 3; with
            // fewer than 2, none.
            if (clipLine.pntList.size() == 2) {
                len = 2;
            } else if (clipLine.pntList.size() > 2) {
                len = clipLine.pntList.size() - 1;
            }
            for (int i = 1; i < len; i++) {
                wall_Left_list.add(new Vector2(clipLine.pntList.get(i)));
            }
            barriersList.add(new PointsList(wall_Left_list, priority++));
        }
        // The blocks from here on repeat the wall_Left pattern, in the same order, for wall_Right
        // and wall_Center_01 to wall_Center_11.
        if (isCut(A, B, Level05Barriers.wall_Right)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level05Barriers.wall_Right);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Right_list = new ArrayList<>();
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
            barriersList.add(new PointsList(wall_Right_list, priority++));
        }

        if (isCut(A, B, Level05Barriers.wall_Center_01)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level05Barriers.wall_Center_01);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_01_list = new ArrayList<>();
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
            barriersList.add(new PointsList(wall_Center_01_list, priority++));
        }
        if (isCut(A, B, Level05Barriers.wall_Center_02)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level05Barriers.wall_Center_02);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_02_list = new ArrayList<>();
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
            barriersList.add(new PointsList(wall_Center_02_list, priority++));
        }

        if (isCut(A, B, Level05Barriers.wall_Center_03)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level05Barriers.wall_Center_03);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_03_list = new ArrayList<>();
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
            barriersList.add(new PointsList(wall_Center_03_list, priority++));
        }
        if (isCut(A, B, Level05Barriers.wall_Center_04)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level05Barriers.wall_Center_04);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_04_list = new ArrayList<>();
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
            barriersList.add(new PointsList(wall_Center_04_list, priority++));
        }

        if (isCut(A, B, Level05Barriers.wall_Center_05)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level05Barriers.wall_Center_05);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_05_list = new ArrayList<>();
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
            barriersList.add(new PointsList(wall_Center_05_list, priority++));
        }
        if (isCut(A, B, Level05Barriers.wall_Center_06)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level05Barriers.wall_Center_06);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_06_list = new ArrayList<>();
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
            barriersList.add(new PointsList(wall_Center_06_list, priority++));
        }

        if (isCut(A, B, Level05Barriers.wall_Center_07)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level05Barriers.wall_Center_07);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_07_list = new ArrayList<>();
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
            barriersList.add(new PointsList(wall_Center_07_list, priority++));
        }
        if (isCut(A, B, Level05Barriers.wall_Center_08)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level05Barriers.wall_Center_08);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_08_list = new ArrayList<>();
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
            barriersList.add(new PointsList(wall_Center_08_list, priority++));
        }

        if (isCut(A, B, Level05Barriers.wall_Center_09)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level05Barriers.wall_Center_09);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_09_list = new ArrayList<>();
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
            barriersList.add(new PointsList(wall_Center_09_list, priority++));
        }
        if (isCut(A, B, Level05Barriers.wall_Center_10)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level05Barriers.wall_Center_10);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_10_list = new ArrayList<>();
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
            barriersList.add(new PointsList(wall_Center_10_list, priority++));
        }

        if (isCut(A, B, Level05Barriers.wall_Center_11)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level05Barriers.wall_Center_11);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_11_list = new ArrayList<>();
            wall_Center_11_list.clear();

            len = 0;
            if (clipLine.pntList.size() == 2) {
                len = 2;
            } else if (clipLine.pntList.size() > 2) {
                len = clipLine.pntList.size() - 1;
            }
            for (int i = 1; i < len; i++) {
                wall_Center_11_list.add(new Vector2(clipLine.pntList.get(i)));
            }
            barriersList.add(new PointsList(wall_Center_11_list, priority++));
        }

        // Reassign priorities so barriers closer to A come first
        for (int i = 0; i < barriersList.size() - 1; i++) {
            // For each slot i, any later group whose first point is nearer to A is swapped into
            // slot i. Example: groups found at distances 50 and 20 from A swap, so the group at 20
            // gets priority 0 and its points come first.
            for (int j = i + 1; j < barriersList.size(); j++){
                // The entries change places in barriersList and each place keeps its priority
                // value.
                if (A.dist(barriersList.get(j).pointsList.get(0)) < A.dist(barriersList.get(i).pointsList.get(0)) ) {
                    int tempPriority = barriersList.get(j).priority;
                    barriersList.get(j).priority = barriersList.get(i).priority;
                    barriersList.get(i).priority = tempPriority;
                    Collections.swap(barriersList, i, j);
                }
            }
        }

        // For each priority 0, 1 and so on, finds the group carrying it and appends copies of its
        // points, so pointsListIn holds the groups nearest-first.
        for (int i = 0; i < barriersList.size(); i++) {
            for (int j = 0; j < barriersList.size(); j++) {
                if (barriersList.get(j).priority == i) {
                    for (int k = 0; k < barriersList.get(j).pointsList.size(); k++) {
                        pointsListIn.add(new Vector2(barriersList.get(j).pointsList.get(k)));
                    }
                    break;
                }
            }
        }

        // The path starts at A, which moveA2BIn uses as the first snap point.
        pointsListIn.add(0, new Vector2(A));

        // B is appended only when it lies outside all 13 walls; otherwise the path ends at the
        // last detour point.
        if (!OverlapTester.pointInRectangle(Level05Barriers.wall_Left, B)
                && !OverlapTester.pointInRectangle(Level05Barriers.wall_Right, B)
                && !OverlapTester.pointInRectangle(Level05Barriers.wall_Center_01, B)
                && !OverlapTester.pointInRectangle(Level05Barriers.wall_Center_02, B)
                && !OverlapTester.pointInRectangle(Level05Barriers.wall_Center_03, B)
                && !OverlapTester.pointInRectangle(Level05Barriers.wall_Center_04, B)
                && !OverlapTester.pointInRectangle(Level05Barriers.wall_Center_05, B)
                && !OverlapTester.pointInRectangle(Level05Barriers.wall_Center_06, B)
                && !OverlapTester.pointInRectangle(Level05Barriers.wall_Center_07, B)
                && !OverlapTester.pointInRectangle(Level05Barriers.wall_Center_08, B)
                && !OverlapTester.pointInRectangle(Level05Barriers.wall_Center_09, B)
                && !OverlapTester.pointInRectangle(Level05Barriers.wall_Center_10, B)
                && !OverlapTester.pointInRectangle(Level05Barriers.wall_Center_11, B)
            ) {
            pointsListIn.add(pointsListIn.size(), new Vector2(B));
        }

        // Removes a point when it equals the next one, reducing zero-length segments in the path.
        for (int i = 0; i < pointsListIn.size() - 1; i++) {
            if (pointsListIn.get(i).x == pointsListIn.get(i + 1).x
                    && pointsListIn.get(i).y == pointsListIn.get(i + 1).y) {
                pointsListIn.remove(i);
            }
        }

        // Cut the path at the first segment that crosses two barriers
        for (int i = 0; i < pointsListIn.size() - 1; i++) {
            // Finds the first segment whose ends cut at least two walls; removeCount = size − i −
            // 1 removes every point after index i, so with 6 points and i = 2, three points go and
            // the path ends at index 2.
            if (cutsTwoBarriers(pointsListIn.get(i), pointsListIn.get(i + 1),
                    Level05Barriers.wall_Left,
                    Level05Barriers.wall_Right,
                    Level05Barriers.wall_Center_01,
                    Level05Barriers.wall_Center_02,
                    Level05Barriers.wall_Center_03,
                    Level05Barriers.wall_Center_04,
                    Level05Barriers.wall_Center_05,
                    Level05Barriers.wall_Center_06,
                    Level05Barriers.wall_Center_07,
                    Level05Barriers.wall_Center_08,
                    Level05Barriers.wall_Center_09,
                    Level05Barriers.wall_Center_10,
                    Level05Barriers.wall_Center_11)) {
                int removeCount = (pointsListIn.size() - 1 - (i + 1)) + 1;
                for (int j = 0; j < removeCount; j++) {
                    pointsListIn.remove(pointsListIn.size()-1);
                }
                break;
            }
        }
    }

    /**
     * Counts a wall as cut when end lies inside the rectangle, without clipping; otherwise it is
     * cut only when ClipLine against the rectangle yields at least 3 points.
     */
    private boolean isCut(Vector2 begin, Vector2 end, Rectangle rect) {
        boolean result = true;
        if (OverlapTester.pointInRectangle(rect, end)) {
            ;
        } else {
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
     * Returns true as soon as a second rectangle counts as cut by begin→end under isCut, checking
     * them in argument order; fewer than two cut rectangles give false.
     */
    private boolean cutsTwoBarriers(Vector2 begin, Vector2 end, Rectangle... rect) {
        int cutCount = 0;
        for (int i = 0; i < rect.length; i++) {
            if (isCut(begin, end, rect[i])) {
                cutCount++;
            }
            if (cutCount == 2) {
                return true;
            }
        }
        return false;
    }
}
