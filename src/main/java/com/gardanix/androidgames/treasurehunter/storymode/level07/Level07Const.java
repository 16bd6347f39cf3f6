/*
 * Fixed numbers the level code reads: a coin count and sizes.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level07;

public class Level07Const
{
    public static final float COIN_NUM = 7;

    public static final float SCREEN_WIDTH = 800;
    public static final float SCREEN_HEIGHT = 1280;
    /**
     * The level matches the screen size, 800 by 1280.
     */
    public static final float LEVEL_07_WIDTH = 800;
    public static final float LEVEL_07_HEIGHT = 1280;
}
