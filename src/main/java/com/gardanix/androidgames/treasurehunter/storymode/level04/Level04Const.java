/*
 * Level 4 takes its size from the 800 by 1280 screen; COIN_NUM is held as a float, 8.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level04;

public class Level04Const {
    public static final float SCREEN_WIDTH=800;
    public static final float SCREEN_HEIGHT=1280;
    public static final float COIN_NUM=8;
    public static final float LEVEL_04_WIDTH=SCREEN_WIDTH;
    public static final float LEVEL_04_HEIGHT=SCREEN_HEIGHT;
}
