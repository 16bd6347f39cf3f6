/*
 * Fixed sizes: the screen and the level area are both 800 by 1280, and the coin count is 10.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level06;

public class Level06Const {
	public static final float SCREEN_WIDTH = 800;
	public static final float SCREEN_HEIGHT = 1280;
	
	public static final float COIN_NUM = 10;
	
	public static final float LEVEL_06_WIDTH = 800;
	public static final float LEVEL_06_HEIGHT = 1280;
}
