/*
 * Fixed sizes for level one: screen and level are both 800 by 1280, plus a COIN_NUM count of 6.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level01;

public class Level01Const
{
    public static final float SCREEN_WIDTH = 800;
    public static final float SCREEN_HEIGHT= 1280;

    public static final float LEVEL_01_WIDTH = 800;
    public static final float LEVEL_01_HEIGHT = 1280;

    public static final float COIN_NUM = 6;
}
