package com.gardanix.androidgames.treasurehunter.storymode;

/**
 * Progress value stored per level in preferences; drawLevel draws no tile for any other value.
 */
public class LevelState {
	
	/**
	 * Locked level
	 */
	public static final int LOCKED = 0;
	
	/**
	 * Unlocked level
	 */
	public static final int UNLOCKED = 1;
	
	/**
	 * 1 star win
	 */
	public static final int ONE_WHITE_STAR = 2;
	
	/**
	 * 2 stars win
	 */
	public static final int TWO_WHITE_STARS = 3;
	
	/**
	 * 3 stars win
	 */
	public static final int THREE_WHITE_STARS = 4;
	
}
