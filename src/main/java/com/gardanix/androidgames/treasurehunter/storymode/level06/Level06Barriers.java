package com.gardanix.androidgames.treasurehunter.storymode.level06;

import com.gardanix.androidgames.framework.math.Rectangle;

/**
 * The enemy routes around every wall here; a new wall must also be added to each check in
 * Level06Enemy.findPointsList and cutsTwoBarriers.
 */
public class Level06Barriers {
	public static final Rectangle wall_Left = new Rectangle(-25f, -35f, 95f, 1315f);
	public static final Rectangle wall_Right = new Rectangle(730f, -35f, 100f, 1315f);
	
	public static final Rectangle wall_Center_01 = new Rectangle(230f, 1080f, 365f, 235f);
	
	public static final Rectangle wall_Center_02 = new Rectangle(175f, 705f, 120f, 175f);
	public static final Rectangle wall_Center_03 = new Rectangle(510f, 705f, 120f, 175f);
	public static final Rectangle wall_Center_04 = new Rectangle(340f, 480f, 120f, 175f);
	public static final Rectangle wall_Center_05 = new Rectangle(170f, 225f, 120f, 175f);
	public static final Rectangle wall_Center_06 = new Rectangle(515f, 225f, 120f, 175f);
}
