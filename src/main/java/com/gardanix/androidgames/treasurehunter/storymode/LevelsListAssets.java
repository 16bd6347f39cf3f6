/*
 * Cuts the level-select screen's atlas, textureLevelsList.png, into TextureRegions kept in static
 * fields, so other code can draw them without owning them. loadLevelsListAssets must run before
 * anything reads these fields. reloadLevelsListAssets only works after that, because it calls
 * reload on the texture the load created. Both methods also start the menu background music when
 * Settings.soundEnabled is true.
 */
package com.gardanix.androidgames.treasurehunter.storymode;

import com.gardanix.androidgames.framework.gl.Texture;
import com.gardanix.androidgames.framework.gl.TextureRegion;
import com.gardanix.androidgames.framework.impl.GLGameAds;
import com.gardanix.androidgames.treasurehunter.MainMenuAssets;
import com.gardanix.androidgames.treasurehunter.Settings;

public class LevelsListAssets {

	/**
	 * LevelsListScreen begins its sprite batch with this texture, so every region it draws in that
	 * batch is cut from this one atlas.
	 */
	public static Texture textureLevelsList;
	
	public static TextureRegion backgroundLevelsList ; //(0, 0) 800 x 1280
	
	public static TextureRegion backMainMenu; //(812, 0) 116 x 112
	
	public static TextureRegion lockedLevel; //(813, 113) 152 x 182
	
	//Levels (1 ... 8) within (815, 315) 165 x 70
	
	public static TextureRegion level_01;
	public static TextureRegion level_02;
	public static TextureRegion level_03;
	public static TextureRegion level_04;
	public static TextureRegion level_05;
	public static TextureRegion level_06;
	public static TextureRegion level_07;
	public static TextureRegion level_08;
	
	//level wins
	
	public static TextureRegion threeWhiteStars;
	public static TextureRegion twoWhiteStars_oneBlackStar;
	public static TextureRegion oneWhiteStar_twoBlackStars;
	public static TextureRegion threeBlackStars;
	public static TextureRegion backgroundLockedLevel;
	
	/**
	 * Builds the texture and every region, and each call replaces all fields with new objects.
	 * Region corners are pixel offsets in the atlas, while widths and heights come from
	 * StoryModeConst, so the same numbers give both the cut-out size and the drawn size.
	 */
	public static void loadLevelsListAssets(GLGameAds game) {
		textureLevelsList = new Texture(game, "textureLevelsList.png");
		
		backgroundLevelsList = new TextureRegion(textureLevelsList, 0, 0, StoryModeConst.BACKGROUND_WIDTH, StoryModeConst.BACKGROUND_HEIGHT);
		
		//Back to main menu
		backMainMenu = new TextureRegion(textureLevelsList, 812, 0, StoryModeConst.BACK_MM_WIDTH, StoryModeConst.BACK_MM_HEIGHT);
		
		
		//Locked levels and wins
		lockedLevel = new TextureRegion(textureLevelsList, 813, 113, StoryModeConst.LOCKED_WIDTH, StoryModeConst.LOCKED_HEIGHT);
		
		//levels
		level_01 = new TextureRegion(textureLevelsList, 815, 315, StoryModeConst.LEVEL_NUM_WIDTH, StoryModeConst.LEVEL_NUM_HEIGHT);
		// Number strips stack in one column at x 815, each 70 pixels high, stepping down by about
		// 83 to 86 pixels, for example 315 + 83 = 398.
		level_02 = new TextureRegion(textureLevelsList, 815, 398, StoryModeConst.LEVEL_NUM_WIDTH, StoryModeConst.LEVEL_NUM_HEIGHT);
		level_03 = new TextureRegion(textureLevelsList, 815, 482, StoryModeConst.LEVEL_NUM_WIDTH, StoryModeConst.LEVEL_NUM_HEIGHT);
		level_04 = new TextureRegion(textureLevelsList, 815, 566, StoryModeConst.LEVEL_NUM_WIDTH, StoryModeConst.LEVEL_NUM_HEIGHT);
		level_05 = new TextureRegion(textureLevelsList, 815, 652, StoryModeConst.LEVEL_NUM_WIDTH, StoryModeConst.LEVEL_NUM_HEIGHT);
		level_06 = new TextureRegion(textureLevelsList, 815, 734, StoryModeConst.LEVEL_NUM_WIDTH, StoryModeConst.LEVEL_NUM_HEIGHT);
		level_07 = new TextureRegion(textureLevelsList, 815, 817, StoryModeConst.LEVEL_NUM_WIDTH, StoryModeConst.LEVEL_NUM_HEIGHT);
		level_08 = new TextureRegion(textureLevelsList, 815, 900, StoryModeConst.LEVEL_NUM_WIDTH, StoryModeConst.LEVEL_NUM_HEIGHT);
		
		//wins
		threeWhiteStars = new TextureRegion(textureLevelsList, 0, 1288, StoryModeConst.LEVEL_WIDTH, StoryModeConst.LEVEL_HEIGHT);
		// Star tiles lie in one row at y 1288, each 279 pixels after the previous one (273 of tile
		// width plus a 6-pixel gap): 0, 279, 558, 837.
		twoWhiteStars_oneBlackStar = new TextureRegion(textureLevelsList, 279, 1288, StoryModeConst.LEVEL_WIDTH, StoryModeConst.LEVEL_HEIGHT);
		oneWhiteStar_twoBlackStars = new TextureRegion(textureLevelsList, 558, 1288, StoryModeConst.LEVEL_WIDTH, StoryModeConst.LEVEL_HEIGHT);
		threeBlackStars = new TextureRegion(textureLevelsList, 837, 1288, StoryModeConst.LEVEL_WIDTH, StoryModeConst.LEVEL_HEIGHT);
		backgroundLockedLevel = new TextureRegion(textureLevelsList, 1117, 1285, StoryModeConst.LEVEL_WIDTH, StoryModeConst.LEVEL_HEIGHT);
		
		if( Settings.soundEnabled ) MainMenuAssets.backgroundMusicMenu.play();
	}
	
	/**
	 * Keeps every region object and only reloads the shared texture, so the regions stay bound to
	 * it; textureLevelsList is null unless loadLevelsListAssets ran first.
	 */
	public static void reloadLevelsListAssets() {
		textureLevelsList.reload();
		if( Settings.soundEnabled ) MainMenuAssets.backgroundMusicMenu.play();
	}
	
	
}
