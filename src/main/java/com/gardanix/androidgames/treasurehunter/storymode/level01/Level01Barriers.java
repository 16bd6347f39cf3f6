/*
 * Five fixed rectangles that enemy path finding routes around. Read as x, y, width, height, they
 * meet edge to edge and leave a top gap between x 315 and 465.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level01;

import com.gardanix.androidgames.framework.math.Rectangle;

public class Level01Barriers
{
    public static final Rectangle wall_Left = new Rectangle(-25, -35, 95, 1315);
    public static final Rectangle wall_Right = new Rectangle(730, -35, 100, 1315);
    public static final Rectangle wall_Bottom = new Rectangle(70, -35, 660, 120);
    public static final Rectangle wall_Top_Left = new Rectangle(70, 1182, 245, 133);
    public static final Rectangle wall_Top_Right = new Rectangle(465, 1182, 265, 133);
}
