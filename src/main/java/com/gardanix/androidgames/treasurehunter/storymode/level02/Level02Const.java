/*
 * Fixed sizes for the level: screen and level are both 800 by 1280, with a coin count of six.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level02;

public class Level02Const {
	public final static float SCREEN_WIDTH = 800;
	public final static float SCREEN_HEIGHT = 1280;
	public final static float LEVEL_02_WIDTH = 800;	
	public final static float LEVEL_02_HEIGHT = 1280;
	public final static float COIN_NUM = 6;
}
