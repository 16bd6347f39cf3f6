/*
 * Defines the menu layout in a single unit. Each size is both the pixel size of an atlas region
 * and its drawn size in the 800 by 1280 world used by the menu camera. The *_DRAW values are
 * sprite centers in that world.
 */
package com.gardanix.androidgames.treasurehunter;

public class MainMenuConst
{
	public static final float STORY_ASSETS_WIDTH = 507;
	public static final float STORY_ASSETS_HEIGHT = 100;
	public static final float ENDLESS_ASSETS_WIDTH = 590;
	public static final float ENDLESS_ASSETS_HEIGHT = 100;
	public static final float HIGHSCORES_ASSETS_WIDTH = 490;
	public static final float HIGHSCORES_ASSETS_HEIGHT = 100;
	public static final float QUIT_ASSETS_WIDTH = 229;
	public static final float QUIT_ASSETS_HEIGHT = 106 ;
	
	/**
	 * The touched sizes equal the normal ones, so swapping in the touched region neither moves nor
	 * resizes the button.
	 */
	public static final float STORY_TOUCHED_ASSETS_WIDTH = 507;
	public static final float STORY_TOUCHED_ASSETS_HEIGHT = 100;
	public static final float ENDLESS_TOUCHED_ASSETS_WIDTH = 590;
	public static final float ENDLESS_TOUCHED_ASSETS_HEIGHT = 100;
	public static final float HIGHSCORES_TOUCHED_ASSETS_WIDTH = 490;
	public static final float HIGHSCORES_TOUCHED_ASSETS_HEIGHT = 100;
	public static final float QUIT_TOUCHED_ASSETS_WIDTH = 229;
	public static final float QUIT_TOUCHED_ASSETS_HEIGHT = 106 ;
	
	public static final float BACKGROUND_WIDTH = 800;
	public static final float BACKGROUND_HEIGHT = 1280;
	
	/**
	 * All four buttons are centered on x = 400, half the background width, and stacked by y: 500,
	 * 365, 237.5 and 110.
	 */
	public static final float STORY_CENTER_X_DRAW = BACKGROUND_WIDTH / 2;
	public static final float STORY_CENTER_Y_DRAW = 500;
	public static final float ENDLESS_CENTER_X_DRAW = BACKGROUND_WIDTH / 2;
	public static final float ENDLESS_CENTER_Y_DRAW = 365;
	public static final float HIGHSCORES_CENTER_X_DRAW = BACKGROUND_WIDTH / 2;
	public static final float HIGHSCORES_CENTER_Y_DRAW = 237.5f;
	public static final float QUIT_CENTER_X_DRAW = BACKGROUND_WIDTH / 2;
	public static final float QUIT_CENTER_Y_DRAW = 110f;
	
	public static final float SOUND_ON_ASSETS_WIDTH = 119 ;
	public static final float SOUND_ON_ASSETS_HEIGHT = 118;
	
	public static final float SOUND_OFF_ASSETS_WIDTH = 119 ;
	public static final float SOUND_OFF_ASSETS_HEIGHT = 118;
	
	/**
	 * With its 119 by 118 size, the sound icon's bounds run from 0.5 to 119.5 in x and from 1 to
	 * 119 in y.
	 */
	public static final float SOUND_CENTER_X_DRAW = 60;
	public static final float SOUND_CENTER_Y_DRAW = 60;
}
