/*
 * Static rectangles, read as x, y, width and height in level units, lay out level 8's obstacles:
 * two full-height side walls and thirteen inner blocks, several placed as mirrored pairs about the
 * centre x 400.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level08;

import com.gardanix.androidgames.framework.math.Rectangle;

public class Level08Barriers {
	
	//	Ranh gioi xung quanh
	public static final Rectangle wall_Left = new Rectangle(-25.0f, -35.0f, 95.0f, 1315.0f);
	/**
	 * wall_Left covers x -25 to 70 and this one x 730 to 830, both from y -35 up to 1280, so each
	 * starts outside the 800-wide level.
	 */
	public static final Rectangle wall_Right = new Rectangle(730.0f, -35.0f, 100.0f, 1315.0f);
	
	public static final Rectangle wall_Center_01 = new Rectangle(155.0f, 810.0f, 120.0f, 505.0f);
	/**
	 * Spans x 275 to 520, from the right edge of wall_Center_01 (155 + 120) to the left edge of
	 * wall_Center_04.
	 */
	public static final Rectangle wall_Center_02 = new Rectangle(275.0f, 1135.0f, 245.0f, 180.0f);
	public static final Rectangle wall_Center_03 = new Rectangle(335.0f, 935.0f, 120.0f, 135.0f);
	public static final Rectangle wall_Center_04 = new Rectangle(520.0f, 810.0f, 120.0f, 505.0f);
	public static final Rectangle wall_Center_05 = new Rectangle(155.0f, 570.0f, 120.0f, 165.0f);
	public static final Rectangle wall_Center_06 = new Rectangle(335.0f, 505.0f, 120.0f, 295.0f);
	public static final Rectangle wall_Center_07 = new Rectangle(520.0f, 575.0f, 120.0f, 165.0f);
	public static final Rectangle wall_Center_08 = new Rectangle(70.0f, 290.0f, 175.0f, 180.0f);
	public static final Rectangle wall_Center_09 = new Rectangle(340.0f, 300.0f, 120.0f, 135.0f);
	/**
	 * Mirrors wall_Center_08: 800 - (70 + 175) = 555.
	 */
	public static final Rectangle wall_Center_10 = new Rectangle(555.0f, 290.0f, 175.0f, 180.0f);
	public static final Rectangle wall_Center_11 = new Rectangle(140.0f, 90.0f, 120.0f, 140.0f);
	public static final Rectangle wall_Center_12 = new Rectangle(340.0f, 80.0f, 120.0f, 170.0f);
	public static final Rectangle wall_Center_13 = new Rectangle(540.0f, 90.0f, 120.0f, 140.0f);
	
}
