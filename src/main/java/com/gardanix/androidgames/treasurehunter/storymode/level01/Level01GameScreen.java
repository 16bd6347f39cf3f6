/*
 * Runs story level 1: each frame, update reads touch input and steps a state machine (ready,
 * running, paused, over, completed), and present draws the world through Level01WorldRenderer,
 * then overlays the score and the current state's GUI. While running, a touch either presses the
 * menu button or is handed to Level01World as a touch point, and the world's own state decides
 * when the level ends. On completion the rating and the level 2 unlock are saved in the
 * "treasurehunter" SharedPreferences. Game over, exit and completion all switch to
 * LevelsListScreen.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level01;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.gardanix.androidgames.framework.Game;
import com.gardanix.androidgames.framework.Input;
import com.gardanix.androidgames.framework.gl.Camera2D;
import com.gardanix.androidgames.framework.gl.SpriteBatcher;
import com.gardanix.androidgames.framework.impl.GLGameAds;
import com.gardanix.androidgames.framework.impl.GLScreen;
import com.gardanix.androidgames.framework.math.OverlapTester;
import com.gardanix.androidgames.framework.math.Rectangle;
import com.gardanix.androidgames.framework.math.Vector2;
import com.gardanix.androidgames.treasurehunter.MainMenuAssets;
import com.gardanix.androidgames.treasurehunter.endlessmode.EndlessModeAssets;
import com.gardanix.androidgames.treasurehunter.storymode.LevelState;
import com.gardanix.androidgames.treasurehunter.storymode.LevelsListScreen;
import com.gardanix.androidgames.treasurehunter.storymode.StoryMode;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class Level01GameScreen extends GLScreen{
	
	
	Camera2D guiCam;
	Vector2 touchPoint;
	SpriteBatcher batcher;
	Level01World world;
	Level01WorldRenderer renderer;
	/**
	 * Static flag set on any release that is not a menu button press; this class never clears it.
	 */
	public static boolean newTouched  = false;

	Rectangle menuButtonRect, resumeRect, exitRect;

	/**
	 * Each button is held pressed between down/drag events and acts on the release that follows,
	 * and the flag picks the touched sprite.
	 */
	boolean downMenuButton; 
	boolean downResume, downExit;
	private String strScores;
	private float scoresPos_X, scoresPos_Y;
	int adsHeight;

	public Level01GameScreen(Game game) {
		super(game);
		downMenuButton = false;
		downResume = false;
		downExit = false;
		state = GameState.GAME_READY;
		adsHeight = game.getAdsHeight(); 
		guiCam = new Camera2D(glGraphics, Level01Const.SCREEN_WIDTH, Level01Const.SCREEN_HEIGHT, adsHeight);
		// One vector is reused for every touch, and world.update receives its latest value each
		// frame, starting at (400, 1170) before any touch.
		touchPoint = new Vector2(400.0f, 1170.0f);
		batcher = new SpriteBatcher(glGraphics, 1000);
		world = new Level01World();
		renderer= new Level01WorldRenderer(glGraphics, batcher, world, adsHeight);
		// Matches the menu button sprite in presentRunning: 669.5 + 130.5/2 = 734.75 and 1217 +
		// 63/2 = 1248.5.
		menuButtonRect = new Rectangle(669.5f, 1217.0f,
				130.5f, 63.0f);
		// Resume and exit split the 569 by 305 pause panel centred at (400, 608.5): resume covers
		// y 608.5 to 761 and exit covers 456 to 608.5.
		resumeRect = new Rectangle(115.5f, 608.5f,
				569.0f, 152.5f);
		exitRect = new Rectangle(115.5f, 456.0f,
				569.0f, 152.5f);
		strScores = world.scores+"";
		scoresPos_X  = 97.5f;
		scoresPos_Y = 1248.5f;
		
		EndlessModeAssets.loadEndlessModeAssets((GLGameAds) game);
		Level01Assets.loadLevel01Assets((GLGameAds) game);
		StoryMode.isBackable = true;
		
	}
	
	@Override
	public void update(float deltaTime) {
		// Caps a long frame, so a 0.25 s stall advances the world by only 0.1 s.
		if(deltaTime > 0.1f)
			deltaTime = 0.1f;

		switch (state) {
		case GAME_READY:
			updateReady();
			break;
		case GAME_RUNNING:
			updateRunning(deltaTime);
			break;
		case GAME_PAUSED:
			updatePaused();
			break;
		case GAME_OVER:
			updateGameOver();
			break;
		case GAME_COMPLETED:
			updateGameCompleted();
			break;
		default:
			break;
		}

	}

	private void updateReady() {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		if(touchEvents.size() > 0){
			MainMenuAssets.playSound(MainMenuAssets.touchedSound);
			state = GameState.GAME_RUNNING;
		}
	}

	private void updateRunning(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		int len = touchEvents.size();
		for(int i = 0; i < len; i++){
			Input.TouchEvent event = touchEvents.get(i);

			// Down and drag only record whether the finger is on the menu button, then skip to the
			// next event; they never set newTouched.
			if(event.type == Input.TouchEvent.TOUCH_DOWN || event.type == Input.TouchEvent.TOUCH_DRAGGED){
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);
				if(OverlapTester.pointInRectangle(menuButtonRect, touchPoint)) {
					downMenuButton = true;
					if(event.type == Input.TouchEvent.TOUCH_DRAGGED) ;
				} else 
					downMenuButton = false;
				continue;
			}
			// Any other event, such as a release, pauses the game if the menu button was held,
			// otherwise it counts as a world touch.
			if(downMenuButton){
				MainMenuAssets.playSound(MainMenuAssets.touchedSound);
				state = GameState.GAME_PAUSED;
				downMenuButton = false;
				continue;
			}else{
				newTouched = true;
			}	
		}
		// Steps the world every running frame, even with no new touches, then refreshes the score
		// text that present draws.
		world.update(deltaTime, touchPoint);
		strScores = world.scores+"";
		// level won: rate it by the coins left and unlock level 2
		if(world.state == Level01World.STATE_GAME_COMPLETED){
			SharedPreferences prefLevel01 = ((Activity) game).getApplicationContext().getSharedPreferences("treasurehunter", Context.MODE_PRIVATE);
			SharedPreferences.Editor editorLevel01 = prefLevel01.edit();
			// Zero coins left always writes three stars; 2 coins keeps the larger of
			// TWO_WHITE_STARS and the stored value; 5 coins does the same with ONE_WHITE_STAR.
			if(world.coins.size() == 0){
				editorLevel01.putInt("level_01_state", LevelState.THREE_WHITE_STARS);
			}else if(world.coins.size() <= 3f){
				editorLevel01.putInt("level_01_state", Math.max(LevelState.TWO_WHITE_STARS, prefLevel01.getInt("level_01_state", LevelState.LOCKED)));
			}else{
				editorLevel01.putInt("level_01_state", Math.max(LevelState.ONE_WHITE_STAR, prefLevel01.getInt("level_01_state", LevelState.LOCKED)));
			}
			// Level 2 is raised to UNLOCKED only from LOCKED, so a rating it already holds is not
			// overwritten.
			if(prefLevel01.getInt("level_02_state", LevelState.LOCKED) == LevelState.LOCKED){
				editorLevel01.putInt("level_02_state", LevelState.UNLOCKED);
			}
			editorLevel01.commit();
			state = GameState.GAME_COMPLETED;
		}
		// Checked after the completion branch, so the world state alone decides the final screen
		// state.
		if(world.state == Level01World.STATE_GAME_OVER){
			state = GameState.GAME_OVER;
		}
	}

	private void updatePaused() {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		int len = touchEvents.size();
		for(int i = 0; i < len; i++){
			Input.TouchEvent event = touchEvents.get(i);
			// A touch outside both buttons clears both flags and returns, dropping the rest of
			// this frame's events.
			if(event.type == Input.TouchEvent.TOUCH_DOWN || event.type == Input.TouchEvent.TOUCH_DRAGGED){
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);
				if(OverlapTester.pointInRectangle(resumeRect, touchPoint)){
					downResume = true;
					downExit = false;
				}else if(OverlapTester.pointInRectangle(exitRect, touchPoint)){
					downResume = false;
					downExit = true;
				}else{
					downResume = false;
					downExit = false;
					return;
				}
				continue;
			}else{
				// A release plays the click only when one of the buttons was held.
				if(downResume || downExit)
				MainMenuAssets.playSound(MainMenuAssets.touchedSound);
			}
			if(downResume ){
				state = GameState.GAME_RUNNING;
			}else if(downExit){
				game.setScreen(new LevelsListScreen((GLGameAds) game));
			}
			downResume = false;
			// Only the first release is acted on per frame; downExit stays set, but the screen has
			// already been replaced.
			break;
		}
	}

	private void updateGameOver() {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		// Any touch event at all, a drag included, leaves the screen.
		if(touchEvents.size() > 0){
			MainMenuAssets.playSound(MainMenuAssets.touchedSound);
			game.setScreen(new LevelsListScreen((GLGameAds) game));
		}
	}
	
	private void updateGameCompleted() {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		if(touchEvents.size() > 0){
			MainMenuAssets.playSound(MainMenuAssets.touchedSound);
			game.setScreen(new LevelsListScreen((GLGameAds) game));
		}
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		// Only the colour buffer is cleared, as the game draws in 2D.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		renderer.render();
		// The renderer draws with its own projection, so the GUI camera is set again before the
		// overlay is drawn.
		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// The score digits and every overlay come from textureEndlessMode, so a single batch draws
		// them all.
		batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
		// Draws the score text at the top left, scaled by 2.
		EndlessModeAssets.nums.drawNums(batcher, strScores, scoresPos_X, scoresPos_Y, 2.0f);
		switch (state) {
		case GAME_READY:
			presentReady();
			break;
		case GAME_RUNNING:
			presentRunning();
			break;
		case GAME_PAUSED:
			presentPaused();
			break;
		case GAME_OVER:
			presentGameOver();
			break;
		case GAME_COMPLETED:
			presentGameCompleted();
		default:
			break;
		}
		batcher.endBatch();
		gl.glDisable(GL10.GL_BLEND);
	}

	private void presentReady() {
		batcher.drawSprite(400.0f,
				608.5f,
				330.5f, 97.0f,
				EndlessModeAssets.ready);
	}

	private void presentRunning() {
		batcher.drawSprite(
				734.75f,
				1248.5f,
				130.5f,
				63.0f,
				downMenuButton ? EndlessModeAssets.menuButtonTouched : EndlessModeAssets.menuButton);

	}

	private void presentPaused() {
		batcher.drawSprite(400.0f,
				608.5f,
				569.0f,
				305.0f,
				EndlessModeAssets.pauseMenuBackground);
		batcher.drawSprite(400.0f,
				674.75f,
				350.0f, 
				97.0f,
				downResume ? EndlessModeAssets.resumeTouched : EndlessModeAssets.resume);
		batcher.drawSprite(400.0f,
				532.25f,
				210.0f, 
				100.0f,
				downExit ? EndlessModeAssets.exitTouched : EndlessModeAssets.exit);		
	}
	

	private void presentGameOver() {
		batcher.drawSprite(400.0f,
				608.5f,
				634.0f, 
				105.0f,
				EndlessModeAssets.gameover);
	}
	private void presentGameCompleted() {
		batcher.drawSprite(  400.0f,
				 694.0f, 
				 448.0f,
				 98.0f,
				 EndlessModeAssets.mission);
		batcher.drawSprite(  400.0f,
				 586.0f, 
				 577.0f,
				 98.0f,
				 EndlessModeAssets.completed);
	}

	@Override
	public void pause() {
		// Only a running game is paused, so the ready, over and completed screens stay as they are
		// when the app returns.
		if(state == GameState.GAME_RUNNING){
			state = GameState.GAME_PAUSED;
		}
	}

	@Override
	public void resume() {
		// Clears pressed buttons so no press from before the pause acts on the next release.
		downMenuButton = false;
		downResume = false;
		downExit = false;
		// OpenGL textures can be lost while the activity is paused, so both atlases are reloaded
		// before drawing again.
		EndlessModeAssets.textureEndlessMode.reload();
		Level01Assets.textureLevel01.reload();
	}

	@Override
	public void dispose() {

	}

}
