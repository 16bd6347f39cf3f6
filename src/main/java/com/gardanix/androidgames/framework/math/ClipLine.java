/*
 * Builds a path from a start point to a destination that goes round an axis-aligned rectangle
 * instead of through it. setCollisionArea must run first to fill the four corners. updatePntList
 * then uses Cohen–Sutherland outcodes to clip the segment onto the rectangle from each end, and
 * createIntersecList appends the entry point, the corners to walk past, the exit point and the
 * destination to pntList. Corners are sorted by computePointSide according to which side of the
 * line they lie on, with a separate branch for a rectangle that touches or crosses the screen
 * bounds.
 */
package com.gardanix.androidgames.framework.math;

import java.util.ArrayList;

public class ClipLine {	
	/**
	 * RIGHT and TOP bound the screen area in isRectOutScreen and isPointOutScreen, which take zero
	 * as the lower bound on both axes.
	 */
	public final int LEFT = 0;
	public final int RIGHT = 800;
	public final int BOTTOM = 0;
	public final int TOP = 1217;

	Vector2 origPoint = new Vector2();
	Vector2 desPoint = new Vector2();
	/**
	 * Index 0 is the lower-left corner and index 2 the upper-right, so they serve as the minimum
	 * and maximum in every outcode test; entries are null until setCollisionArea runs.
	 */
	Vector2[] collAreaPnt = new Vector2[4];

	/**
	 * Outcodes of the two endpoints; the clipping loops overwrite them and leave them at zero when
	 * a loop finishes normally.
	 */
	int origCode = 0;
	int desCode = 0;
	
	/**
	 * Last edge each clipping loop moved onto: 1 top, 2 bottom, 3 right, 4 left.
	 */
	int codeOut1 = 0;
	int codeOut2 = 0;

	/**
	 * 2 when the destination lies outside the rectangle and 1 when it is inside; corners are only
	 * added for 2.
	 */
	int numOfIntersecPnt = 0;

	/**
	 * updatePntList appends without clearing, so a second call adds a second path after the first.
	 */
	public ArrayList<Vector2> pntList = new ArrayList<Vector2>();
	

	public ClipLine(Vector2 origPoint, Vector2 desPoint){
		this.origPoint.set(origPoint);
		this.desPoint.set(desPoint);
	}

	/**
	 * Builds new corner vectors from the lower-left point, width and height, so later changes to
	 * the rectangle take effect only when this is called again.
	 */
	public void setCollisionArea(Rectangle rec){
		for(int i = 0; i < 4; i++){ //Bottom-left, bottom-right, top-right, top-left
			switch (i){
			case 0:
				collAreaPnt[i] = new Vector2(rec.lowerLeft);
				break;
			case 1:
				collAreaPnt[i] = new Vector2(rec.lowerLeft.x + rec.width, rec.lowerLeft.y);
				break;
			case 2:
				collAreaPnt[i] = new Vector2(rec.lowerLeft.x + rec.width, rec.lowerLeft.y + rec.height);
				break;
			case 3:
				collAreaPnt[i] = new Vector2(rec.lowerLeft.x, rec.lowerLeft.y + rec.height);
				break;
			}
		}
	}

	//Outcode bits: 1 top, 2 bottom, 4 right, 8 left
	private int findRegion(Vector2 point){
		// Borders count as outside, so an endpoint lying on an edge is still clipped; else-if sets
		// at most one bit per axis.
		int code = 0;

		if(point.y >= collAreaPnt[2].y)
			code |= 1;
		else if (point.y <= collAreaPnt[0].y)
			code |= 2;

		if(point.x >= collAreaPnt[2].x)
			code |= 4;
		else if(point.x <= collAreaPnt[0].x)
			code |= 8;

		return code;
	}
	
	/**
	 * Same codes with strict comparisons, used after clipping so that a point placed exactly on an
	 * edge counts as inside and ends the loop.
	 */
	private int findRegionExcludeBorder(Vector2 point){
		int code = 0;

		if(point.y > collAreaPnt[2].y)
			code |= 1;
		else if (point.y < collAreaPnt[0].y)
			code |= 2;

		if(point.x > collAreaPnt[2].x)
			code |= 4;
		else if(point.x < collAreaPnt[0].x)
			code |= 8;

		return code;
	}

	/**
	 * Example used through the rest of this class: corners (100,100) to (300,200), start (50,150),
	 * destination (350,150). The start gets code 8 and the destination code 4; their AND is 0 and
	 * the destination is outside, so two intersections are expected.
	 */
	public void updatePntList(){
		pntList.add(origPoint);

		Vector2 tmpPnt = new Vector2();
		// A start inside the rectangle is its own entry point.
		Vector2 intersecPnt1 = new Vector2(origPoint);
		Vector2 intersecPnt2 = new Vector2();

		origCode = findRegion(origPoint);
		desCode = findRegion(desPoint);			

		// A shared bit means both ends lie beyond the same edge, so the segment cannot cross the
		// rectangle.
		if((origCode & desCode) == 0){
			if(desCode != 0){
				numOfIntersecPnt = 2;
			} else {
				numOfIntersecPnt = 1;
			}

			// Moves from the start onto the edge line of the first set bit in the order top,
			// bottom, right, left, then recodes; in the example the left rule gives entry
			// (100,150), whose strict code is 0.
			tmpPnt.set(origPoint);
			int cnt = 0;		//Loop timer
			while(origCode != 0){
				float x1 = tmpPnt.x;
				float y1 = tmpPnt.y;
				float x2 = desPoint.x;
				float y2 = desPoint.y;
				float yMax = collAreaPnt[2].y;
				float xMax = collAreaPnt[2].x;

				if((origCode & 1) != 0){	//Check if in top region
					tmpPnt.x = x1 + (x2 - x1) * (yMax - y1)/(y2 - y1);
					tmpPnt.y = yMax;
					codeOut1 = 1;
				} else if((origCode & 2) != 0) {			//Check if in bottom region
					tmpPnt.x = x1 + (x2 - x1) * (collAreaPnt[0].y - y1)/(y2 - y1);
					tmpPnt.y = collAreaPnt[0].y;
					codeOut1 = 2;					
				} else if((origCode & 4) != 0) {			//Check if in right region
					tmpPnt.y = y1 + (y2 - y1) * (xMax - x1)/(x2 - x1);
					tmpPnt.x = xMax;
					codeOut1 = 3;
				} else {						//Check if in left region
					tmpPnt.y = y1 + (y2 - y1) * (collAreaPnt[0].x - x1)/(x2 - x1);
					tmpPnt.x = collAreaPnt[0].x;
					codeOut1 = 4;
				}
				// A segment that misses the rectangle can keep alternating between edge lines;
				// after four passes the clip is abandoned and the path runs straight to the
				// destination.
				if(++cnt >4) {
					pntList.add(desPoint);
					return;
				}

				intersecPnt1.set(tmpPnt);
				origCode = findRegionExcludeBorder(tmpPnt);
			}


			// Clipping back from the destination gives the exit point, (300,150) in the example;
			// when the destination is inside, desCode is zero and intersecPnt2 is not used.
			tmpPnt.set(desPoint);
			cnt = 0;

			while(desCode != 0){
				float x1 = tmpPnt.x;
				float y1 = tmpPnt.y;
				float x2 = origPoint.x;
				float y2 = origPoint.y;
				float yMax = collAreaPnt[2].y;
				float xMax = collAreaPnt[2].x;

				if((desCode & 1) != 0){	//Check in top region
					tmpPnt.x = x1 + (x2 - x1) * (yMax - y1)/(y2 - y1);
					tmpPnt.y = yMax;
					codeOut2 = 1;
				} else if((desCode & 2) != 0) {			//Check in bottom region
					tmpPnt.x = x1 + (x2 - x1) * (collAreaPnt[0].y - y1)/(y2 - y1);
					tmpPnt.y = collAreaPnt[0].y;
					codeOut2 = 2;
				} else if((desCode & 4) != 0) {			//Check in right region
					tmpPnt.y = y1 + (y2 - y1) * (xMax - x1)/(x2 - x1);
					tmpPnt.x = xMax;
					codeOut2 = 3;
				} else {						//Check in left region
					tmpPnt.y = y1 + (y2 - y1) * (collAreaPnt[0].x - x1)/(x2 - x1);
					tmpPnt.x = collAreaPnt[0].x;
					codeOut2 = 4;
				}
				intersecPnt2.set(tmpPnt);
				desCode = findRegionExcludeBorder(tmpPnt);

				if(++cnt > 4){
					pntList.add(desPoint);
					return;
				}

			}

			createIntersecList(intersecPnt1, intersecPnt2);
		} else {
			//Both points lie on the same outer side: no intersection
			pntList.add(desPoint);
		}
		return;		
	}

	/**
	 * With one intersection the list ends at the entry point; with two, corners, the exit and the
	 * destination follow.
	 */
	private void createIntersecList(Vector2 intersecPnt1, Vector2 intersecPnt2){
		pntList.add(intersecPnt1);

		if(numOfIntersecPnt == 2){
			// Corners on or beyond the screen bounds are left out of needCheck, so they are never
			// chosen.
			if(isRectOutScreen()){		//Collision area reaches the screen border
				int firstPntIdx = -1;
				int secondPntIdx = -1;

				int numOfMoreThan = 0;
				int numOfLessThan = 0;
				boolean [] needCheck = new boolean[4];

				for(int i = 0; i < 4; i++){

					if(ClipLine.this.computePointSide(origPoint, desPoint, collAreaPnt[i]) > 0 && 
							!isPointOutScreen(collAreaPnt[i])) {
						numOfMoreThan++;
						needCheck[i] = true;
					} else if(ClipLine.this.computePointSide(origPoint, desPoint, collAreaPnt[i]) < 0
							&& !isPointOutScreen(collAreaPnt[i])){
						numOfLessThan++;
						needCheck[i] = true;
					}
				}				
				// Two usable corners on one side are each matched to the intersection point they
				// share an x or y with.
				if(numOfMoreThan == 2 || numOfLessThan == 2){
					for(int i = 0; i < 4; i++){
						if(needCheck[i]){
							if(collAreaPnt[i].x == intersecPnt1.x || collAreaPnt[i].y == intersecPnt1.y){
								firstPntIdx = i;
							}
							if(collAreaPnt[i].x == intersecPnt2.x || collAreaPnt[i].y == intersecPnt2.y){
								secondPntIdx = i;
							}				
						}
					}
				} else {	

					// Otherwise at most one corner is added: the one taking its x from one
					// intersection point and its y from the other, where the entry and exit edges
					// meet. A value of 0 from checkPath matches no case and adds no corner.
					switch(checkPath()) {

					case 1	: 
						for(int i = 0; i < 4; i++){
							if(needCheck[i]){
								if(collAreaPnt[i].x == intersecPnt2.x && collAreaPnt[i].y == intersecPnt1.y 
										|| collAreaPnt[i].x == intersecPnt1.x && collAreaPnt[i].y == intersecPnt2.y){
									firstPntIdx = i;
								}					
							}
						}	
						break;
					case -1	: 
						for(int i = 0; i < 4; i++){
							if(needCheck[i]){
								if(collAreaPnt[i].x == intersecPnt1.x && collAreaPnt[i].y == intersecPnt2.y 
										|| collAreaPnt[i].x == intersecPnt2.x && collAreaPnt[i].y == intersecPnt1.y){
									firstPntIdx = i;
								}					
							}
						}	
						break;
					case 2 : 
						for(int i = 0; i < 4; i++){
							if(needCheck[i]){
								if(collAreaPnt[i].x == intersecPnt2.x && collAreaPnt[i].y == intersecPnt1.y 
										|| collAreaPnt[i].x == intersecPnt1.x && collAreaPnt[i].y == intersecPnt2.y){
									firstPntIdx = i;
								}					
							}
						}	
						break;
					case -2 : 
						for(int i = 0; i < 4; i++){
							if(needCheck[i]){
								if(collAreaPnt[i].x == intersecPnt2.x && collAreaPnt[i].y == intersecPnt1.y 
										|| collAreaPnt[i].x == intersecPnt1.x && collAreaPnt[i].y == intersecPnt2.y){
									firstPntIdx = i;
								}					
							}
						}
						break;
					} 
				}

				// An index left at -1 means no corner matched.
				if(firstPntIdx >=0)
					pntList.add(collAreaPnt[firstPntIdx]);
				if(secondPntIdx >=0)
					pntList.add(collAreaPnt[secondPntIdx]);
			} else {
				boolean [] checkList = new boolean[4];
				int numOfTrue = 0;

				// A corner exactly on the line gives 0 and counts with the non-negative side.
				for(int i = 0; i < 4; i++){
					if(ClipLine.this.computePointSide(origPoint, desPoint, collAreaPnt[i]) < 0.0f){
						checkList[i] = false;
					} else {				
						numOfTrue++;
						checkList[i] = true;				
					}
				}

				int firstPntIdx = -1;
				int secondPntIdx = -1;

				// In the example the line is horizontal, so the side is y-150: corners 2 and 3
				// count as true, corner 3 shares x 100 with the entry and corner 2 shares x 300
				// with the exit, giving start, (100,150), (100,200), (300,200), (300,150),
				// destination.
				if(numOfTrue<= 2){
					for(int i = 0; i < 4; i++){
						if(checkList[i] ){
							if(collAreaPnt[i].x == intersecPnt1.x || collAreaPnt[i].y == intersecPnt1.y)
								firstPntIdx = i;
							if(collAreaPnt[i].x == intersecPnt2.x || collAreaPnt[i].y == intersecPnt2.y)
								secondPntIdx = i;					
						}
					}
				} else {
					// With three corners on the non-negative side, the path goes round the single
					// negative corner when it shares x or y with the entry point; with four, no
					// corner is added.
					for(int i = 0; i < 4; i++){					
						if(checkList[i] == false){
							if(collAreaPnt[i].x == intersecPnt1.x || collAreaPnt[i].y == intersecPnt1.y){
								firstPntIdx = i;

							}
						}
					}
				}
				if(firstPntIdx >=0)
					pntList.add(collAreaPnt[firstPntIdx]);
				if(secondPntIdx >=0)
					pntList.add(collAreaPnt[secondPntIdx]);
			}		
			pntList.add(intersecPnt2);

			pntList.add(desPoint);
		}
		return;
	}

	//Sign tells on which side of the line orig-des the test point lies
	private float computePointSide(Vector2 origPnt, Vector2 desPnt, Vector2 testPnt){		
		// Vertical and horizontal lines are handled apart to avoid dividing by zero; otherwise the
		// two offsets, each scaled by the segment's run or rise, are equal on the line, so the
		// difference is zero there and changes sign across it. Example: start (0,0), destination
		// (2,2), test (0,1): 0/-2 - 1/-2 = 0.5.
		if(origPnt.x == desPnt.x)
			return testPnt.x - origPnt.x;
		else if (origPnt.y == desPnt.y)
			return testPnt.y - origPnt.y;
		else 
			return (testPnt.x - origPnt.x)/(origPnt.x - desPnt.x) - (testPnt.y - origPnt.y)/(origPnt.y - desPnt.y);
	}

	/**
	 * True as soon as any corner lies on or beyond a screen bound.
	 */
	private boolean isRectOutScreen(){
		boolean outScreen = false;
		for(int i = 0; i < 4; i++){
			if(collAreaPnt[i].x <= 0.0f || collAreaPnt[i].x >= RIGHT 
					||collAreaPnt[i].y <= 0.0f || collAreaPnt[i].y >= TOP){
				outScreen = true;
				break;
			}
		}
		return outScreen;
	}

	private boolean isPointOutScreen(Vector2 point){
		return (point.x <= 0.0f || point.x >= RIGHT 
				||point.y <= 0.0f || point.y >= TOP);
	}
	
	/**
	 * 1 when x and y both grow, -1 when both shrink, 2 when x grows and y shrinks, -2 when x
	 * shrinks and y grows, 0 when either is unchanged.
	 */
	private int checkPath(){
		return 	(desPoint.x > origPoint.x && desPoint.y > origPoint.y) ? 1 : 
				(desPoint.x < origPoint.x && desPoint.y < origPoint.y) ? -1 :
				(desPoint.x > origPoint.x && desPoint.y < origPoint.y) ? 2 :
				(desPoint.x < origPoint.x && desPoint.y > origPoint.y) ? -2: 0; 
	}

}
