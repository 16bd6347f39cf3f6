/*
 * Holds the shared-preferences file name and key strings for saved settings, plus process-wide
 * flags; TreasureHunter opens PREFS_NAME and copies the SOUND entry into soundEnabled each time
 * its GL surface is created.
 */
package com.gardanix.androidgames.treasurehunter;

public class Settings {
	public static final String PREFS_NAME = "treasurehunter";
	public static final String LEVEL_01_STATE = "level_01_state";
	public static final String LEVEL_02_STATE = "level_02_state";
	public static final String LEVEL_03_STATE = "level_03_state";
	public static final String LEVEL_04_STATE = "level_04_state";
	public static final String LEVEL_05_STATE = "level_05_state";
	public static final String LEVEL_06_STATE = "level_06_state";
	public static final String LEVEL_07_STATE = "level_07_state";
	public static final String LEVEL_08_STATE = "level_08_state";

	public static final String SOUND = "sound";
	/**
	 * The game server's address, read by HighScoresFromServer; Const.URL_SERVER when it is not set.
	 */
	public static final String SERVER_URL = "server_url";
	/**
	 * Mutable static state shared by every activity; EndlessMode reads it without loading the
	 * preference itself, so it keeps the last value any activity wrote.
	 */
	public static boolean soundEnabled = true;
	public static final boolean debug = false;
}
