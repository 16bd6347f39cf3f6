package com.gardanix.androidgames.treasurehunter.endlessmode;

import com.gardanix.androidgames.framework.math.Rectangle;

public class EndlessBarriers
{
	/**
	 * Collision rectangles for the endless map's six side trees, a centre tree and three river
	 * sections, built once as static finals.
	 */
	public static final Rectangle treeLeftTop =  new Rectangle(-10f, 1100f, 140f, 200f);
	public static final Rectangle treeLeftMiddle =  new Rectangle(-10f, 815f, 140f, 200f);
	public static final Rectangle treeLeftBottom =  new Rectangle(-10f, 255f, 140f, 200f);
	public static final Rectangle treeRightTop =  new Rectangle(670f, 1100f, 140f, 200f);
	public static final Rectangle treeRightMiddle =  new Rectangle(680f, 810f, 140f, 200f);
	public static final Rectangle treeRightBottom =  new Rectangle(680f, 245f, 140f, 200f);
	public static final Rectangle treeCenter =  new Rectangle(365f, 810f, 190f, 200f);
	/**
	 * All three river sections share the second and fourth values, 515 and 195, lining up in one
	 * band.
	 */
	public static final Rectangle riverLeft =  new Rectangle(-25f, 515f, 215f, 195f);
	public static final Rectangle riverMiddle =  new Rectangle(210f, 515f, 380f, 195f);
	public static final Rectangle riverRight =  new Rectangle(610f, 515f, 215f, 195f);
}
