/*
 * A guard that patrols a list of waypoints, pausing stopTime seconds at each, chases the soldier
 * when told to, and walks back to its route afterwards. update runs a small state machine over the
 * outer waypoint list pointsListOut. Each outer leg is turned by findPointsList into an inner
 * path, pointsListIn, that bends around the Level04Barriers rectangles using ClipLine clip points.
 * moveA2BIn then moves at a constant speed along one inner segment at a time. The flags
 * updatePosOut and updatePosIn make the next frame rebuild the path or restart a segment. Callers
 * switch modes through chaseSoldier, backMission and standKill.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level04;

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

public class Level04Enemy extends DynamicGameObject {
    public static final float VISION_RADIUS=107;
    public static final float VISION_KILL_RADIUS=30;
    public static final int MOVE_UP=0;
    public static final int MOVE_DOWN=1;
    public static final int MOVE_LEFT=2;
    public static final int MOVE_RIGHT=3;
    public static final int MOVE_KILL_LEFT=4;
    public static final int MOVE_KILL_RIGHT=5;
    public static final int STATE_STAND_UP=0;
    public static final int STATE_MOVE=1;
    public static final int STATE_REALIZED=2;
    public static final int STATE_BACK_MISSION=3;
    public static final int STATE_STAND_UP_BACK=4;
    public static final int STATE_STAND_UP_OPP=5;

    public static final float ENEMY_WIDTH=40;
    public static final float ENEMY_HEIGHT=75;

    /**
     * Half-width of the cone, in degrees, around the x axis that counts as a left or right move;
     * steeper segments count as up or down.
     */
    private final float ANGLE=45;
    int kindOfMove;
    int state;
    float stateTime=0;
    Circle vision;
    Circle visionKill;
    /**
     * Seconds spent in any standing state before moving on.
     */
    private final float stopTime;
    /**
     * Snapshot of the soldier's position taken on each chaseSoldier call; it is the target while
     * in STATE_REALIZED.
     */
    private Vector2 soldierPos=new Vector2();
    /**
     * Units per second; 40 when patrolling and 60 when chasing, so a 0.016 s frame moves 0.64 or
     * 0.96 units.
     */
    private float velocityScale=40;
    private Vector2 unitVector=new Vector2();
    private Vector2 beginPosition=new Vector2();
    private Vector2 endPosition=new Vector2();
    private float distBeginEnd=0;
    private float distBeginPos=0;
    /**
     * When true, the next moveA2BOut call rebuilds pointsListIn from its A and B and restarts at
     * inner index 0.
     */
    private boolean updatePosOut=false;
    private int indexOut=0;
    /**
     * Outer patrol route; entry 0 is the start position.
     */
    public List<Vector2> pointsListOut;
    /**
     * Inner path for the current leg: start point, clip points around barriers, then the target.
     */
    public List<Vector2> pointsListIn=new ArrayList<Vector2>();
    private boolean updatePosIn=false;
    private int indexIn=0;
    /**
     * Time accumulated in a standing state, compared against stopTime.
     */
    private float timeSum=0;
    /**
     * Set by backMission and standKill so that the end of the next pause goes to
     * STATE_BACK_MISSION instead of STATE_MOVE.
     */
    private boolean backMission=false;
    private int backIndex=0;
    /**
     * Chase sound plays only on the first chaseSoldier call; it is re-armed each
     * STATE_BACK_MISSION frame.
     */
    public boolean firstChase=true;
    /**
     * Sword sound plays once per standKill streak; any movement frame re-arms it in moveA2BOut.
     */
    public boolean firstCut=true;
    public Level04Enemy(float x, float y, int state, float stopTime, Vector2... points) {
        super(x, y, ENEMY_WIDTH, ENEMY_HEIGHT);
        // Random offset in [0,4) so separate enemies start with different stateTime values.
        stateTime= (float) Math.random()*4;
        vision=new Circle(position.x,position.y,VISION_RADIUS);
        visionKill=new Circle(position.x,position.y,VISION_KILL_RADIUS);
        pointsListOut=new ArrayList<Vector2>();
        // A copy of the start position, so later movement of position does not change waypoint 0;
        // the extra points are stored as passed.
        pointsListOut.add(new Vector2(position));
        for(int i=0;i<points.length;i++)
            pointsListOut.add(points[i]);
        this.state=state;
        this.stopTime=stopTime;

    }

    /**
     * Advances the state machine by one frame; the movement helpers snap position exactly onto
     * segment ends, which is what lets the equality checks here detect arrival.
     */
    public void update(float deltaTime){
        stateTime+=deltaTime;
        // All three standing variants differ only in facing; each waits stopTime and then sets
        // updatePosOut so the next leg's inner path is built fresh.
        if(state==STATE_STAND_UP||state==STATE_STAND_UP_BACK||state==STATE_STAND_UP_OPP){
            timeSum+=deltaTime;
            if(timeSum>=stopTime){
                timeSum=0;
                updatePosOut=true;
                // The return trip starts from wherever the chase or fight left the enemy, heading
                // to the nearest waypoint rather than the next one.
                if(backMission){
                    backMission=false;
                    // luc nay bat dau quay lai diem gan nhat tren duong tuan tra
                    backIndex=indexClosestPoint();
                    state=STATE_BACK_MISSION;
                }
                else state=STATE_MOVE;
            }
        }
        else if(state==STATE_MOVE){
            // There is a next waypoint only while indexOut is at most size-2; with 3 waypoints,
            // legs run 0→1 and 1→2.
            if(indexOut<=pointsListOut.size()-2){
                moveA2BOut( deltaTime,pointsListOut.get(indexOut),pointsListOut.get(indexOut+1));
                // On arrival the enemy pauses, facing opposite if its last move was downward and
                // backward otherwise.
                if(position.x==pointsListOut.get(indexOut+1).x&&position.y==pointsListOut.get(indexOut+1).y){
                    indexOut++;
                    updatePosOut=true;
                    if(kindOfMove==MOVE_DOWN) state=STATE_STAND_UP_OPP;
                    else state=STATE_STAND_UP_BACK;
                }
            }
            else {
                // Past the last waypoint the route wraps; this frame does not move, and the next
                // leg starts at waypoint 0, where moveA2BIn places position.
                indexOut=0;
                updatePosOut=true;
            }

        }
        else if(state==STATE_REALIZED){
            // position itself is passed as A; findPointsList copies it, so the path start stays
            // fixed while the enemy moves.
            moveA2BOut( deltaTime,position,soldierPos);

        }
        else if(state==STATE_BACK_MISSION){
            // Re-arms the chase sound while returning.
            firstChase=true;
            moveA2BOut( deltaTime,position,pointsListOut.get(backIndex));
            if(position.x==pointsListOut.get(backIndex).x&&position.y==pointsListOut.get(backIndex).y){

                // Resumes patrol from the waypoint it reached, so the next leg is
                // backIndex→backIndex+1.
                indexOut=backIndex;
                if(kindOfMove==MOVE_DOWN) state=STATE_STAND_UP_OPP;
                else state=STATE_STAND_UP_BACK;
            }
        }

    }
    /**
     * Walks the inner path from A toward B, rebuilding it first when updatePosOut is set; it does
     * nothing once the last inner point is reached.
     */
    private void moveA2BOut(float deltaTime,Vector2 A,Vector2 B){
        // Any movement frame re-arms the standKill sound.
        firstCut=true;
        if(updatePosOut){
            updatePosOut=false;
            findPointsList(A,B);
            updatePosIn=true;
            indexIn=0;
        }
        // Reaching inner point indexIn+1 advances to the next inner segment and makes moveA2BIn
        // take its new endpoints.
        if(indexIn<=pointsListIn.size()-2){
            moveA2BIn( deltaTime,pointsListIn.get(indexIn),pointsListIn.get(indexIn+1));
            if(position.x==pointsListIn.get(indexIn+1).x&&position.y==pointsListIn.get(indexIn+1).y){
                indexIn++;
                updatePosIn=true;
            }
        }

    }
    /**
     * Moves along the straight segment A→B; on a new segment it places position at A, stores both
     * ends and picks the facing.
     */
    private void moveA2BIn(float deltaTime,Vector2 A,Vector2 B){
        if(updatePosIn){
            updatePosIn=false;
            position.set(A);
            beginPosition.set(A);
            endPosition.set(B);
            // acos of dx over the length gives the angle from the +x axis, in 0..180 degrees
            // regardless of the y sign. For dx=10, dy=20 the cosine is 0.447, about 63°, which
            // lies between 45° and 135°, so the move is up.
            double angle=Math.acos((endPosition.x-beginPosition.x)/(endPosition.dist(beginPosition)));
            // Vertical and horizontal cases are caught first; a zero-length segment also lands
            // here, where dx/0 would otherwise make the angle NaN, and becomes MOVE_DOWN.
            if(endPosition.x==beginPosition.x){
                if(endPosition.y>beginPosition.y) kindOfMove=MOVE_UP;
                else kindOfMove=MOVE_DOWN;
            }
            else if(endPosition.y==beginPosition.y){
                if(endPosition.x>beginPosition.x) kindOfMove=MOVE_RIGHT;
                else kindOfMove=MOVE_LEFT;
            }
            else if(endPosition.y>beginPosition.y){
                if(angle<ANGLE*Vector2.TO_RADIANS) kindOfMove=MOVE_RIGHT;
                else if(angle>(180-ANGLE)*Vector2.TO_RADIANS) kindOfMove=MOVE_LEFT;
                else kindOfMove=MOVE_UP;

            }
            else if(endPosition.y<beginPosition.y){
                if(angle<ANGLE*Vector2.TO_RADIANS) kindOfMove=MOVE_RIGHT;
                else if(angle>(180-ANGLE)*Vector2.TO_RADIANS) kindOfMove=MOVE_LEFT;
                else kindOfMove=MOVE_DOWN;
            }

        }

        // A zero-length segment skips movement; position already equals its end, so the caller's
        // arrival check passes.
        if(endPosition.x!=beginPosition.x||endPosition.y!=beginPosition.y){
            distBeginEnd=beginPosition.dist(endPosition);
            // Recomputed every frame from the stored ends; the speed is the same in every
            // direction.
            unitVector.set((endPosition.x-beginPosition.x)/distBeginEnd,(endPosition.y-beginPosition.y)/distBeginEnd);
            position.add(unitVector.x*deltaTime*velocityScale,unitVector.y*deltaTime*velocityScale);
            distBeginPos=beginPosition.dist(position);
            // Clamps overshoot so position lands exactly on the endpoint, which the exact equality
            // checks in callers depend on.
            if(distBeginPos>=distBeginEnd)
                position.set(endPosition);
            // Keeps the bounds centred on position; the two vision circles follow position too.
            bounds.lowerLeft.set(position).sub(bounds.width/2,bounds.height/2);
            vision.center.set(position);
            visionKill.center.set(position);



        }

    }

    /**
     * Each call snapshots the soldier's current position and forces a fresh path from where the
     * enemy is now, at chase speed.
     */
    public void chaseSoldier(Level04Soldier soldier){
        if(firstChase) {
            firstChase=false;
            MainMenuAssets.playSound(EndlessModeAssets.chaseSound);

        }
        soldierPos.set(soldier.position);
        updatePosOut=true;
        velocityScale=60;
        state=STATE_REALIZED;
    }
    /**
     * Ends a chase: drops to patrol speed, restarts the pause timer and stands; when the pause
     * ends the enemy heads for the closest waypoint.
     */
    public void backMission(){
        updatePosOut=true;
        velocityScale=40;
        timeSum=0;
        if(kindOfMove==MOVE_DOWN) state=STATE_STAND_UP_OPP;
        else state=STATE_STAND_UP_BACK;
        backMission=true;
    }

    /**
     * Stops the enemy in STATE_STAND_UP with the sword sound once, and marks that the next pause
     * ends in a return to the route.
     */
    public void standKill(){

        if(firstCut){
            firstCut=false;
            MainMenuAssets.playSound(EndlessModeAssets.swordsCollideSound);
        }
        state=STATE_STAND_UP;
        backMission=true;
    }
    /**
     * Linear scan of the waypoints; strict < keeps the lowest index on ties.
     */
    private int indexClosestPoint(){
        int closestIndex=0;
        float min=position.dist(pointsListOut.get(0));
        for(int i=1;i<pointsListOut.size();i++)
            if(position.dist(pointsListOut.get(i))<min){
                min=position.dist(pointsListOut.get(i));
                closestIndex=i;
            }
        return closestIndex;
    }
    /**
     * Builds pointsListIn for A→B: for each barrier the segment cuts, it collects ClipLine's
     * interior points, orders the barrier groups nearest to A first, then adds A, B, drops repeats
     * and cuts the path short.
     */
    private void findPointsList(Vector2 A,Vector2 B){
        // One ClipLine is reused for every barrier; its pntList is cleared before each
        // setCollisionArea.
        ClipLine clipLine=new ClipLine(A,B);
        pointsListIn.clear();
        List<PointsList> barriersList=new ArrayList<PointsList>();
        int priority=0;
        // The same block runs for each of the seven barriers, in a fixed order, with priority
        // counting up from 0.
        if(isCut(A,B, Level04Barriers.wall_Left)){
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level04Barriers.wall_Left);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Left_list=new ArrayList<Vector2>();
            wall_Left_list.clear();
            int len=0;
            // The first and last clip points are dropped when there are more than two; with
            // exactly two, only index 1 is kept; with fewer, the group is empty. Size 4 gives len
            // 3, so indices 1 and 2 are kept.
            if(clipLine.pntList.size()==2) len=2;
            else if(clipLine.pntList.size()>2) len=clipLine.pntList.size()-1;

            for(int i=1;i<len;i++)
                wall_Left_list.add(new Vector2(clipLine.pntList.get(i)));
            barriersList.add(new PointsList(wall_Left_list,priority));
            priority++;
        }
        if(isCut(A,B, Level04Barriers.wall_Right)){
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level04Barriers.wall_Right);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Right_list=new ArrayList<Vector2>();
            wall_Right_list.clear();
            int len=0;
            if(clipLine.pntList.size()==2) len=2;
            else if(clipLine.pntList.size()>2) len=clipLine.pntList.size()-1;

            for(int i=1;i<len;i++)
                wall_Right_list.add(new Vector2(clipLine.pntList.get(i)));
            barriersList.add(new PointsList(wall_Right_list,priority));
            priority++;
        }
        if(isCut(A,B, Level04Barriers.wall_Bottom)){
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level04Barriers.wall_Bottom);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Bottom_list=new ArrayList<Vector2>();
            wall_Bottom_list.clear();
            int len=0;
            if(clipLine.pntList.size()==2) len=2;
            else if(clipLine.pntList.size()>2) len=clipLine.pntList.size()-1;

            for(int i=1;i<len;i++)
                wall_Bottom_list.add(new Vector2(clipLine.pntList.get(i)));
            barriersList.add(new PointsList(wall_Bottom_list,priority));
            priority++;
        }
        if(isCut(A,B, Level04Barriers.wall_Top_Left)){
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level04Barriers.wall_Top_Left);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Top_Left_list=new ArrayList<Vector2>();
            wall_Top_Left_list.clear();
            int len=0;
            if(clipLine.pntList.size()==2) len=2;
            else if(clipLine.pntList.size()>2) len=clipLine.pntList.size()-1;

            for(int i=1;i<len;i++)
                wall_Top_Left_list.add(new Vector2(clipLine.pntList.get(i)));
            barriersList.add(new PointsList(wall_Top_Left_list,priority));
            priority++;
        }
        if(isCut(A,B, Level04Barriers.wall_Top_Right)){
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level04Barriers.wall_Top_Right);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Top_Right_list=new ArrayList<Vector2>();
            wall_Top_Right_list.clear();
            int len=0;
            if(clipLine.pntList.size()==2) len=2;
            else if(clipLine.pntList.size()>2) len=clipLine.pntList.size()-1;

            for(int i=1;i<len;i++)
                wall_Top_Right_list.add(new Vector2(clipLine.pntList.get(i)));
            barriersList.add(new PointsList(wall_Top_Right_list,priority));
            priority++;
        }
        if(isCut(A,B, Level04Barriers.wall_Center_Top)){
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level04Barriers.wall_Center_Top);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_Top_list=new ArrayList<Vector2>();
            wall_Center_Top_list.clear();
            int len=0;
            if(clipLine.pntList.size()==2) len=2;
            else if(clipLine.pntList.size()>2) len=clipLine.pntList.size()-1;

            for(int i=1;i<len;i++)
                wall_Center_Top_list.add(new Vector2(clipLine.pntList.get(i)));
            barriersList.add(new PointsList(wall_Center_Top_list,priority));
            priority++;
        }
        if(isCut(A,B, Level04Barriers.wall_Center_Bottom)){
            clipLine.pntList.clear();
            clipLine.setCollisionArea(Level04Barriers.wall_Center_Bottom);
            clipLine.updatePntList();
            ArrayList<Vector2> wall_Center_Bottom_list=new ArrayList<Vector2>();
            wall_Center_Bottom_list.clear();
            int len=0;
            if(clipLine.pntList.size()==2) len=2;
            else if(clipLine.pntList.size()>2) len=clipLine.pntList.size()-1;

            for(int i=1;i<len;i++)
                wall_Center_Bottom_list.add(new Vector2(clipLine.pntList.get(i)));
            barriersList.add(new PointsList(wall_Center_Bottom_list,priority));
        }
        // doi cho priority cua cac barriersList[i] theo khoang cach den A.
        for(int i=0;i<barriersList.size()-1;i++)
            for(int j=i+1;j<barriersList.size();j++)
                if(A.dist(barriersList.get(j).pointsList.get(0))<A.dist(barriersList.get(i).pointsList.get(0))){
                    // Selection sort by distance from A to each group's first point. Priorities
                    // are swapped together with the entries, so priority still equals list
                    // position after each swap.
                    int tempPriority=barriersList.get(j).priority;
                    barriersList.get(j).priority=barriersList.get(i).priority;
                    barriersList.get(i).priority=tempPriority;
                    Collections.swap(barriersList, i, j);
                }


        // Appends each group's points in priority order, that is nearest group first, as copies.
        for(int i=0;i<barriersList.size();i++) {
            for (int j = 0; j < barriersList.size(); j++)
                if (barriersList.get(j).priority == i) {
                    for (int k = 0; k < barriersList.get(j).pointsList.size(); k++)
                        pointsListIn.add(new Vector2(barriersList.get(j).pointsList.get(k)));
                    break;
                }

        }

        // A is copied because it is often position itself, which keeps moving.
        pointsListIn.add(0,new Vector2(A));
        // B is appended only when it lies inside no barrier; otherwise the path ends at the last
        // clip point.
        if (!(OverlapTester.pointInRectangle(Level04Barriers.wall_Left,B)||OverlapTester.pointInRectangle(Level04Barriers.wall_Right,B))
                &&!OverlapTester.pointInRectangle(Level04Barriers.wall_Bottom,B)
                &&!(OverlapTester.pointInRectangle(Level04Barriers.wall_Top_Left,B)||OverlapTester.pointInRectangle(Level04Barriers.wall_Top_Right,B))
                &&!OverlapTester.pointInRectangle(Level04Barriers.wall_Center_Top,B)
                &&!OverlapTester.pointInRectangle(Level04Barriers.wall_Center_Bottom,B))
            pointsListIn.add(pointsListIn.size(),new Vector2(B));

        // xoa bo cac diem lap lai
        for(int i=0;i<pointsListIn.size()-1;i++)
            if(pointsListIn.get(i).x==pointsListIn.get(i+1).x&&pointsListIn.get(i).y==pointsListIn.get(i+1).y){
                // Removes a point that equals its successor.
                pointsListIn.remove(i);
            }

        // cat bo cac diem tu doan dau tien cat qua hai vat can tro di
        for(int i=0;i<pointsListIn.size()-1;i++){
            // At the first inner segment that cuts two barriers, the path is truncated so it ends
            // at that segment's start point.
            if(cutsTwoBarriers(pointsListIn.get(i),pointsListIn.get(i+1), Level04Barriers.wall_Left, Level04Barriers.wall_Right, Level04Barriers.wall_Bottom, Level04Barriers.wall_Top_Left, Level04Barriers.wall_Top_Right, Level04Barriers.wall_Center_Top, Level04Barriers.wall_Center_Bottom)){
                // This is the number of points after index i. With size 5 and i=1 it gives 3, so
                // indices 4, 3 and 2 go and 0..1 remain.
                int len=pointsListIn.size()-1-(i+1)+1;
                for(int j=0;j<len;j++)
                    pointsListIn.remove(pointsListIn.size()-1);
                break;
            }
        }

    }

    /**
     * Counts as a cut whenever end lies inside rect; otherwise it needs ClipLine to yield at least
     * three points.
     */
    private boolean isCut(Vector2 begin,Vector2 end,Rectangle rect){
        boolean result=true;
        if(!OverlapTester.pointInRectangle(rect,end)){
            ClipLine clipline=new ClipLine(begin,end);
            clipline.setCollisionArea(rect);
            clipline.pntList.clear();
            clipline.updatePntList();
            if(clipline.pntList.size()<3) result=false;
        }

        return result;
    }
    /**
     * Stops scanning as soon as a second cut barrier is found.
     */
    private boolean cutsTwoBarriers(Vector2 begin,Vector2 end,Rectangle ...rect){
        int cutCount=0;
        boolean result=false;
        for(int i=0;i<rect.length;i++){
            if(isCut(begin,end,rect[i])) cutCount++;
            if(cutCount==2) {result=true; break;}
        }
        return result;
    }
}
