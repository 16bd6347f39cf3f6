/*
 * Fixed sizes for level 5, whose area matches the 800 by 1280 screen. COIN_NUM is a float like the
 * rest.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level05;

public class Level05Const
{
    public static final float SCREEN_WIDTH = 800;
    public static final float SCREEN_HEIGHT = 1280;

    public static final float COIN_NUM = 7;
    public static final float LEVEL_05_WIDTH = 800;
    public static final float LEVEL_05_HEIGHT = 1280;

    
}
