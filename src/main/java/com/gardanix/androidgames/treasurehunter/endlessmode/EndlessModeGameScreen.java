/*
 * Runs the endless-mode game as a state machine of four GameState values: update reads this
 * frame's touch events and dispatches to the handler for the current state, and present draws the
 * same state. Touches are mapped into guiCam coordinates and kept in touchPoint, which each
 * running frame passes to EndlessWorld.update. The world's score and state flow back after that
 * call: the score is cached as text for drawing, and the world's game-over state moves the screen
 * to GAME_OVER. A tap there hands the score to Ranking and closes the game.
 */
package com.gardanix.androidgames.treasurehunter.endlessmode;

import android.app.Activity;
import android.content.Intent;

import com.gardanix.androidgames.framework.Game;
import com.gardanix.androidgames.framework.Input;
import com.gardanix.androidgames.framework.gl.Camera2D;
import com.gardanix.androidgames.framework.gl.SpriteBatcher;
import com.gardanix.androidgames.framework.impl.GLScreen;
import com.gardanix.androidgames.framework.math.OverlapTester;
import com.gardanix.androidgames.framework.math.Rectangle;
import com.gardanix.androidgames.framework.math.Vector2;
import com.gardanix.androidgames.treasurehunter.Const;
import com.gardanix.androidgames.treasurehunter.MainMenuAssets;
import com.gardanix.androidgames.treasurehunter.Ranking;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * The endless-mode game: ready, running, paused and game over. Losing opens Ranking with the
 * score. EndlessMode loads and reloads the assets itself, after this screen is made and resumed.
 */
public class EndlessModeGameScreen extends GLScreen {

	Camera2D guiCam;
	Vector2 touchPoint;
	SpriteBatcher batcher;
	EndlessWorld world;
	EndlessWorldRenderer renderer;
	/**
	 * Set only when a touch is released away from the menu button while running. Besides the
	 * constructor, nothing in this class clears it.
	 */
	public static boolean newTouched = false;

	Rectangle menuButtonRect, resumeRect, exitRect;

	boolean downMenuButton;
	boolean downResume, downExit;
	private String strScores;
	private float scoresPos_X, scoresPos_Y;
	/**
	 * The same height goes to both guiCam and the renderer, so touch mapping and drawing share one
	 * offset.
	 */
	int adsHeight;

	public EndlessModeGameScreen(Game game) {
		super(game);
		// The touch flags are static, so a new game clears what the last one left.
		newTouched = false;
		EndlessWorld.soldiersMove = false;
		EndlessWorld.updateTouchedSoldiers = false;
		downMenuButton = false;
		downResume = false;
		downExit = false;
		state = GameState.GAME_READY;
		adsHeight = game.getAdsHeight();
		guiCam = new Camera2D(glGraphics, EndlessConst.SCREEN_WIDTH, EndlessConst.SCREEN_HEIGHT, adsHeight);
		// Where the first soldier ends his entry walk.
		touchPoint = new Vector2(400.0f, 1170.0f);
		batcher = new SpriteBatcher(glGraphics, 1000);
		world = new EndlessWorld();
		renderer = new EndlessWorldRenderer(glGraphics, batcher, world, adsHeight);
		// Rectangles are lower-left corner plus size. For exitRect, 115.5 + 569/2 = 400 and 456 +
		// 152.5/2 = 532.25, the centre of the exit sprite in presentPaused.
		menuButtonRect = new Rectangle(669.5f, 1217.0f, 130.5f, 63.0f);
		resumeRect = new Rectangle(115.5f, 608.5f, 569.0f, 152.5f);
		exitRect = new Rectangle(115.5f, 456.0f, 569.0f, 152.5f);
		// Kept as text so present can draw it without rebuilding it each frame. It is refreshed
		// after each world update.
		strScores = world.scores+"";
		scoresPos_X = 97.5f;
		scoresPos_Y = 1248.5f;
	}

	@Override
	public void update(float deltaTime) {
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
		default:
			break;
		}
	}

	private void updateReady() {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		if(touchEvents.size() > 0){
			MainMenuAssets.playSound(MainMenuAssets.touchedSound);
			// Any touch event starts play, a release included. The list is fetched once, so those
			// events are not seen again when running.
			state = GameState.GAME_RUNNING;
		}
	}

	private void updateRunning(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		int len = touchEvents.size();
		for(int i = 0; i < len; i++){
			Input.TouchEvent event = touchEvents.get(i);
			if(event.type == Input.TouchEvent.TOUCH_DOWN || event.type == Input.TouchEvent.TOUCH_DRAGGED){
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);
				// A drag off the button clears the flag, so a release elsewhere is not taken as a
				// pause.
				downMenuButton = OverlapTester.pointInRectangle(menuButtonRect, touchPoint);
				continue;
			}
			// A release on the pressed menu button pauses; any other release is a tap for the
			// world, which clears newTouched.
			if(downMenuButton){
				MainMenuAssets.playSound(MainMenuAssets.touchedSound);
				state = GameState.GAME_PAUSED;
				downMenuButton = false;
				continue;
			}else{
				newTouched = true;
			}
		}
		// Runs every running frame, even with no new touch. A touch on the menu button also moves
		// touchPoint.
		world.update(deltaTime, touchPoint);
		strScores = world.scores+"";
		// Checked after the score text is refreshed, so the game-over overlay shows the final
		// score.
		if(world.state == EndlessWorld.STATE_GAME_OVER){
			state = GameState.GAME_OVER;
		}
	}

	private void updatePaused() {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		int len = touchEvents.size();
		for(int i = 0; i < len; i++){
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
					return;
				}
				continue;
			}else{
				// The sound plays only when a button was held at the release.
				if(downResume || downExit)
				MainMenuAssets.playSound(MainMenuAssets.touchedSound);
			}
			if(downResume){
				state = GameState.GAME_RUNNING;
			}else if(downExit){
				game.exitGame();
			}
			downResume = false;
			downExit = false;
			// Only the first release is acted on. Later events in the list are dropped, and both
			// flags are cleared.
			break;
		}
	}

	private void updateGameOver() {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		if(touchEvents.size() > 0){
			MainMenuAssets.playSound(MainMenuAssets.touchedSound);
			// The high scores get this game's score and offer to send it.
			Intent intent = new Intent(((Activity) game).getApplicationContext(), Ranking.class);
			// Starting an activity from the application context rather than from an Activity
			// requires FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("score", world.scores);
			intent.putExtra(Const.SHOW_DIALOG, true);
			((Activity) game).getApplicationContext().startActivity(intent);
			// Called after Ranking is started, so the ranking replaces this game.
			game.exitGame();
		}
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		// The world is drawn first with the renderer's own setup. guiCam is applied after it, so
		// the score and overlays sit in fixed screen space on top.
		renderer.render();
		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// One batch bound to textureEndlessMode, so every overlay sprite drawn below must come
		// from that texture.
		batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
		// The score is drawn in every state, at the top-left, at twice the glyph scale.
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
		default:
			break;
		}
		batcher.endBatch();
		gl.glDisable(GL10.GL_BLEND);
	}

	private void presentReady() {
		batcher.drawSprite(400.0f, 608.5f, 330.5f, 97.0f, EndlessModeAssets.ready);
	}

	private void presentRunning() {
		batcher.drawSprite(734.75f, 1248.5f, 130.5f, 63.0f,
				downMenuButton ? EndlessModeAssets.menuButtonTouched : EndlessModeAssets.menuButton);
	}

	private void presentPaused() {
		batcher.drawSprite(400.0f, 608.5f, 569.0f, 305.0f, EndlessModeAssets.pauseMenuBackground);
		batcher.drawSprite(400.0f, 674.75f, 350.0f, 97.0f,
				downResume ? EndlessModeAssets.resumeTouched : EndlessModeAssets.resume);
		batcher.drawSprite(400.0f, 532.25f, 210.0f, 100.0f,
				downExit ? EndlessModeAssets.exitTouched : EndlessModeAssets.exit);
	}

	private void presentGameOver() {
		batcher.drawSprite(400.0f, 608.5f, 634.0f, 105.0f, EndlessModeAssets.gameover);
	}

	@Override
	public void pause() {
		// Only a running game is paused. The ready and game-over overlays stay as they were when
		// the game comes back.
		if(state == GameState.GAME_RUNNING){
			state = GameState.GAME_PAUSED;
		}
	}

	@Override
	public void resume() {
		// Only the pressed buttons: EndlessMode reloads the texture after this call.
		downMenuButton = false;
		downResume = false;
		downExit = false;
	}

	@Override
	public void dispose() {
	}
}
