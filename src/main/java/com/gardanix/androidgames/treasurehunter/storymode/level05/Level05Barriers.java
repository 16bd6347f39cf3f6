/*
 * Static collision rectangles for level 5: two side walls plus eleven interior blocks.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level05;

import com.gardanix.androidgames.framework.math.Rectangle;

public class Level05Barriers
{
    /**
     * Both side walls start at y -35 and span 1315, reaching 1280, the level height. Horizontally
     * they run from -25 to 70 and from 730 to 830.
     */
    public static final Rectangle wall_Left = new Rectangle(-25, -35, 95, 1315);
    public static final Rectangle wall_Right = new Rectangle(730, -35, 100, 1315);
    public static final Rectangle wall_Center_01 = new Rectangle(230,1080,365,235);
    public static final Rectangle wall_Center_02 = new Rectangle(355,990,115,90);
    public static final Rectangle wall_Center_03 = new Rectangle(70,910,195,120);
    public static final Rectangle wall_Center_04 = new Rectangle(555,895,175,120);
    public static final Rectangle wall_Center_05 = new Rectangle(230,690,365,180);
    public static final Rectangle wall_Center_06 = new Rectangle(200,465,240,130);
    public static final Rectangle wall_Center_07 = new Rectangle(345,330,140,135);
    public static final Rectangle wall_Center_08 = new Rectangle(200,190,120,245);
    /**
     * Fills the narrow strip from x 320 to 345 between wall_Center_08 (ending at 200 + 120 = 320)
     * and wall_Center_07 (starting at 345).
     */
    public static final Rectangle wall_Center_09 = new Rectangle(320,330,25,105);
    public static final Rectangle wall_Center_10 = new Rectangle(375,190,245,140);
    public static final Rectangle wall_Center_11 = new Rectangle(485,360,135,235);


}
