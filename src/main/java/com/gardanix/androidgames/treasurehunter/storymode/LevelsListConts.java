/*
 * Centre points, in the 800 by 1280 view units, of the eight level tiles in a grid of two columns
 * and four rows. Columns sit at x 200 and 600, and rows run 286 apart from y 1137 down to 279.
 * LevelsListScreen's touch rectangles are centred on the same points.
 */
package com.gardanix.androidgames.treasurehunter.storymode;

public class LevelsListConts {

	//Levels position
	
	public static final float LEVEL_01_X = 200;
	public static final float LEVEL_01_Y = 1137;
	
	public static final float LEVEL_02_X = 600;
	public static final float LEVEL_02_Y = 1137;
	
	public static final float LEVEL_03_X = 200;
	public static final float LEVEL_03_Y = 851;
	
	public static final float LEVEL_04_X = 600;
	public static final float LEVEL_04_Y = 851;
	
	public static final float LEVEL_05_X = 200;
	public static final float LEVEL_05_Y = 565;
	
	public static final float LEVEL_06_X = 600;
	public static final float LEVEL_06_Y = 565;
	
	public static final float LEVEL_07_X = 200;
	public static final float LEVEL_07_Y = 279;
	
	public static final float LEVEL_08_X = 600;
	public static final float LEVEL_08_Y = 279;
	
}
