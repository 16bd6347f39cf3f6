/*
 * Seven fixed rectangles block level 3: left, right and bottom walls around the edge, a top edge
 * in two pieces, and two central blocks. Level03Enemy plans its paths around them.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level03;

import com.gardanix.androidgames.framework.math.Rectangle;

public class Level03Barriers {
	public static final Rectangle wall_Left = new Rectangle( -25, -35, 95, 1315);
	public static final Rectangle wall_Right = new Rectangle( 730, -35, 100, 1315);
	public static final Rectangle wall_Bottom = new Rectangle( 70, -35, 660, 120);
	public static final Rectangle wall_Top_Left = new Rectangle( 70, 1182, 245, 133);
	/**
	 * Read as corner, width and height, the two top pieces cover x 70 to 315 and 465 to 730, which
	 * leaves an opening from 315 to 465.
	 */
	public static final Rectangle wall_Top_Right = new Rectangle( 465, 1182, 265, 133);
	public static final Rectangle wall_Center_Top = new Rectangle( 225, 725, 360, 195);
	public static final Rectangle wall_Center_Bottom = new Rectangle( 225, 335, 360, 195);

}
