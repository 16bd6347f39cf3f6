/*
 * Fixed sizes for level 3: the level matches the 800 by 1280 screen, and there are six coins.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level03;

public class Level03Const {
	public static final float SCREEN_WIDTH = 800;
	public static final float SCREEN_HEIGHT = 1280;
	
	public static final float LEVEL_03_WIDTH = 800;
	public static final float LEVEL_03_HEIGHT = 1280;
	
	public static final float COIN_NUM = 6;
}
