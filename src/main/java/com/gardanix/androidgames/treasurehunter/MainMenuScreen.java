/*
 * Runs the main menu as a GL screen. update converts touches to world coordinates and tracks which
 * one of four buttons is held; on release it plays a tap, then starts the chosen activity or
 * exits. present draws the background and every button from the shared atlas, picking sprites from
 * those flags. The sound icon toggles Settings.soundEnabled, plays or pauses the menu music and
 * stores the choice in shared preferences. The four down flags are the state that update and
 * present share, and resume resets them.
 */
package com.gardanix.androidgames.treasurehunter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.gardanix.androidgames.framework.Game;
import com.gardanix.androidgames.framework.Input;
import com.gardanix.androidgames.framework.gl.Camera2D;
import com.gardanix.androidgames.framework.gl.SpriteBatcher;
import com.gardanix.androidgames.framework.impl.GLScreen;
import com.gardanix.androidgames.framework.math.OverlapTester;
import com.gardanix.androidgames.framework.math.Rectangle;
import com.gardanix.androidgames.framework.math.Vector2;
import com.gardanix.androidgames.treasurehunter.endlessmode.EndlessMode;
import com.gardanix.androidgames.treasurehunter.storymode.StoryMode;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class MainMenuScreen extends GLScreen 
{
	Camera2D guiCam;
	SpriteBatcher batcher;
	Rectangle storyModeBounds;
	Rectangle endlessModeBounds;
	Rectangle highScoresBounds;
	Rectangle quitBounds;
	Rectangle soundBounds;
	/**
	 * Reused for every touch. It also keeps the last down or drag position, which the release
	 * handling reads because up events never update it.
	 */
	Vector2 touchPoint;
	
	/**
	 * At most one of these four is true. They choose the touched sprite in present and the action
	 * taken on release.
	 */
	boolean downStoryMode = false;
	boolean downEndlessMode = false;
	boolean downHighScores = false;
	boolean downQuit = false;

	public MainMenuScreen(Game game) 
	{
		super(game);
		// The world is the background size, 800 by 1280, so MainMenuConst values work directly as
		// world coordinates.
		guiCam = new Camera2D(glGraphics, MainMenuConst.BACKGROUND_WIDTH, MainMenuConst.BACKGROUND_HEIGHT, game.getAdsHeight());
		batcher = new SpriteBatcher(glGraphics, 100);
		// Each bound's corner is its center minus half its size. For story mode that is (400 -
		// 253.5, 500 - 50) = (146.5, 450), with a size of 507 by 100.
		storyModeBounds = new Rectangle(MainMenuConst.STORY_CENTER_X_DRAW - MainMenuConst.STORY_ASSETS_WIDTH / 2, MainMenuConst.STORY_CENTER_Y_DRAW - MainMenuConst.STORY_ASSETS_HEIGHT / 2, MainMenuConst.STORY_ASSETS_WIDTH, MainMenuConst.STORY_ASSETS_HEIGHT);
		endlessModeBounds  = new Rectangle(MainMenuConst.ENDLESS_CENTER_X_DRAW - MainMenuConst.ENDLESS_ASSETS_WIDTH / 2, MainMenuConst.ENDLESS_CENTER_Y_DRAW - MainMenuConst.ENDLESS_ASSETS_HEIGHT / 2, MainMenuConst.ENDLESS_ASSETS_WIDTH, MainMenuConst.ENDLESS_ASSETS_HEIGHT);
		highScoresBounds  = new Rectangle(MainMenuConst.HIGHSCORES_CENTER_X_DRAW - MainMenuConst.HIGHSCORES_ASSETS_WIDTH / 2, MainMenuConst.HIGHSCORES_CENTER_Y_DRAW - MainMenuConst.HIGHSCORES_ASSETS_HEIGHT / 2, MainMenuConst.HIGHSCORES_ASSETS_WIDTH, MainMenuConst.HIGHSCORES_ASSETS_HEIGHT);
		quitBounds  = new Rectangle(MainMenuConst.QUIT_CENTER_X_DRAW - MainMenuConst.QUIT_ASSETS_WIDTH / 2, MainMenuConst.QUIT_CENTER_Y_DRAW - MainMenuConst.QUIT_ASSETS_HEIGHT / 2, MainMenuConst.QUIT_ASSETS_WIDTH, MainMenuConst.QUIT_ASSETS_HEIGHT);
		soundBounds = new Rectangle(MainMenuConst.SOUND_CENTER_X_DRAW - MainMenuConst.SOUND_ON_ASSETS_WIDTH / 2, MainMenuConst.SOUND_CENTER_Y_DRAW - MainMenuConst.SOUND_ON_ASSETS_HEIGHT / 2, MainMenuConst.SOUND_ON_ASSETS_WIDTH, MainMenuConst.SOUND_ON_ASSETS_HEIGHT);
		touchPoint = new Vector2();
	}
	
	@Override
	public void update(float deltaTime) 
	{
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		// Key events are fetched and the result is discarded; this screen reacts only to touches.
		game.getInput().getKeyEvents();
		
		int len = touchEvents.size();
		for (int i = 0; i < len; i++)
		{
			Input.TouchEvent event = touchEvents.get(i);
			// Both the first contact and dragging re-check the hit, so sliding a finger between
			// buttons moves the highlight.
			if (event.type == Input.TouchEvent.TOUCH_DOWN || event.type == Input.TouchEvent.TOUCH_DRAGGED)
			{
				// Convert touch screen to world
				touchPoint.set(event.x,  event.y);
				guiCam.touchToWorld(touchPoint);
				
				if (OverlapTester.pointInRectangle(storyModeBounds, touchPoint))
				{
					downStoryMode = true;
					downEndlessMode = false;
					downHighScores = false;
					downQuit = false;
				}
				else if (OverlapTester.pointInRectangle(endlessModeBounds, touchPoint))
				{
					downStoryMode = false;
					downEndlessMode = true;
					downHighScores = false;
					downQuit = false;
				}
				else if (OverlapTester.pointInRectangle(highScoresBounds, touchPoint))
				{
					downStoryMode = false;
					downEndlessMode = false;
					downHighScores = true;
					downQuit = false;
				}
				else if (OverlapTester.pointInRectangle(quitBounds, touchPoint))
				{
					downStoryMode = false;
					downEndlessMode = false;
					downHighScores = false;
					downQuit = true;
				}
				else
				{
					// When the point is off every button, the highlight is cleared. touchPoint keeps
					// this position, so an up in the same frame still reaches the sound icon.
					downStoryMode = false;
					downEndlessMode = false;
					downHighScores = false;
					downQuit = false;
					continue;
				}
			}	
			else if (event.type == Input.TouchEvent.TOUCH_UP)
			{
				// Sound
				if (OverlapTester.pointInRectangle(soundBounds, touchPoint))
				{
					// The tap sound plays before the toggle, so it is heard only when sound was on
					// before the tap.
					MainMenuAssets.playSound(MainMenuAssets.touchedSound);
					Settings.soundEnabled = !Settings.soundEnabled;
					if (Settings.soundEnabled)
						MainMenuAssets.backgroundMusicMenu.play();
					else
						MainMenuAssets.backgroundMusicMenu.pause();
					// Save sound
					SharedPreferences preferences = ((Activity) game).getApplicationContext().getSharedPreferences("treasurehunter", Context.MODE_PRIVATE);
					// Saved to the "treasurehunter" preferences under "sound". commit writes synchronously.
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("sound", Settings.soundEnabled);
					editor.commit();
				}
				
				if (downStoryMode || downEndlessMode || downHighScores || downQuit)
					MainMenuAssets.playSound(MainMenuAssets.touchedSound);
				
				// The flags are not cleared after launching. resume resets them when the menu
				// comes back.
				if (downStoryMode)
				{
					Intent intent = new Intent(((Activity) game).getApplicationContext(), StoryMode.class);
					// Build.VERSION.SDK is the API level as a string, and the flags are added only
					// above level 5. NEW_TASK is needed because the activity is started from the
					// application context, not from an Activity.
					if (Integer.parseInt(Build.VERSION.SDK) > 5)
					{
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					}
					((Activity) game).getApplicationContext().startActivity(intent);
				}
				if (downEndlessMode)
				{
					Intent intent = new Intent(((Activity) game).getApplicationContext(), EndlessMode.class);
					if (Integer.parseInt(Build.VERSION.SDK) > 5)
					{
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					}
					((Activity) game).getApplicationContext().startActivity(intent);
				}
				if (downHighScores)
				{
					Intent intent = new Intent(((Activity) game).getApplicationContext(), Ranking.class);
					if (Integer.parseInt(Build.VERSION.SDK) > 5)
					{
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					}
					((Activity) game).getApplicationContext().startActivity(intent);
				}
				
				if (downQuit)
					game.exitGame();
				
				// Only the first up event in each frame is handled; any events after it in this
				// list are skipped.
				break;				
			}
		}
	}

	@Override
	public void present(float deltaTime) 
	{
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		// Main Menu Screen - Background and begin play, highscore
		batcher.beginBatch(MainMenuAssets.textureMainMenuScreen);
		// The background is drawn before blending is enabled, so it is drawn opaque, while the
		// buttons drawn after it are alpha blended.
		batcher.drawSprite(guiCam.position.x, guiCam.position.y, MainMenuConst.BACKGROUND_WIDTH, MainMenuConst.BACKGROUND_HEIGHT, MainMenuAssets.backgroundMainMenuScreen);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		batcher.drawSprite(MainMenuConst.STORY_CENTER_X_DRAW, MainMenuConst.STORY_CENTER_Y_DRAW, MainMenuConst.STORY_ASSETS_WIDTH, MainMenuConst.STORY_ASSETS_HEIGHT, 
				downStoryMode ? MainMenuAssets.storyModeTouched : MainMenuAssets.storyMode);		
		batcher.drawSprite(MainMenuConst.ENDLESS_CENTER_X_DRAW, MainMenuConst.ENDLESS_CENTER_Y_DRAW, MainMenuConst.ENDLESS_ASSETS_WIDTH, MainMenuConst.ENDLESS_ASSETS_HEIGHT, 
				downEndlessMode ? MainMenuAssets.endlessModeTouched : MainMenuAssets.endlessMode);
		batcher.drawSprite(MainMenuConst.HIGHSCORES_CENTER_X_DRAW, MainMenuConst.HIGHSCORES_CENTER_Y_DRAW, MainMenuConst.HIGHSCORES_ASSETS_WIDTH, MainMenuConst.HIGHSCORES_ASSETS_HEIGHT, 
				downHighScores ? MainMenuAssets.highScoresTouched : MainMenuAssets.highScores);
		batcher.drawSprite(MainMenuConst.QUIT_CENTER_X_DRAW, MainMenuConst.QUIT_CENTER_Y_DRAW, MainMenuConst.QUIT_ASSETS_WIDTH, MainMenuConst.QUIT_ASSETS_HEIGHT, 
				downQuit? MainMenuAssets.quitTouched : MainMenuAssets.quit);
		// The icon follows Settings.soundEnabled rather than a down flag, so it changes as soon as
		// update toggles sound.
		batcher.drawSprite(MainMenuConst.SOUND_CENTER_X_DRAW, MainMenuConst.SOUND_CENTER_Y_DRAW, MainMenuConst.SOUND_ON_ASSETS_HEIGHT, MainMenuConst.SOUND_ON_ASSETS_WIDTH, 
				Settings.soundEnabled ? MainMenuAssets.soundOn : MainMenuAssets.soundOff);
		batcher.endBatch();
		// Blending is switched off once the batch has ended, so drawing that follows starts
		// without it.
		gl.glDisable(GL10.GL_BLEND);		
	}

	@Override
	public void pause() 
	{		
	}

	@Override
	public void resume() 
	{
		// Clears any highlight left from the press that launched another activity, so on return
		// every button shows unpressed.
		downStoryMode = false;
		downEndlessMode = false;
		downHighScores = false;
		downQuit = false;
		
	}

	@Override
	public void dispose() 
	{
	}

}
