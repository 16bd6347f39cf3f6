/*
 * Holds string constants for talking to the game server: a base URL, query-parameter prefixes (the
 * ones ending in "=" already carry the separator), field names, path fragments and an intent extra
 * key.
 */
package com.gardanix.androidgames.treasurehunter;

public interface Const
{
	String URL_SERVER = "http://game-server.example/game/attack_castle";
	
	String NUMBER = "_number=";
	String START = "_start=";
	String 	ALL_PLAYER = "_all_player=";
	
	String	ID = "_id";
	String 	USER_NAME = "_user_name";
	String 	HIGH_SCORE = "_hight_score";
	String 	DEVICE = "_device";
	String 	DEVICE_ANDROID = "android";
	String 	LOCALE = "_locale";
	String	PUBLIC_KEY_NAME = "_key_1";
	String	HIGH_SCORE_NAME = "_key_2";
	String	PRIVATE_KEY = "PRIVATE_KEY_PLACEHOLDER";
		
	String 	TRUE = "true";
	String 	LAST_VISIT = "_last_visit=true";	
	/**
	 * Path fragments start with "/" so they can follow URL_SERVER. The two top-score paths end in
	 * "?" so parameters can be appended directly and joined with AND.
	 */
	String	SERVER_DATE = "/day_server";
	String 	ROW_PLAYER = "/row_player";	
	String 	TOP_HIGH_SCORE = "/top_high_score?";
	String	TOP_ONE_SCORE = "/top_one_score?";
	String 	RECEIVE_SCORE = "/receive_score";
	String 	UPDATE_POSITION = "/update_position";
	String	AND = "&";
	
	String	SHOW_DIALOG = "show_dialog";
}
