/*
 * Sizes and margins shared by the story-mode level list. The same width and height values cut
 * atlas regions in LevelsListAssets and set drawn and touch sizes in LevelsListScreen, so one
 * atlas pixel maps to one unit of the 800 by 1280 view.
 */
package com.gardanix.androidgames.treasurehunter.storymode;

public class StoryModeConst {

	/**
	 * The back button's corner sits at this margin, and every level rectangle's corner is offset
	 * from it.
	 */
	public static final float OFFSET_X = 10f;
	public static final float OFFSET_Y = 10f;
	
	//Levels
	public static final float LEVEL_WIDTH = 273f;
	public static final float LEVEL_HEIGHT = 214f;
	
	//Locked levels
	public static final float LOCKED_WIDTH = 152f;
	public static final float LOCKED_HEIGHT = 182f;
	
	//background size
	public static final float BACKGROUND_WIDTH = 800f;
	public static final float BACKGROUND_HEIGHT = 1280f;
	
	//Levels number
	public static final float LEVEL_NUM_WIDTH = 165f;
	public static final float LEVEL_NUM_HEIGHT = 70f;
	
	public static final float BACK_MM_WIDTH = 116f;
	public static final float BACK_MM_HEIGHT = 112f;
}
