/*
 * Controls one patrolling enemy in level 07. It waits in a standing state, walks its patrol route
 * point by point, chases the soldier when told to, and then returns to the nearest route point.
 * update runs the state machine once per frame, and every leg it walks goes through moveA2BOut.
 * When updatePosOut is set, moveA2BOut rebuilds a detour (pointsListIn) around the Level07Barriers
 * rectangles with findPointsList, then hands it to moveA2BIn one segment at a time; moveA2BIn
 * moves position, bounds and both vision circles. The public methods chaseSoldier, backMission and
 * standKill switch state and raise updatePosOut, so the next update rebuilds the path. Arrival is
 * tested by exact coordinate equality, which holds because moveA2BIn snaps position onto the
 * segment end when a step overshoots it.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level07;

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

public class Level07Enemy extends DynamicGameObject {
    /**
     * All three STAND_UP states wait stopTime in update. STATE_STAND_UP_OPP is chosen when the
     * last move was MOVE_DOWN, STATE_STAND_UP_BACK otherwise, and STATE_STAND_UP is set only by
     * standKill.
     */
    public static final int STATE_STAND_UP = 0;
    public static final int STATE_MOVE = 1;
    public static final int STATE_REALIZED = 2;
    public static final int STATE_BACK_MISSION = 3;
    public static final int STATE_STAND_UP_BACK = 4;
    public static final int STATE_STAND_UP_OPP = 5;

    /**
     * Radii of the vision and visionKill circles. moveA2BIn keeps both circles centered on
     * position whenever the enemy moves.
     */
    public static final float VISION_RADIUS = 107;
    public static final float VISION_KILL_RADIUS = 30;

    public static final float ENEMY_WIDTH = 40;
    public static final float ENEMY_HEIGHT = 75;

    /**
     * Values of kindOfMove. moveA2BIn picks one from the direction of the segment being walked,
     * and update and backMission read it to choose the next standing state.
     */
    public static final int MOVE_UP = 0;
    public static final int MOVE_DOWN = 1;
    public static final int MOVE_LEFT = 2;
    public static final int MOVE_RIGHT = 3;
    public static final int MOVE_KILL_LEFT = 4;
    public static final int MOVE_KILL_RIGHT = 5;

    private final float ANGLE = 45; // degree
    /**
     * Advanced by deltaTime in every update and seeded by the constructor with a random value in
     * [0, 4).
     */
    float stateTime = 0;
    private Vector2 soldierPos = new Vector2(); // soldier position
    /**
     * Speed in world units per second, which moveA2BIn multiplies by deltaTime. backMission sets
     * it to 40 for patrol and chaseSoldier sets it to 60.
     */
    private float velocityScale = 40;
    private Vector2 unitVector = new Vector2();
    private Vector2 beginPosition = new Vector2();
    private Vector2 endPosition = new Vector2();
    /**
     * Cached length of the current segment and distance walked from its start, compared in
     * moveA2BIn to detect arrival.
     */
    private float distBeginEnd = 0;
    private float distBeginPos = 0;
    /**
     * Set whenever the outer leg or its target changes. The next moveA2BOut call then rebuilds
     * pointsListIn and restarts it at indexIn 0.
     */
    private boolean updatePosOut = false;
    /**
     * Index in pointsListOut of the route point the current patrol leg starts from.
     */
    private int indexOut = 0;
    /**
     * Seconds to wait in any standing state before the next leg starts.
     */
    private final float stopTime;
    /**
     * Patrol route. Element 0 is the spawn position; the rest are the constructor's points, added
     * as given rather than copied.
     */
    public List<Vector2> pointsListOut;
    /**
     * Detour for the current leg: start, then each crossed barrier's points nearest-first, then
     * end if end lies outside every barrier.
     */
    public List<Vector2> pointsListIn = new ArrayList<Vector2>();
    /**
     * Set when moveA2BIn must load a new segment from pointsListIn[indexIn] to
     * pointsListIn[indexIn + 1].
     */
    private boolean updatePosIn = false;
    private int indexIn = 0;
    /**
     * Seconds spent in the current standing state. It is reset to 0 when the wait ends and in
     * backMission.
     */
    private float timeSum = 0;
    /**
     * When set, the end of the next wait sends the enemy to STATE_BACK_MISSION instead of
     * STATE_MOVE.
     */
    private boolean backMission = false;
    /**
     * Route index chosen by indexClosestPoint as the target of STATE_BACK_MISSION.
     */
    private int backIndex = 0;

    Circle vision;
    Circle visionKill;
    int state;
    /**
     * kindOfMove starts at 0 (MOVE_UP) until the first segment is loaded.
     */
    int kindOfMove;
    /**
     * One-shot guards for the sword and chase sounds. firstCut is rearmed by every moveA2BOut
     * call, firstChase by every STATE_BACK_MISSION update.
     */
    public boolean firstCut = true;
    public boolean firstChase = true;

    public Level07Enemy(float x, float y,
                        int state,
                        float time, Vector2... pointsList) {
        super(x, y, ENEMY_WIDTH, ENEMY_HEIGHT);
        // Gives each enemy a different random starting stateTime in [0, 4).
        stateTime = (float)Math.random()*4;
        vision = new Circle(this.position.x, this.position.y, VISION_RADIUS);
        visionKill = new Circle(this.position.x, this.position.y, VISION_KILL_RADIUS);
        pointsListOut = new ArrayList<Vector2>();
        // The spawn position is copied in as route point 0. A route built with no extra points
        // therefore has size 1, and update never starts a leg for it.
        pointsListOut.add(new Vector2(this.position));
        int len = pointsList.length;
        for(int i=0; i<len; i++) {
            this.pointsListOut.add(pointsList[i]);
        }
        // state is used directly as the starting state and should be one of the STATE_ values.
        this.state = state;
        this.stopTime = time;
    }

    /**
     * Each frame runs exactly one branch for the current state, and the branches hand over to each
     * other through state, updatePosOut and backMission.
     */
    public void update(float deltaTime) {
        stateTime += deltaTime;

        if(state == STATE_STAND_UP || state == STATE_STAND_UP_BACK ||
                state == STATE_STAND_UP_OPP) {
            // timeSum accumulates across frames. For example, with stopTime 2 and frames of about
            // 0.0167 s, the wait ends on roughly the 120th frame.
            timeSum += deltaTime;
            if(timeSum >= this.stopTime) {
                timeSum = 0;
                // Makes the first moveA2BOut of the new state build a fresh detour for its leg.
                updatePosOut = true;
                if(backMission) {
                    backMission = false;
                    // The return target is chosen when the wait ends, from the position the enemy
                    // has at that moment.
                    backIndex = indexClosestPoint();
                    state = STATE_BACK_MISSION;
                } else {
                    state = STATE_MOVE;
                }
            }
        } else if (state == STATE_MOVE) {
            // A next point exists while indexOut <= size - 2. For example, with 3 route points the
            // legs run 0→1 and 1→2, and indexOut 2 falls to the else branch.
            if(indexOut <= this.pointsListOut.size() - 2) {
                moveA2BOut(deltaTime, this.pointsListOut.get(indexOut),
                        this.pointsListOut.get(indexOut + 1));
                // Exact equality works because moveA2BIn sets position to the segment end once a
                // step reaches or passes it.
                if(position.x == this.pointsListOut.get(indexOut + 1).x &&
                        position.y == this.pointsListOut.get(indexOut + 1).y) {
                    indexOut++;
                    updatePosOut = true;
                    // The standing state after a leg depends on the direction of the last segment
                    // walked.
                    if(kindOfMove == MOVE_DOWN) {
                        state = STATE_STAND_UP_OPP;
                    } else {
                        state = STATE_STAND_UP_BACK;
                    }
                }
            } else {
                // The next leg is built from route point 0 to point 1, and moveA2BIn sets position
                // to route point 0 when that leg's first segment is loaded.
                indexOut = 0;
                updatePosOut = true;
            }
        } else if (state == STATE_REALIZED) {
            // Each chaseSoldier call raises updatePosOut, so the detour toward the stored soldier
            // position is rebuilt from the current position on the next update.
            moveA2BOut(deltaTime, position, soldierPos);
        } else if (state == STATE_BACK_MISSION) {
            // Rearms the chase sound for as long as the enemy is returning.
            firstChase = true;
            moveA2BOut(deltaTime, this.position,
                    this.pointsListOut.get(backIndex));
            if(position.x == this.pointsListOut.get(backIndex).x &&
                    position.y == this.pointsListOut.get(backIndex).y) {
                // Resuming from backIndex makes the next STATE_MOVE leg run from that route point
                // to the one after it.
                indexOut = backIndex;
                if(kindOfMove == MOVE_DOWN) {
                    state = STATE_STAND_UP_OPP;
                } else {
                    state = STATE_STAND_UP_BACK;
                }
            }
        }
    }

    /**
     * Walks one outer leg from start to end along pointsListIn. The detour is rebuilt only when
     * updatePosOut is set, so callers raise that flag whenever start or end changes.
     */
    private void moveA2BOut(float deltaTime,
                            Vector2 start, Vector2 end) {

        // Every walking frame rearms the sword sound that standKill guards with firstCut.
        firstCut = true;
        if(updatePosOut) {
            updatePosOut = false;
            findPointsList(start, end);
            updatePosIn = true;
            indexIn = 0;
        }
        // Once the last segment is reached, indexIn equals size - 1 and nothing moves until
        // updatePosOut is set again. A detour with a single point never moves the enemy.
        if(indexIn <= this.pointsListIn.size() - 2) {
            moveA2BIn(deltaTime, this.pointsListIn.get(indexIn),
                    this.pointsListIn.get(indexIn + 1));
            if(position.x == this.pointsListIn.get(indexIn + 1).x &&
                    position.y == this.pointsListIn.get(indexIn + 1).y) {
                indexIn++;
                updatePosIn = true;
            }
        }
    }

    /**
     * Moves position one frame along start→end. When updatePosIn is set, it first snaps to start
     * and classifies the direction into kindOfMove; the geometry stays cached in beginPosition and
     * endPosition until the next load.
     */
    private void moveA2BIn(float deltaTime, Vector2 start, Vector2 end) {
        if(updatePosIn) {
            updatePosIn = false;
            position.set(start);
            beginPosition.set(start);
            endPosition.set(end);
            // acos of dx over the segment length gives the angle from the positive x axis in [0,
            // π], ignoring the sign of dy. For example, dx 3, dy 4 and length 5 give acos(0.6),
            // about 53°, so with dy > 0 the move is MOVE_UP.
            double angle = Math.acos((endPosition.x - beginPosition.x) /
                    (endPosition.dist(beginPosition)));
            // Axis-aligned segments are classified directly. A zero-length segment has equal x and
            // a y that is not greater, so it becomes MOVE_DOWN.
            if(endPosition.x == beginPosition.x) {
                if(endPosition.y > beginPosition.y) {
                    kindOfMove = MOVE_UP;
                } else {
                    kindOfMove = MOVE_DOWN;
                }
            } else if(endPosition.y == beginPosition.y) {
                if(endPosition.x > beginPosition.x) {
                    kindOfMove = MOVE_RIGHT;
                } else {
                    kindOfMove = MOVE_LEFT;
                }
            } else {
                if(endPosition.y > beginPosition.y) {
                    // An angle within 45° of the x axis counts as horizontal; one between 45° and
                    // 135° counts as vertical, up or down by the sign of dy.
                    if(angle < 45*Vector2.TO_RADIANS) {
                        kindOfMove = MOVE_RIGHT;
                    } else if(angle > 135*Vector2.TO_RADIANS) {
                        kindOfMove = MOVE_LEFT;
                    } else {
                        kindOfMove = MOVE_UP;
                    }
                } else if(endPosition.y < beginPosition.y) {
                    if(angle < 45*Vector2.TO_RADIANS) {
                        kindOfMove = MOVE_RIGHT;
                    } else if(angle > 135*Vector2.TO_RADIANS) {
                        kindOfMove = MOVE_LEFT;
                    } else {
                        kindOfMove = MOVE_DOWN;
                    }
                }
            }
        }

        // A zero-length segment leaves position, bounds and both circles untouched.
        if(endPosition.x != beginPosition.x ||
                endPosition.y != beginPosition.y) {
            distBeginEnd = beginPosition.dist(endPosition);
            unitVector.set(((endPosition.x - beginPosition.x) / distBeginEnd),
                    ((endPosition.y - beginPosition.y) / distBeginEnd));
            // Steps velocityScale * deltaTime along the segment. For example, 40 * 0.02 s = 0.8
            // units in that frame.
            position.add(unitVector.x*deltaTime*velocityScale,
                    unitVector.y*deltaTime*velocityScale);

            // The distance is measured from the segment start, so the snap below puts position
            // exactly on endPosition, which the callers' equality checks rely on.
            distBeginPos = beginPosition.dist(this.position);
            if(distBeginPos >= distBeginEnd) {    // ve den dich roi
                position.set(endPosition);
            }

            // position is the center of the enemy, so the lower-left corner of bounds sits half
            // the bounds width and height away from it.
            bounds.lowerLeft.set(position).sub(bounds.width / 2,
                    bounds.height / 2);

            vision.center.set(position);
            visionKill.center.set(position);
        }
    }

    /**
     * Aims the enemy at the soldier's current position at chase speed. The sound plays only on the
     * first call after firstChase was rearmed.
     */
    public void chaseSoldier(Level07Soldier soldier) {
        if(firstChase) {
            firstChase = false;
            MainMenuAssets.playSound(EndlessModeAssets.chaseSound);
        }
        // The soldier position is copied, so the target stays fixed until the next call.
        soldierPos.set(soldier.position);
        updatePosOut = true;
        velocityScale = 60; // van toc khi phat hien de chay theo sau
        state = STATE_REALIZED;
    }

    /**
     * Ends a chase. The enemy returns to patrol speed, restarts the stand wait from 0, and,
     * because backMission is set, heads for the nearest route point when the wait ends.
     */
    public void backMission() {
        updatePosOut = true;
        velocityScale = 40;
        timeSum = 0;
        if(kindOfMove == MOVE_DOWN) {
            state = STATE_STAND_UP_OPP;
        } else {
            state = STATE_STAND_UP_BACK;
        }
        backMission = true;
    }

    /**
     * Stops the enemy in STATE_STAND_UP and plays the sword sound once until the next walking
     * frame rearms it. backMission makes the wait end with a return to the route.
     */
    public void standKill() {
        if(firstCut) {
            firstCut = false;
            MainMenuAssets.playSound(EndlessModeAssets.swordsCollideSound);
        }
        // timeSum is left as it is, so if the enemy was already standing, the wait continues from
        // the time already counted.
        state = STATE_STAND_UP;
        backMission = true;
    }

    /**
     * Linear scan over the route. Only a strictly smaller distance replaces min, so on equal
     * distances the lower index wins. pointsListOut always holds the spawn point, so get(0) is
     * valid.
     */
    private int indexClosestPoint() {
        int closestIndex = 0;
        float min = this.position.dist(pointsListOut.get(0));
        for(int i=1; i<pointsListOut.size(); i++) {
            if(position.dist(pointsListOut.get(i)) < min) {
                min = position.dist(pointsListOut.get(i));
                closestIndex = i;
            }
        }
        return closestIndex;
    }

    /**
     * Fills pointsListIn with a walkable path for start→end. It clips the line against each
     * barrier it crosses, concatenates those clip points nearest-first, adds start and end, then
     * trims the path at the first segment that crosses two barriers.
     */
    private void findPointsList(Vector2 start, Vector2 end) {
        // One ClipLine from start to end is reused; each barrier block clears its pntList and
        // switches the collision area before recomputing.
        ClipLine clipLine = new ClipLine(start, end);
        this.pointsListIn.clear();
        ArrayList<PointsList> barriersList = new ArrayList<PointsList>();
        int i, priority = 0, len, j;

        // Every barrier block repeats the same steps for one Level07Barriers rectangle in a fixed
        // order, and that order sets the initial priority.
        if(isCut(start, end, Level07Barriers.wall_Left)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level07Barriers.wall_Left);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Left_list = new ArrayList<Vector2>();
            wall_Left_list.clear();
            len = 0;
            // Copies the clip points without the outer ones. Size 2 copies index 1 only; size 4
            // gives len 3 and copies indices 1 and 2; sizes below 2 copy nothing.
            if(clipLine.pntList.size() == 2) {
                len = 2;
            } else if (clipLine.pntList.size() > 2) {
                len = clipLine.pntList.size() - 1;
            }
            for(i=1; i<len; i++) {
                wall_Left_list.add(new Vector2(clipLine.pntList.get(i)));
            }
            // priority records the order in which barriers were found. The sort below moves the
            // entries, and each list position keeps its priority.
            barriersList.add(new PointsList(wall_Left_list, priority));
            priority++;
        }
        if(isCut(start, end, Level07Barriers.wall_Right)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level07Barriers.wall_Right);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Right_list = new ArrayList<Vector2>();
            wall_Right_list.clear();
            len = 0;
            if(clipLine.pntList.size() == 2) {
                len = 2;
            } else if (clipLine.pntList.size() > 2) {
                len = clipLine.pntList.size() - 1;
            }
            for(i=1; i<len; i++) {
                wall_Right_list.add(new Vector2(clipLine.pntList.get(i)));
            }
            barriersList.add(new PointsList(wall_Right_list, priority));
            priority++;
        }
        if(isCut(start, end, Level07Barriers.wall_Center_01)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level07Barriers.wall_Center_01);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_01_list = new ArrayList<Vector2>();
            wall_Center_01_list.clear();
            len = 0;
            if(clipLine.pntList.size() == 2) {
                len = 2;
            } else if (clipLine.pntList.size() > 2) {
                len = clipLine.pntList.size() - 1;
            }
            for(i=1; i<len; i++) {
                wall_Center_01_list.add(new Vector2(clipLine.pntList.get(i)));
            }
            barriersList.add(new PointsList(wall_Center_01_list, priority));
            priority++;
        }
        if(isCut(start, end, Level07Barriers.wall_Center_02)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level07Barriers.wall_Center_02);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_02_list = new ArrayList<Vector2>();
            wall_Center_02_list.clear();
            len = 0;
            if(clipLine.pntList.size() == 2) {
                len = 2;
            } else if (clipLine.pntList.size() > 2) {
                len = clipLine.pntList.size() - 1;
            }
            for(i=1; i<len; i++) {
                wall_Center_02_list.add(new Vector2(clipLine.pntList.get(i)));
            }
            barriersList.add(new PointsList(wall_Center_02_list, priority));
            priority++;
        }
        if(isCut(start, end, Level07Barriers.wall_Center_03)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level07Barriers.wall_Center_03);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_03_list = new ArrayList<Vector2>();
            wall_Center_03_list.clear();
            len = 0;
            if(clipLine.pntList.size() == 2) {
                len = 2;
            } else if (clipLine.pntList.size() > 2) {
                len = clipLine.pntList.size() - 1;
            }
            for(i=1; i<len; i++) {
                wall_Center_03_list.add(new Vector2(clipLine.pntList.get(i)));
            }
            barriersList.add(new PointsList(wall_Center_03_list, priority));
            priority++;
        }
        if(isCut(start, end, Level07Barriers.wall_Center_04)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level07Barriers.wall_Center_04);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_04_list = new ArrayList<Vector2>();
            wall_Center_04_list.clear();
            len = 0;
            if(clipLine.pntList.size() == 2) {
                len = 2;
            } else if (clipLine.pntList.size() > 2) {
                len = clipLine.pntList.size() - 1;
            }
            for(i=1; i<len; i++) {
                wall_Center_04_list.add(new Vector2(clipLine.pntList.get(i)));
            }
            barriersList.add(new PointsList(wall_Center_04_list, priority));
            priority++;
        }
        if(isCut(start, end, Level07Barriers.wall_Center_05)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level07Barriers.wall_Center_05);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_05_list = new ArrayList<Vector2>();
            wall_Center_05_list.clear();
            len = 0;
            if(clipLine.pntList.size() == 2) {
                len = 2;
            } else if (clipLine.pntList.size() > 2) {
                len = clipLine.pntList.size() - 1;
            }
            for(i=1; i<len; i++) {
                wall_Center_05_list.add(new Vector2(clipLine.pntList.get(i)));
            }
            barriersList.add(new PointsList(wall_Center_05_list, priority));
            priority++;
        }
        if(isCut(start, end, Level07Barriers.wall_Center_06)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level07Barriers.wall_Center_06);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_06_list = new ArrayList<Vector2>();
            wall_Center_06_list.clear();
            len = 0;
            if(clipLine.pntList.size() == 2) {
                len = 2;
            } else if (clipLine.pntList.size() > 2) {
                len = clipLine.pntList.size() - 1;
            }
            for(i=1; i<len; i++) {
                wall_Center_06_list.add(new Vector2(clipLine.pntList.get(i)));
            }
            barriersList.add(new PointsList(wall_Center_06_list, priority));
            priority++;
        }
        if(isCut(start, end, Level07Barriers.wall_Center_07)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level07Barriers.wall_Center_07);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_07_list = new ArrayList<Vector2>();
            wall_Center_07_list.clear();
            len = 0;
            if(clipLine.pntList.size() == 2) {
                len = 2;
            } else if (clipLine.pntList.size() > 2) {
                len = clipLine.pntList.size() - 1;
            }
            for(i=1; i<len; i++) {
                wall_Center_07_list.add(new Vector2(clipLine.pntList.get(i)));
            }
            barriersList.add(new PointsList(wall_Center_07_list, priority));
            priority++;
        }
        if(isCut(start, end, Level07Barriers.wall_Center_08)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level07Barriers.wall_Center_08);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_08_list = new ArrayList<Vector2>();
            wall_Center_08_list.clear();
            len = 0;
            if(clipLine.pntList.size() == 2) {
                len = 2;
            } else if (clipLine.pntList.size() > 2) {
                len = clipLine.pntList.size() - 1;
            }
            for(i=1; i<len; i++) {
                wall_Center_08_list.add(new Vector2(clipLine.pntList.get(i)));
            }
            barriersList.add(new PointsList(wall_Center_08_list, priority));
            priority++;
        }
        if(isCut(start, end, Level07Barriers.wall_Center_09)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level07Barriers.wall_Center_09);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_09_list = new ArrayList<Vector2>();
            wall_Center_09_list.clear();
            len = 0;
            if(clipLine.pntList.size() == 2) {
                len = 2;
            } else if (clipLine.pntList.size() > 2) {
                len = clipLine.pntList.size() - 1;
            }
            for(i=1; i<len; i++) {
                wall_Center_09_list.add(new Vector2(clipLine.pntList.get(i)));
            }
            barriersList.add(new PointsList(wall_Center_09_list, priority));
            priority++;
        }
        if(isCut(start, end, Level07Barriers.wall_Center_10)) {
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level07Barriers.wall_Center_10);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_10_list = new ArrayList<Vector2>();
            wall_Center_10_list.clear();
            len = 0;
            if(clipLine.pntList.size() == 2) {
                len = 2;
            } else if (clipLine.pntList.size() > 2) {
                len = clipLine.pntList.size() - 1;
            }
            for(i=1; i<len; i++) {
                wall_Center_10_list.add(new Vector2(clipLine.pntList.get(i)));
            }
            barriersList.add(new PointsList(wall_Center_10_list, priority));
            priority++;
        }

        // sap xep barriersList theo khoang cach den diem start
        int tempPriority;
        // The entries change places and each place keeps its priority value, so barriersList
        // ends sorted and priority i marks the i-th nearest.
        for(i=0; i<barriersList.size() - 1; i++) {
            // Exchange sort by the distance from start to each barrier's first point. For example,
            // first points 50, 20 and 80 away end in the order 20, 50, 80.
            for(j=i+1; j<barriersList.size(); j++) {
                if(start.dist(barriersList.get(j).pointsList.get(0)) <
                        start.dist(barriersList.get(i).pointsList.get(0))) {
                    tempPriority = barriersList.get(j).priority;
                    barriersList.get(j).priority = barriersList.get(i).priority;
                    barriersList.get(i).priority = tempPriority;
                    Collections.swap(barriersList, i, j);
                }
            }
        }

        // Appends each barrier's points in priority order 0, 1, 2 and so on, copying every point.
        // The break stops at the single entry that holds that priority.
        for(i=0; i<barriersList.size(); i++) {
            for(j=0; j<barriersList.size(); j++) {
                if(barriersList.get(j).priority == i) {
                    for(int k=0; k<barriersList.get(j).pointsList.size(); k++) {
                        this.pointsListIn.add(new Vector2(barriersList.get(j).pointsList.get(k)));
                    }
                    break;
                }
            }
        }

        // start is inserted in front after the barrier points have been gathered, so the walk
        // begins at the leg's start.
        this.pointsListIn.add(0, new Vector2(start));

        // end is appended only when it lies outside all twelve barrier rectangles; otherwise the
        // path ends at the last barrier point.
        if(!OverlapTester.pointInRectangle(Level07Barriers.wall_Left, end) &&
                !OverlapTester.pointInRectangle(Level07Barriers.wall_Right, end) &&
                !OverlapTester.pointInRectangle(Level07Barriers.wall_Center_01, end) &&
                !OverlapTester.pointInRectangle(Level07Barriers.wall_Center_02, end) &&
                !OverlapTester.pointInRectangle(Level07Barriers.wall_Center_03, end) &&
                !OverlapTester.pointInRectangle(Level07Barriers.wall_Center_04, end) &&
                !OverlapTester.pointInRectangle(Level07Barriers.wall_Center_05, end) &&
                !OverlapTester.pointInRectangle(Level07Barriers.wall_Center_06, end) &&
                !OverlapTester.pointInRectangle(Level07Barriers.wall_Center_07, end) &&
                !OverlapTester.pointInRectangle(Level07Barriers.wall_Center_08, end) &&
                !OverlapTester.pointInRectangle(Level07Barriers.wall_Center_09, end) &&
                !OverlapTester.pointInRectangle(Level07Barriers.wall_Center_10, end)) {
            this.pointsListIn.add(pointsListIn.size(), new Vector2(end));
        }

        // remove same points
        for(i=0; i<pointsListIn.size() - 1; i++) {
            // When two neighbors are equal, the earlier one is removed and the loop moves on to
            // the next index.
            if(pointsListIn.get(i).x == pointsListIn.get(i+1).x &&
                    pointsListIn.get(i).y == pointsListIn.get(i+1).y) {
                pointsListIn.remove(i);
            }
        }

        // cut the path at the first segment crossing two barriers
        for(i=0; i<pointsListIn.size() - 1; i++) {
            // Example: with 6 points and the crossing segment at i = 2, len = 6 - 1 - 3 + 1 = 3,
            // so 3 points are removed and indices 0 to 2 remain; the walk stops at point i.
            if(cutsTwoBarriers(pointsListIn.get(i), pointsListIn.get(i+1),
                    Level07Barriers.wall_Left,
                    Level07Barriers.wall_Right,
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
                len = pointsListIn.size() - 1 - (i + 1) + 1;
                for(j=0; j<len; j++) {
                    pointsListIn.remove(pointsListIn.size() - 1);
                }
                break;
            }
        }
    }

    /**
     * Returns true without clipping when end lies inside rect. Otherwise it clips begin→end
     * against rect and counts a cut only when the clip yields at least three points, so two points
     * give false.
     */
    private boolean isCut(Vector2 begin, Vector2 end, Rectangle rect) {
        boolean result = true;
        if(!OverlapTester.pointInRectangle(rect, end)) {
            ClipLine clipline = new ClipLine(begin, end);
            clipline.setCollisionArea(rect);
            clipline.pntList.clear();
            clipline.updatePntList();
            if(clipline.pntList.size() < 3) {
                result = false;
            }
        }

        return result;
    }


    /**
     * Counts the rectangles for which isCut holds and returns true as soon as the count reaches
     * two. With no rectangles or only one, the result is false.
     */
    private boolean cutsTwoBarriers(Vector2 begin, Vector2 end, Rectangle... rect) {
        boolean result = false;
        int i, cutCount = 0;
        for(i=0; i<rect.length; i++) {
            if(isCut(begin, end, rect[i])) {
                cutCount++;
            }
            if(cutCount == 2) {
                result = true;
                break;
            }
        }

        return result;
    }
}
