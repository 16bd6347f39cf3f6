/*
 * Loads the main-menu texture atlas, the regions cut from it, a tap sound and the looping menu
 * music, and keeps them in static fields shared by the whole app. loadMainMenu must run first: it
 * builds every region from one Texture, then loads the sounds and starts the music if sound is
 * enabled. reloadMainMenu later re-uploads that same texture and resumes the music. playSound
 * plays a sound only while sound is enabled.
 */
package com.gardanix.androidgames.treasurehunter;

import com.gardanix.androidgames.framework.Music;
import com.gardanix.androidgames.framework.Sound;
import com.gardanix.androidgames.framework.gl.Texture;
import com.gardanix.androidgames.framework.gl.TextureRegion;
import com.gardanix.androidgames.framework.impl.GLGame;

public class MainMenuAssets
{
	/**
	 * One atlas backs every region below, so reloading it restores all of them together.
	 */
	public static Texture textureMainMenuScreen;
	
	// Background
	public static TextureRegion backgroundMainMenuScreen;
	
	// Menu buttons
	public static TextureRegion storyMode;
	public static TextureRegion storyModeTouched;
	public static TextureRegion endlessMode;
	public static TextureRegion endlessModeTouched;
	public static TextureRegion highScores;
	public static TextureRegion highScoresTouched;
	public static TextureRegion quit;
	public static TextureRegion quitTouched;
	
	// Sound button
	public static TextureRegion soundOn;
	public static TextureRegion soundOff;
	
	// Sounds
	public static Sound touchedSound;
	public static Music backgroundMusicMenu;
	
	public static void loadCommonSounds(GLGame game)
	{
		backgroundMusicMenu = game.getAudio().newMusic("background.mp3");
		touchedSound = game.getAudio().newSound("touched.mp3");
	}
	
	public static void playSound(Sound sound)
	{
		// Volume 1 is full volume. Nothing plays while Settings.soundEnabled is false.
		if (Settings.soundEnabled) sound.play(1);
	}
	
	public static void loadMainMenu(GLGame game)
	{
		// The region coordinates below are pixel offsets into this atlas. Each touched variant has
		// the same size as its button but sits elsewhere, e.g. storyMode at y 1285 and
		// storyModeTouched at y 1546.
		textureMainMenuScreen = new Texture(game, "textureMainMenu.png");

		// Background
		backgroundMainMenuScreen = new TextureRegion(textureMainMenuScreen, 0, 0, MainMenuConst.BACKGROUND_WIDTH, MainMenuConst.BACKGROUND_HEIGHT);
		
		// Menu buttons
		storyMode = new TextureRegion(textureMainMenuScreen, 1063, 1285, MainMenuConst.STORY_ASSETS_WIDTH, MainMenuConst.STORY_ASSETS_HEIGHT);
		storyModeTouched = new TextureRegion(textureMainMenuScreen, 1063, 1546, MainMenuConst.STORY_TOUCHED_ASSETS_WIDTH, MainMenuConst.STORY_TOUCHED_ASSETS_HEIGHT);
		endlessMode = new TextureRegion(textureMainMenuScreen, 1020, 1410, MainMenuConst.ENDLESS_ASSETS_WIDTH, MainMenuConst.ENDLESS_ASSETS_HEIGHT);
		endlessModeTouched = new TextureRegion(textureMainMenuScreen, 1020, 1671, MainMenuConst.ENDLESS_TOUCHED_ASSETS_WIDTH, MainMenuConst.ENDLESS_TOUCHED_ASSETS_HEIGHT);
		highScores = new TextureRegion(textureMainMenuScreen, 0, 1411, MainMenuConst.HIGHSCORES_ASSETS_WIDTH, MainMenuConst.HIGHSCORES_ASSETS_HEIGHT);
		highScoresTouched = new TextureRegion(textureMainMenuScreen, 507, 1411, MainMenuConst.HIGHSCORES_TOUCHED_ASSETS_WIDTH, MainMenuConst.HIGHSCORES_TOUCHED_ASSETS_HEIGHT);
		quit = new TextureRegion(textureMainMenuScreen, 130, 1663, MainMenuConst.QUIT_ASSETS_WIDTH, MainMenuConst.QUIT_ASSETS_HEIGHT);
		quitTouched = new TextureRegion(textureMainMenuScreen, 636, 1663, MainMenuConst.QUIT_TOUCHED_ASSETS_WIDTH, MainMenuConst.QUIT_TOUCHED_ASSETS_HEIGHT);
			
		// Sound button
		soundOn = new TextureRegion(textureMainMenuScreen, 5,1776, MainMenuConst.SOUND_ON_ASSETS_WIDTH, MainMenuConst.SOUND_ON_ASSETS_HEIGHT);
		soundOff = new TextureRegion(textureMainMenuScreen, 131, 1776, MainMenuConst.SOUND_OFF_ASSETS_WIDTH, MainMenuConst.SOUND_OFF_ASSETS_HEIGHT);
		
		// Common sound file
		MainMenuAssets.loadCommonSounds(game);
		
		// Play background music
		MainMenuAssets.backgroundMusicMenu.setLooping(true);
		// backgroundMusicMenu is created only by the loadCommonSounds call above, so these calls
		// must come after it.
		MainMenuAssets.backgroundMusicMenu.setVolume(0.7f);
		if (Settings.soundEnabled)
			MainMenuAssets.backgroundMusicMenu.play();
	}
	
	public static void reloadMainMenu()
	{
		// Requires loadMainMenu to have run, because both of these fields are set only there.
		MainMenuAssets.textureMainMenuScreen.reload();
		if (Settings.soundEnabled)
			  MainMenuAssets.backgroundMusicMenu.play();
	}
}
