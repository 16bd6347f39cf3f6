/*
 * Runs one story level as a screen. update reads touch input and dispatches on the screen state
 * (ready, running, paused, over, completed), and present draws the world through the renderer,
 * then overlays the score and that state's interface in one sprite batch. While running, touches
 * drive the menu-button highlight and give the world the last touch point. When the world reports
 * completion, the star rating and the next level's unlock are saved to shared preferences before
 * the state changes. Assets are loaded in the constructor before present can use them, and resume
 * reloads the textures.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level07;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.gardanix.androidgames.framework.Game;
import com.gardanix.androidgames.framework.Input;
import com.gardanix.androidgames.framework.gl.Camera2D;
import com.gardanix.androidgames.framework.gl.SpriteBatcher;
import com.gardanix.androidgames.framework.gl.TextureRegion;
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

public class Level07GameScreen extends GLScreen {
	/**
	 * Set to true when a touch event other than down or drag arrives while the menu button isn't
	 * held; nothing in this class clears it.
	 */
	public static boolean newTouched = false;
	boolean downMenuButton = false;
	boolean downResume = false;
	boolean downExit = false;
	
	int adsHeight;
	
	Camera2D guiCam;
	Vector2 touchPoint;
	SpriteBatcher batcher;
	Level07World world;
	Level07WorldRenderer renderer;
	
	Rectangle menuButtonRect;
	Rectangle resumeRect;
	Rectangle exitRect;
	
	private String strScores;
	private float scoresPos_X;
	private float scoresPos_Y;
	
	public Level07GameScreen (Game game) {
		super(game);
		state = GLScreen.GameState.GAME_READY;
		
		adsHeight = game.getAdsHeight();
		
		guiCam = new Camera2D(glGraphics, Level07Const.SCREEN_WIDTH, Level07Const.SCREEN_HEIGHT, adsHeight);
		// This starting value is passed to world.update until the first down or drag event
		// replaces it.
		touchPoint = new Vector2(100, 1170);
		batcher = new SpriteBatcher(glGraphics, 1000);
		world = new Level07World();
		renderer = new Level07WorldRenderer(glGraphics,batcher, world, adsHeight);
		
		// Spans x 669.5 to 800 and y 1217 to 1280, the same box as the menu sprite drawn at centre
		// (734.75, 1248.5) with size 130.5 by 63.
		menuButtonRect = new Rectangle(672 - 2.5F, 1280 - (64 - 1), 128 + 2.5F, 64 - 1);
		// The pause panel is drawn 305 high around y 608.5, spanning y 456 to 761; this rectangle
		// is its upper half and exitRect is its lower half.
		resumeRect =  new Rectangle((800 - 569) / 2F, 608.5F, 569, 152.5F);
		exitRect =  new Rectangle((800 - 569) / 2F, 608.5F - 152.5F, 569, 152.5F);
		
		strScores = "" + world.scores;
		scoresPos_X = 97.5F;
		// 1280 - 31.5 = 1248.5, the vertical centre of the top bar that also holds the menu
		// button.
		scoresPos_Y = 1280 - (64 - 1) / 2F;
		EndlessModeAssets.loadEndlessModeAssets((GLGameAds) game);
		Level07Assets.loadLevel07Assets((GLGameAds) game);
		
		StoryMode.isBackable = true;	//backable
	}
	
	@Override
	public void update (float deltaTime) {
		
		// Capping the step at 0.1 s keeps one long frame, such as the first frame after a resume,
		// from moving the world a large distance at once.
		if (deltaTime > 0.1f)
			deltaTime = 0.1f;
		
		switch(state) {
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
			
		}
	}
	
	private void updateReady() {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		if (touchEvents.size()>0) {
			MainMenuAssets.playSound(MainMenuAssets.touchedSound);
			state = GLScreen.GameState.GAME_RUNNING;
		}
	}
	
	private void updateRunning(float deltaTime){
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		// Key events are read and discarded without being used.
		game.getInput().getKeyEvents();
		
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			// 0 = touch down, 2 = touch dragged
			if (event.type == Input.TouchEvent.TOUCH_DOWN || event.type == Input.TouchEvent.TOUCH_DRAGGED) {
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);
				
				// A down or drag over the button only highlights it; continue skips the release
				// handling below, so pausing waits for a later non-drag event.
				if (OverlapTester.pointInRectangle(menuButtonRect, touchPoint)) {
					downMenuButton = true;
					if(event.type == Input.TouchEvent.TOUCH_DRAGGED){
						//do nothing
					}
					continue;
				}else{
					downMenuButton = false;
					continue;
				}
				
			}
			// Any other event type, such as a release, pauses the game if the button was held, and
			// otherwise flags a new touch for other code.
			if (downMenuButton){
				//touched menu button
				MainMenuAssets.playSound(MainMenuAssets.touchedSound); 	
				state = GLScreen.GameState.GAME_PAUSED;
				downMenuButton = false;				
			}else{
				newTouched = true;
			}
		}
		
		// touchPoint holds the last down or drag position in GUI coordinates, so the world gets a
		// position even on frames with no events.
		world.update(deltaTime, touchPoint);
		strScores = "" + world.scores;
		
		// world state 1 = completed
		if (world.state == Level07World.STATE_GAME_COMPLETED) {
			SharedPreferences prefLevel07 = ((Activity) game).getApplicationContext().getSharedPreferences("treasurehunter", Context.MODE_PRIVATE);
			SharedPreferences.Editor editorLevel07 = prefLevel07.edit();
			
			// Zero coins left gives three stars outright. One to three coins (the int count is
			// compared with 3.5) gives two stars, and four or more gives one. In the last two
			// cases, Math.max keeps the stored value if it is larger, with LOCKED as the default.
			if (world.coins.size() == 0) {
				editorLevel07.putInt("level_07_state", LevelState.THREE_WHITE_STARS);
			} else if (world.coins.size() <= 3.5f) {
				editorLevel07.putInt("level_07_state", Math.max(LevelState.TWO_WHITE_STARS, prefLevel07.getInt("level_07_state", LevelState.LOCKED)));
			} else {
				editorLevel07.putInt("level_07_state", Math.max(LevelState.ONE_WHITE_STAR, prefLevel07.getInt("level_07_state", LevelState.LOCKED)));
			}
			// Level 8 is written only while it is still locked, so a rating already stored for it
			// is kept.
			if (prefLevel07.getInt("level_08_state", LevelState.LOCKED) == LevelState.LOCKED)
				editorLevel07.putInt("level_08_state", LevelState.UNLOCKED);
			// commit writes the values synchronously before the screen moves to the completed
			// state.
			editorLevel07.commit();
			
			state = GLScreen.GameState.GAME_COMPLETED;
		}
		// world state 2 = game over
		if (world.state == Level07World.STATE_GAME_OVER) {
			state = GLScreen.GameState.GAME_OVER;
		}
	}
	
	private void updatePaused() {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			// A down or drag highlights whichever button it lands on. A down or drag elsewhere
			// clears both highlights, and break drops the rest of this frame's events.
			if(event.type == Input.TouchEvent.TOUCH_DOWN || event.type == Input.TouchEvent.TOUCH_DRAGGED){
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);
				
				if(OverlapTester.pointInRectangle(resumeRect, touchPoint)){
					downResume = true;
					downExit = false;
					continue;
				}
				if(OverlapTester.pointInRectangle(exitRect, touchPoint)){
					downResume = false;
					downExit = true;
					continue;
				}
				downResume = false;
				downExit = false;
				break;
			}
			else{
				// A release acts on the highlighted button: resume returns to running, and exit
				// opens the level list.
				if(downResume || downExit){
					MainMenuAssets.playSound(MainMenuAssets.touchedSound); 	
				}
				if(downResume){
					state = GLScreen.GameState.GAME_RUNNING;
				}else{
					if(downExit){
						game.setScreen(new LevelsListScreen((GLGameAds) game));
					}
				}
				downResume = false;
				break;
			}
		}
	}
	
	/**
	 * Any touch, even the first event, leaves for the level list.
	 */
	private void updateGameOver() {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		if (touchEvents.size()>0) {
			MainMenuAssets.playSound(MainMenuAssets.touchedSound);
			game.setScreen(new LevelsListScreen((GLGameAds) game));
		}
	}
	
	/**
	 * Same as game over: any touch leaves for the level list.
	 */
	private void updateGameCompleted() {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		if (touchEvents.size()>0) {
			MainMenuAssets.playSound(MainMenuAssets.touchedSound);
			game.setScreen(new LevelsListScreen((GLGameAds) game));
		}
	}
	
	@Override
	public void present (float deltaTime) {
		// The world renders first with its own setup; guiCam then resets the viewport so the
		// overlay uses the fixed 800 by 1280 GUI space.
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		renderer.render();	//render world
		
		guiCam.setViewportAndMatrices();
		
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// The score and every state overlay come from the endless-mode texture, because they share
		// this one batch.
		batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
		EndlessModeAssets.nums.drawNums(batcher, strScores, scoresPos_X, scoresPos_Y,2);
		switch(state){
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
		default:
			
		} 
		batcher.endBatch();
		
		gl.glDisable(GL10.GL_BLEND);
	}
	
	private void presentReady() {
		batcher.drawSprite(800 / 2, 608.5F, 330.5F, 97, EndlessModeAssets.ready);
	}
	
	private void presentRunning() {
		TextureRegion menuButton;
		if(downMenuButton)
			menuButton = EndlessModeAssets.menuButtonTouched;
		else
			menuButton = EndlessModeAssets.menuButton;
		// The pressed image is shown while the finger stays on the button.
		batcher.drawSprite(734.75F, 1248.5F, 130.5F, 63, menuButton);
	}
	
	private void presentPaused() {
		batcher.drawSprite(400, 608.5F, 569, 305, EndlessModeAssets.pauseMenuBackground);
		TextureRegion resume;
		if(downResume)
			resume = EndlessModeAssets.resumeTouched;
		else
			resume = EndlessModeAssets.resume;
		batcher.drawSprite(400, 674.75F, 175 * 2, 97, resume);
		TextureRegion exit;
		if(downExit)
			exit = EndlessModeAssets.exitTouched;
		else
			exit = EndlessModeAssets.exit;
		// Drawn at the vertical centre of exitRect, y 456 + 76.25 = 532.25.
		batcher.drawSprite(400, 532.25F, 105 * 2, 50 * 2, exit);
	}
	
	private void presentGameOver() {
		batcher.drawSprite(800 / 2, 608.5F, 317 * 2, 52 * 2 + 1, EndlessModeAssets.gameover);
	}
	
	private void presentGameCompleted() {
		batcher.drawSprite(800 / 2, 694, 224 * 2, 49 * 2, EndlessModeAssets.mission);
		batcher.drawSprite(800 / 2, 586, 288.5F * 2, 49 * 2, EndlessModeAssets.completed);
	}
	
	@Override
	public void pause() {
		// Only a running game is switched to paused; ready, over and completed keep their states.
		if(state == GLScreen.GameState.GAME_RUNNING)
			state = GLScreen.GameState.GAME_PAUSED;
	}
	
	@Override
	public void resume () {
		// The press flags are cleared so no button stays highlighted from before the interruption,
		// and the textures are reloaded because the GL context can be recreated when the app
		// returns.
		downMenuButton = false;
		downResume = false;
		downExit = false;
		EndlessModeAssets.textureEndlessMode.reload();
		Level07Assets.textureLevel07.reload();
	}
	
	@Override
	public void dispose () {
		
	}
}
