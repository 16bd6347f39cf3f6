/*
 * Holds the level's six fixed wall rectangles as shared constants. Level02Enemy tests its path
 * segments against each wall, and treats a point inside any of them as blocked.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level02;

import com.gardanix.androidgames.framework.math.Rectangle;

public class Level02Barriers {
	public final static Rectangle wall_Left = new Rectangle(-25, -35, 95, 1315);
	public final static Rectangle wall_Right = new Rectangle(730, -35, 100, 1315);
	public final static Rectangle wall_Bottom = new Rectangle(70, -35, 660, 120);
	public final static Rectangle wall_Top_Left = new Rectangle(70, 1182, 245, 133);
	/**
	 * Read as lower-left corner, width and height, the top walls end at x 315 and start at x 465,
	 * leaving a 150-wide opening between them.
	 */
	public final static Rectangle wall_Top_Right = new Rectangle(465, 1182, 265, 133);
	public final static Rectangle wall_Center = new Rectangle(215, 260, 370, 650);	
}
