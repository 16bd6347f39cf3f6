/*
 * Runs story level 8 as a screen driven by a five-state machine: update reads touch input and
 * advances the state, and present draws the world and then an overlay for that state. Touches are
 * mapped into GUI coordinates, and each running frame hands the latest touch point to
 * Level08World. When the world reports completion, a star rating is saved to the treasurehunter
 * shared preferences. Completion, game over and the pause menu's exit each return to
 * LevelsListScreen.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level08;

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

public class Level08GameScreen extends GLScreen {

	/**
	 * Set to true when a touch ends during the running state without a menu button press being
	 * held.
	 */
	public static boolean newTouched = false;
	
	//	Game
	Camera2D guiCam;
	Vector2 touchPoint;
	SpriteBatcher batcher;
	Level08World world;
	Level08WorldRenderer renderer;
	
	boolean downMenuButton = false;
	Rectangle menuButtonRect;
	
	//	Pause menu
	boolean downResume = false;
	boolean downExit = false;
	
	Rectangle resumeRect;
	Rectangle exitRect;
	
	//	Scores
	private String strScores;
	private float scoresPos_X;
	private float scoresPos_Y;
	
	int adsHeight;

	
	public Level08GameScreen(Game game) {
		super(game);
		
		//	Game
		state = GameState.GAME_READY;
		adsHeight = game.getAdsHeight();
		guiCam = new Camera2D(glGraphics, Level08Const.SCREEN_WIDTH, Level08Const.SCREEN_HEIGHT, adsHeight);
		// World.update receives this starting point until the first touch; after that it holds the
		// last down or drag position in GUI coordinates, so the world keeps seeing it after the
		// finger lifts.
		touchPoint = new Vector2(120, 1170);
		batcher = new SpriteBatcher(glGraphics, 1000);
		world = new Level08World();
		renderer = new Level08WorldRenderer(glGraphics, batcher, world, adsHeight);
		
		// Covers the menu sprite drawn centred at 734.75, 1248.5: 669.5 + 130.5/2 = 734.75 and
		// 1217 + 63/2 = 1248.5.
		menuButtonRect = new Rectangle(669.5f, 1217.0f, 130.5f, 63.0f);
		
		
		// Resume and exit split the pause background, drawn centred at y 608.5 with height 305,
		// into an upper half from 608.5 to 761 and a lower half from 456 to 608.5.
		resumeRect = new Rectangle(115.5f, 608.5f, 569.0f, 152.5f);
		exitRect = new Rectangle(115.5f, 456.0f, 569.0f, 152.5f);
		
		//	Scores
		strScores = "" + world.scores;
		scoresPos_X = 97.5f;
		scoresPos_Y = 1248.5f;
		
		// Both asset sets load on every construction; resume reloads these same textures, so they
		// must exist before it runs.
		EndlessModeAssets.loadEndlessModeAssets((GLGameAds) game);
		Level08Assets.loadLevel08Assets((GLGameAds) game);

		StoryMode.isBackable = true;
	}

	@Override
	public void update(float deltaTime) {
		// Caps one step at 0.1 seconds, so a long frame gap cannot make the world jump.
		if(deltaTime > 0.10f){
			deltaTime = 0.10f;
		}
		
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
		}
		
	}

	private void updateReady() {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		
		// Any touch event, including a release, starts the level.
		if(touchEvents.size() > 0){
			MainMenuAssets.playSound(MainMenuAssets.touchedSound);
			state = GameState.GAME_RUNNING;
		}
	}
	
	private void updateRunning(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		// Key events are fetched and ignored in this state.
		game.getInput().getKeyEvents();
		
		int len = touchEvents.size();
		for (int i = 0; i < len; ++i) {
			Input.TouchEvent event = touchEvents.get(i);
			
			// Down or drag moves the touch point and lights the menu button only while the finger
			// is inside it; dragging off clears the highlight, so pausing needs both the press and
			// the release on the button.
			if(event.type == Input.TouchEvent.TOUCH_DOWN || event.type == Input.TouchEvent.TOUCH_DRAGGED){
				
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);
				
				if(OverlapTester.pointInRectangle(menuButtonRect, touchPoint)){
					downMenuButton = true;
					if(event.type == Input.TouchEvent.TOUCH_DRAGGED){
					}
				}else{
					downMenuButton = false;
				}
				
				
			}else{
				// Any other event type counts as a release: it pauses if the button was held,
				// otherwise it sets newTouched.
				if(downMenuButton){
					MainMenuAssets.playSound(MainMenuAssets.touchedSound);
					state = GameState.GAME_PAUSED;
					
					downMenuButton = false;
				}else{
					newTouched = true;
				}

			}
		}
		
		// Runs every running frame, even with no events, using the last converted touch point.
		world.update(deltaTime, touchPoint);
		
		strScores = "" + world.scores;
		
		//	World completed
		if(world.state == Level08World.STATE_GAME_COMPLETED){
			//	Ghi Level 08 State
			SharedPreferences prefLevel08 = ((Activity)game).getApplicationContext().
					getSharedPreferences("treasurehunter", Context.MODE_PRIVATE);
			
			SharedPreferences.Editor editorLevel08 = prefLevel08.edit();
			
			// Coins left in world.coins set the rating: with COIN_NUM 5, none left gives three
			// stars, 1 or 2 (not above 2.5) give two, and 3 or more give one.
			if(world.coins.size() == 0){
				editorLevel08.putInt("level_08_state", LevelState.THREE_WHITE_STARS);	//	Hoan thanh xuat sac
			}else{
				if(world.coins.size() <= Level08Const.COIN_NUM/2.0f){
					// Math.max keeps the larger of the new and stored values, with LOCKED when
					// nothing is stored; the three-star case above writes its value outright.
					editorLevel08.putInt("level_08_state", Math.max(LevelState.TWO_WHITE_STARS, prefLevel08.getInt("level_08_state", LevelState.LOCKED)));	//	Hoan thanh tot
				}else{
					editorLevel08.putInt("level_08_state", Math.max(LevelState.ONE_WHITE_STAR, prefLevel08.getInt("level_08_state", LevelState.LOCKED)));	//	Hoan thanh
				}
			}
			
			// commit writes synchronously before the state switches to completed.
			editorLevel08.commit();
			
			state = GameState.GAME_COMPLETED;
		}
		
		//	World over
		if(world.state == Level08World.STATE_GAME_OVER){
			
			state = GameState.GAME_OVER;
		}
	}

	/**
	 * A touch outside both buttons clears both flags and stops handling this frame's remaining
	 * events; any release acts on the held button and also ends the loop.
	 */
	private void updatePaused() {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		
		int len = touchEvents.size();
		for (int i = 0; i < len; ++i) {
			Input.TouchEvent event = touchEvents.get(i);
		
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
					break;
				}
				
			}else{
				if(downResume || downExit){
					MainMenuAssets.playSound(MainMenuAssets.touchedSound);
				}
				if(downResume){
					state = GameState.GAME_RUNNING;
					
				}else if(downExit){
					// Leaving from the pause menu saves no level state.
					game.setScreen(new LevelsListScreen((GLGameAds) game));
				}
				
				downResume = false;
				break;
			}
		}
		
	}

	/**
	 * Any touch event leaves the game-over screen for the levels list.
	 */
	private void updateGameOver() {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		
		if(touchEvents.size() > 0){
			MainMenuAssets.playSound(MainMenuAssets.touchedSound);
			game.setScreen(new LevelsListScreen((GLGameAds) game));
		}
		
	}
	
	/**
	 * Progress was already saved in updateRunning before this state was set.
	 */
	private void updateGameCompleted() {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		
		if(touchEvents.size() > 0){
			MainMenuAssets.playSound(MainMenuAssets.touchedSound);
			game.setScreen(new LevelsListScreen((GLGameAds) game));
		}
	}

	@Override
	public void present(float deltaTime) {
		// The renderer draws the world first, then guiCam's matrices are set for the overlay; the
		// score and every state overlay share one batch on textureEndlessMode, so all their
		// sprites must come from that texture.
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		//	Draw World
		renderer.render();
		
		//	Render scores
		guiCam.setViewportAndMatrices();
		
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
		
		EndlessModeAssets.nums.drawNums(batcher, strScores, scoresPos_X, scoresPos_Y, 2.0f);
		
		// Exactly one state overlay is added after the score digits.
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
			break;
		}
				
		batcher.endBatch();
		gl.glDisable(GL10.GL_BLEND);
	}
	
	private void presentReady() {
		// Overlays are centred at x 400 on the 800-wide screen.
		batcher.drawSprite(400, 608.5f, 330.5f, 97.0f, EndlessModeAssets.ready);
	}
	
	private void presentRunning() {
		batcher.drawSprite(734.75f, 1248.5f, 130.5f, 63.0f, 
				downMenuButton? EndlessModeAssets.menuButtonTouched:EndlessModeAssets.menuButton);
	}
	
	private void presentPaused() {
		//	Pause menu background
		batcher.drawSprite(400, 608.5f, 569, 305.0f, EndlessModeAssets.pauseMenuBackground);
		
		//	Resume
		batcher.drawSprite(400, 674.75f, 350.0f, 97.0f, 
				downResume? EndlessModeAssets.resumeTouched : EndlessModeAssets.resume);
		
		//	Exit
		batcher.drawSprite(400, 532.25f, 210.0f, 100.0f, 
				downExit? EndlessModeAssets.exitTouched : EndlessModeAssets.exit);
	}
	
	private void presentGameOver() {
		batcher.drawSprite(400, 608.5f, 634.0f, 105.0f, EndlessModeAssets.gameover);
	}
	
	private void presentGameCompleted() {
		// Two lines stacked around y 608.5: mission 85.5 above it and completed 22.5 below it.
		batcher.drawSprite(400, 608.5f + 85.5f, 448.0f, 98.0f, EndlessModeAssets.mission);
		batcher.drawSprite(400, 608.5f - 22.5f, 577.0f, 98.0f, EndlessModeAssets.completed);
	}
				
	@Override
	public void pause() {
		// Only a running game is paused, so the ready, game-over and completed screens stay as
		// they were when the app returns.
		if(state == GameState.GAME_RUNNING){
			state = GameState.GAME_PAUSED;
		}
	}

	@Override
	public void resume() {
		// Press flags are cleared so a press held when the screen paused cannot fire on the next
		// release.
		downMenuButton = false;													//	bo trang thai down button menu
		
		downResume = false;														//	bo trang thai down resume
		downExit = false;														//	bo trang thai down exit
		
		EndlessModeAssets.textureEndlessMode.reload();							//	phuc hoi Endless Mode Texture
		Level08Assets.textureLevel08.reload();									//	phuc hoi Level08 Texture
	}

	@Override
	public void dispose() {
		
	}
}
