/*
 * Fixed rectangles that block movement in level 4: side, bottom and top walls around the edge,
 * plus two central blocks that the enemy's path finding tests segments against.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level04;

import com.gardanix.androidgames.framework.math.Rectangle;

public class Level04Barriers {
    public static final Rectangle wall_Left=new Rectangle(-25,-35,95,1315);
    public static final Rectangle wall_Right=new Rectangle(730,-35,100,1315);
    /**
     * The width is 800-140=660, so starting at 70 it ends at 730, where the right wall starts; the
     * left wall ends at -25+95=70.
     */
    public static final Rectangle wall_Bottom=new Rectangle(70,-35,Level04Const.LEVEL_04_WIDTH-140,120);
    public static final Rectangle wall_Top_Left=new Rectangle(70,1182,245,133);
    public static final Rectangle wall_Top_Right=new Rectangle(465,1182,265,133);
    public static final Rectangle wall_Center_Top=new Rectangle(225,650,360,270);
    public static final Rectangle wall_Center_Bottom=new Rectangle(225,255,360,270);
}
