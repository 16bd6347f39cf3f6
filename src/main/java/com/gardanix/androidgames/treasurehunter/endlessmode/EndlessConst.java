/*
 * Fixed sizes and positions for endless mode: the world and background size, radii, then width and
 * height pairs for each sprite and interface image. Every value is a float, and the pairs are
 * meant to be read together when drawing or building bounds.
 */
package com.gardanix.androidgames.treasurehunter.endlessmode;

public class EndlessConst
{
	/**
	 * The world is an 800 by 1280 portrait area, a 5:8 ratio.
	 */
	public static final float SCREEN_WIDTH = 800f;
	public static final float SCREEN_HEIGHT = 1280f;
	/**
	 * The background matches the screen exactly, so one background image covers the whole area.
	 */
	public static final float BACKGROUND_WIDTH = 800f;
	public static final float BACKGROUND_HEIGHT = 1280f;

	public static final float ENEMIES_VISION_RADIUS = 217f;
	/**
	 * Same value as TouchedPoint's 100 by 100 size.
	 */
	public static final float TOUCHED_RADIUS = 100f;
	public static final float DISTANCES = 20f;
	/**
	 * The half-unit values here and in READY_WIDTH keep each image's own measured size.
	 */
	public static final float MENU_BUTTON_WIDTH = 130.5f;
	public static final float MENU_BUTTON_HEIGHT = 63f;
	/**
	 * Each soldier and enemy pose has its own size pair because the frames differ, for example 36
	 * by 66 standing against 60 by 64 dead.
	 */
	public static final float SOLDIER_WIDTH = 36f;
	public static final float SOLDIER_HEIGHT = 66f;
	public static final float SOLDIER_STANDUP_OPP_WIDTH = 36f;
	public static final float SOLDIER_STANDUP_OPP_HEIGHT = 62f;
	public static final float SOLDIER_STANDUP_BACK_WIDTH = 38f;
	public static final float SOLDIER_STANDUP_BACK_HEIGHT = 63f;
	public static final float SOLDIER_DEAD_WIDTH = 60f;
	public static final float SOLDIER_DEAD_HEIGHT = 64f;
	public static final float ENEMY_WIDTH = 40f;
	public static final float ENEMY_HEIGHT = 65f;
	public static final float ENEMY_KILLED_WIDTH = 40f;
	public static final float ENEMY_KILLED_HEIGHT = 63f;
	public static final float ENEMY_STANDUP_OPP_WIDTH = 34f;
	public static final float ENEMY_STANDUP_OPP_HEIGHT = 62f;
	public static final float ENEMY_STANDUP_BACK_WIDTH = 40f;
	public static final float ENEMY_STANDUP_BACK_HEIGHT = 62f;
	public static final float DETECTION_WIDTH = 20f;
	public static final float DETECTION_HEIGHT = 22f;
	public static final float KEY_WIDTH = 57f;
	public static final float KEY_HEIGHT = 59f;
	public static final float TREASURE_WIDTH = 74f;
	public static final float TREASURE_HEIGHT = 72f;
	public static final float BRIDGE_WIDTH = 88f;
	public static final float BRIDGE_HEIGHT = 168f;
	public static final float TOUCHED_SIGNAL_WIDTH = 52f;
	public static final float TOUCHED_SIGNAL_HEIGHT = 14f;
	public static final float TREE_LARGE_WIDTH = 224f;
	public static final float TREE_LARGE_HEIGHT = 278f;
	public static final float TREE_SMALL_WIDTH = 119f;
	public static final float TREE_SMALL_HEIGHT = 148f;
	public static final float EXIT_WIDTH = 210f;
	public static final float EXIT_HEIGHT = 100f;
	public static final float COIN_WIDTH = 37f;
	public static final float COIN_HEIGHT = 54f;
	public static final float GAME_OVER_WIDTH = 634f;
	public static final float GAME_OVER_HEIGHT = 105f;
	public static final float CUP_WIDTH = 88f;
	public static final float CUP_HEIGHT = 101f;
	public static final float MISSION_WIDTH = 448f;
	public static final float MISSION_HEIGHT = 98f;
	/**
	 * Same width as the screen, so the river runs across the whole area.
	 */
	public static final float RIVER_WIDTH = 800;
	public static final float RIVER_HEIGHT = 181;
	public static final float READY_WIDTH = 330.5f;
	public static final float READY_HEIGHT = 97f;
	public static final float INSTRUCTION_WIDTH = 90f;
	public static final float INSTRUCTION_HEIGHT = 94f;
	public static final float COMPLETED_WIDTH = 577f;
	public static final float COMPLETED_HEIGHT = 98f;
	public static final float RESUME_WIDTH = 350f;
	public static final float RESUME_HEIGHT = 97f;
	public static final float PAUSE_MENU_BACKGROUND_WIDTH = 569f;
	public static final float PAUSE_MENU_BACKGROUND_HEIGHT = 305f;
	/**
	 * Spans the full screen width; its height, 63, matches MENU_BUTTON_HEIGHT.
	 */
	public static final float STATUS_BAR_WIDTH = 800f;
	public static final float STATUS_BAR_HEIGHT = 63f;
	public static final float SOLDIER_ICON_WIDTH = 55f;
	public static final float SOLDIER_ICON_HEIGHT = 60f; 
	public static final float HEART_WIDTH = 65f;
	public static final float HEART_HEIGHT = 60f;
	public static final float CAN_WIDTH = 38f;
	public static final float CAN_HEIGHT = 47f; 
	
	/**
	 * Horizontal positions on the status bar; HEART_X is half of SCREEN_WIDTH.
	 */
	public static final float SOLDIER_ICON_X = 50f;
	public static final float HEART_X = 400f;
}
