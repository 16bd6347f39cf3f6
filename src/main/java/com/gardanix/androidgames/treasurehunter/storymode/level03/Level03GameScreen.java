/*
 * Runs story-mode level three as a state-driven screen. update caps the frame time and hands off
 * to a handler for the current state, and each handler reads touch input. present draws the world
 * through the renderer, then overlays the score and that state's GUI sprites in one batch. While
 * running, touches are mapped to GUI coordinates and either arm the pause button or raise
 * newTouched, and the world is stepped with the last touch point. On completion the star rating
 * and level four's unlock go to shared preferences; completion, game over and the pause menu's
 * exit all return to the level list.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level03;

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

public class Level03GameScreen extends GLScreen {
	/**
	 * Set to true when a touch is released off the pause button; nothing in this class sets it
	 * back to false.
	 */
	public static boolean newTouched = false;
	/**
	 * These flags arm a button while a finger is down on it, so its action fires only on the
	 * release that follows.
	 */
	boolean downMenuButton = false;
	boolean downResume = false;
	boolean downExit = false;
	int adsHeight;
	Camera2D guiCam;
	Vector2 touchPoint;
	SpriteBatcher batcher;
	Level03World world;
	Level03WorldRenderer renderer;
	Rectangle menuButtonRect, resumeRect, exitRect;
	private String strScores;
	private float scoresPos_X, scoresPos_Y;

	public Level03GameScreen(Game game) {
		super(game);

		state = GameState.GAME_READY;
		adsHeight = game.getAdsHeight();
		guiCam = new Camera2D(glGraphics, Level03Const.SCREEN_WIDTH, Level03Const.SCREEN_HEIGHT, adsHeight);
		// Reused for every touch, so after a release it still holds the last down or drag
		// position; before any touch the world receives (400, 1170).
		touchPoint = new Vector2(400f, 1170f);
		batcher = new SpriteBatcher(glGraphics, 1000);
		world = new Level03World();
		renderer = new Level03WorldRenderer(glGraphics, batcher, world, adsHeight);
		// Read as lower-left corner plus size: the menu rectangle spans x 669.5 to 800 and y 1217
		// to 1280, centred at (734.75, 1248.5), where presentRunning draws the button.
		menuButtonRect = new Rectangle(669.5f, 1217f, 130.5f, 63f);
		// These split the pause background drawn at (400, 608.5), 569 by 305, into halves: resume
		// covers y 608.5 to 761 and exit covers y 456 to 608.5.
		resumeRect = new Rectangle(115.5f, 608.5f, 569f, 152.5f);
		exitRect = new Rectangle(115.5f, 456f, 569f, 152.5f);
		strScores = "" + world.scores;
		scoresPos_X = 97.5f;
		scoresPos_Y = 1248.5f;

		// The score digits and all overlay sprites come from the endless-mode texture, so both
		// asset sets are needed.
		EndlessModeAssets.loadEndlessModeAssets((GLGameAds) game);
		Level03Assets.loadLevel03Assets((GLGameAds) game);

		StoryMode.isBackable = true;
	}

	@Override
	public void update(float deltaTime) {
		// Caps a long frame gap so the world never advances more than 0.1 s per step; a 0.5 s gap
		// becomes 0.1.
		if (deltaTime > 0.1f) {
			deltaTime = 0.1f;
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
		int touchEventsLen = touchEvents.size();

		// Any touch event, of any type, starts play.
		if (touchEventsLen > 0) {
			MainMenuAssets.playSound(MainMenuAssets.touchedSound);
			state = GameState.GAME_RUNNING;
		}
	}

	private void updateRunning(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		// Key events are fetched only to consume them; none is acted on.
		game.getInput().getKeyEvents();
		Input.TouchEvent event;
		int touchEventsLen = touchEvents.size();

		for (int i = 0; i < touchEventsLen; i++) {
			event = touchEvents.get(i);
			// check whether the pause menu button is pressed or not
			if (event.type == Input.TouchEvent.TOUCH_DOWN || event.type == Input.TouchEvent.TOUCH_DRAGGED) {
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);

				if (OverlapTester.pointInRectangle(menuButtonRect, touchPoint)) {
					downMenuButton = true;
					if (event.type == Input.TouchEvent.TOUCH_DRAGGED) {
					}
				} else {
					// Dragging off the button disarms it, so releasing elsewhere does not pause.
					downMenuButton = false;
				}
			} else {
				// Any event that is not a down or drag counts as a release here.
				if (downMenuButton) {
					MainMenuAssets.playSound(MainMenuAssets.touchedSound);
					state = GameState.GAME_PAUSED;
					downMenuButton = false;
				}
				// setup the infomation for update the world
				else {
					newTouched = true;
				}
			}
		}

		// The world is still stepped on the frame that switches to paused.
		world.update(deltaTime, touchPoint);

		strScores = "" + world.scores;

		// 1: level finished
		if (world.state == Level03World.STATE_GAME_COMPLETED) {
			SharedPreferences prefLevel03 = ((Activity) game).getApplicationContext().getSharedPreferences("treasurehunter", Context.MODE_PRIVATE);
			SharedPreferences.Editor editorLevel03 = prefLevel03.edit();
			// No coins left gives three stars; one to three left gives two; more gives one. For
			// the last two, the larger of the new and stored value is written, with LOCKED as the
			// default; for example, two coins left takes the middle branch.
			if (world.coins.size() == 0) {
				editorLevel03.putInt("level_03_state", LevelState.THREE_WHITE_STARS);
			} else if (world.coins.size() <= 3f) {
				editorLevel03.putInt("level_03_state", Math.max(LevelState.TWO_WHITE_STARS, prefLevel03.getInt("level_03_state", LevelState.LOCKED)));
			} else {
				editorLevel03.putInt("level_03_state", Math.max(LevelState.ONE_WHITE_STAR, prefLevel03.getInt("level_03_state", LevelState.LOCKED)));
			}

			// Only a still-locked level four is set to unlocked, so any saved state it has is
			// kept.
			if (prefLevel03.getInt("level_04_state", LevelState.LOCKED) == LevelState.LOCKED)
				editorLevel03.putInt("level_04_state", LevelState.UNLOCKED);

			editorLevel03.commit();

			// Once the state leaves running, updateRunning stops being called, so the preferences
			// are written once.
			state = GameState.GAME_COMPLETED;
		}
		// 2: game over
		if (world.state == Level03World.STATE_GAME_OVER) {
			state = GameState.GAME_OVER;
		}
	}

	private void updatePaused() {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		Input.TouchEvent event;
		int touchEventsLen = touchEvents.size();

		for (int i = 0; i < touchEventsLen; i++) {
			event = touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_DOWN || event.type == Input.TouchEvent.TOUCH_DRAGGED) {
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);

				// continue moves to the next event; a touch outside both buttons disarms both and
				// return skips the remaining events this frame.
				if (OverlapTester.pointInRectangle(resumeRect, touchPoint)) {
					downResume = true;
					downExit = false;
					continue;
				}

				if (OverlapTester.pointInRectangle(exitRect, touchPoint)) {
					downResume = false;
					downExit = true;
					continue;
				}

				downResume = false;
				downExit = false;
				return;

			} else {
				// break acts on the first release only; later events in this frame are dropped.
				if (downResume || downExit) {
					MainMenuAssets.playSound(MainMenuAssets.touchedSound);
				}
				if (downResume) {
					state = GameState.GAME_RUNNING;
				} else if (downExit) {
					game.setScreen(new LevelsListScreen((GLGameAds) game));
				}
				downResume = false;
				break;
			}
		}
	}

	private void updateGameOver() {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		int touchEventsLen = touchEvents.size();

		// Any touch event leaves for the level list.
		if (touchEventsLen > 0) {
			MainMenuAssets.playSound(MainMenuAssets.touchedSound);
			game.setScreen(new LevelsListScreen((GLGameAds) game));
		}
	}

	private void updateGameCompleted() {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		int touchEventsLen = touchEvents.size();

		if (touchEventsLen > 0) {
			MainMenuAssets.playSound(MainMenuAssets.touchedSound);
			game.setScreen(new LevelsListScreen((GLGameAds) game));
		}
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		// The world is drawn first with its own setup; guiCam then takes over the matrices for the
		// overlay.
		renderer.render();

		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// A single batch bound to the endless-mode texture carries the score and the state
		// sprites; endBatch draws them.
		batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
		EndlessModeAssets.nums.drawNums(batcher, strScores, scoresPos_X, scoresPos_Y, 2f);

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
		batcher.drawSprite(400f, 608.5f, 330.5f, 97f, EndlessModeAssets.ready);
	}

	private void presentRunning() {
		// The touched sprite shows while the press is armed.
		batcher.drawSprite(734.75f, 1248.5f, 130.5f, 63f, downMenuButton ? EndlessModeAssets.menuButtonTouched : EndlessModeAssets.menuButton);
	}

	private void presentPaused() {
		batcher.drawSprite(400f, 608.5f, 569f, 305f, EndlessModeAssets.pauseMenuBackground);
		batcher.drawSprite(400f, 674.75f, 350f, 97f, downResume ? EndlessModeAssets.resumeTouched : EndlessModeAssets.resume);
		batcher.drawSprite(400f, 532.25f, 210f, 100f, downExit ? EndlessModeAssets.exitTouched : EndlessModeAssets.exit);
	}

	private void presentGameOver() {
		batcher.drawSprite(400f, 608.5f, 634f, 105f, EndlessModeAssets.gameover);
	}

	private void presentGameCompleted() {
		batcher.drawSprite(400f, 694f, 448f, 98f, EndlessModeAssets.mission);
		batcher.drawSprite(400f, 586f, 577f, 98f, EndlessModeAssets.completed);

	}

	@Override
	public void pause() {
		// Only a running game is paused; the ready, over and completed screens are left as they
		// are.
		if (state == GameState.GAME_RUNNING) {
			state = GameState.GAME_PAUSED;
		}
	}

	@Override
	public void resume() {
		// Clears armed presses so a touch cut off by the pause does not fire, then reloads both
		// textures, since an OpenGL ES context can lose them while paused.
		downMenuButton = false;
		downResume = false;
		downExit = false;
		EndlessModeAssets.textureEndlessMode.reload();
		Level03Assets.textureLevel03.reload();
	}

	@Override
	public void dispose() {
	}
}
