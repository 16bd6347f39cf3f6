/*
 * Fixed sizes for level 8, with screen and level both 800 by 1280, and its coin count.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level08;

public class Level08Const {
	
	public static final float SCREEN_WIDTH = 800.0f;
	public static final float SCREEN_HEIGHT = 1280.0f;
	
	public static final float LEVEL_08_WIDTH = 800.0f;
	public static final float LEVEL_08_HEIGHT = 1280.0f;
	
	public static final float COIN_NUM = 5.0f;

}
