/*
 * Shows the level-select screen: eight level tiles whose look follows each level's saved
 * LevelState, plus a back button. A tap starts that level's game screen or exits the game. The
 * constructor reads the saved states once into levelState, and both update and present use that
 * array, so progress saved later shows only in a new instance. update keeps the last touch-down or
 * drag point in touchPoint and tests it on touch-up. present draws each tile through drawLevel,
 * whose centres from LevelsListConts match the rectangles in levelRect.
 */
package com.gardanix.androidgames.treasurehunter.storymode;

import android.content.Context;
import android.content.SharedPreferences;

import com.gardanix.androidgames.framework.Input;
import com.gardanix.androidgames.framework.gl.Camera2D;
import com.gardanix.androidgames.framework.gl.SpriteBatcher;
import com.gardanix.androidgames.framework.impl.GLGameAds;
import com.gardanix.androidgames.framework.impl.GLScreen;
import com.gardanix.androidgames.framework.math.OverlapTester;
import com.gardanix.androidgames.framework.math.Rectangle;
import com.gardanix.androidgames.framework.math.Vector2;
import com.gardanix.androidgames.treasurehunter.MainMenuAssets;
import com.gardanix.androidgames.treasurehunter.storymode.level01.Level01GameScreen;
import com.gardanix.androidgames.treasurehunter.storymode.level02.Level02GameScreen;
import com.gardanix.androidgames.treasurehunter.storymode.level03.Level03GameScreen;
import com.gardanix.androidgames.treasurehunter.storymode.level04.Level04GameScreen;
import com.gardanix.androidgames.treasurehunter.storymode.level05.Level05GameScreen;
import com.gardanix.androidgames.treasurehunter.storymode.level06.Level06GameScreen;
import com.gardanix.androidgames.treasurehunter.storymode.level07.Level07GameScreen;
import com.gardanix.androidgames.treasurehunter.storymode.level08.Level08GameScreen;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class LevelsListScreen extends GLScreen {

	Camera2D guiCam;
	SpriteBatcher batcher;
	Rectangle backMainMenuRect;
	
	/**
	 * Index i holds level i+1; update reads the rectangle and the state at the same index
	 * together, so both must describe the same level.
	 */
	Rectangle[] levelRect = new Rectangle[8];
	/**
	 * Holds LevelState codes 0 to 4; drawLevel draws no backdrop for any other value.
	 */
	int[] levelState = new int[8];
	
	/**
	 * Reused for every event and converted in place to world units. It keeps its value between
	 * frames, so a touch-up tests the last down or drag position.
	 */
	Vector2 touchPoint;
	
	public LevelsListScreen(GLGameAds game) {
		
		super(game);
		
		// The camera is sized to the 800 by 1280 background, so all rectangles and draw positions
		// below are in those units rather than screen pixels.
		guiCam = new Camera2D(glGraphics, StoryModeConst.BACKGROUND_WIDTH, StoryModeConst.BACKGROUND_HEIGHT, game.getAdsHeight());
		
		// A frame queues at most 26 sprites: the background, up to three per level (backdrop,
		// lock, number) and the back button.
		batcher = new SpriteBatcher(glGraphics, 100);
		
		touchPoint = new Vector2();
		
		// The back button's lower-left corner sits 10 units in from the left and bottom edges.
		backMainMenuRect = new Rectangle(StoryModeConst.OFFSET_X, StoryModeConst.OFFSET_Y, StoryModeConst.BACK_MM_WIDTH, StoryModeConst.BACK_MM_HEIGHT);
		
		// These are lower-left corners. Level 1 starts at x 10 + 53.5 = 63.5 and y 10 + 1020 =
		// 1030, so its centre is 63.5 + 136.5 = 200 and 1030 + 107 = 1137, the same point
		// drawLevel takes from LevelsListConts.
		levelRect[0] = new Rectangle(StoryModeConst.OFFSET_X + 53.5f, StoryModeConst.OFFSET_Y + 1020, StoryModeConst.LEVEL_WIDTH, StoryModeConst.LEVEL_HEIGHT);
		levelRect[1] = new Rectangle(StoryModeConst.OFFSET_X + 453.5f, StoryModeConst.OFFSET_Y + 1020, StoryModeConst.LEVEL_WIDTH, StoryModeConst.LEVEL_HEIGHT);
		levelRect[2] = new Rectangle(StoryModeConst.OFFSET_X + 53.5f, StoryModeConst.OFFSET_Y + 734, StoryModeConst.LEVEL_WIDTH, StoryModeConst.LEVEL_HEIGHT);
		levelRect[3] = new Rectangle(StoryModeConst.OFFSET_X + 453.5f, StoryModeConst.OFFSET_Y + 734, StoryModeConst.LEVEL_WIDTH, StoryModeConst.LEVEL_HEIGHT);
		levelRect[4] = new Rectangle(StoryModeConst.OFFSET_X + 53.5f, StoryModeConst.OFFSET_Y + 448, StoryModeConst.LEVEL_WIDTH, StoryModeConst.LEVEL_HEIGHT);
		levelRect[5] = new Rectangle(StoryModeConst.OFFSET_X + 453.5f, StoryModeConst.OFFSET_Y + 448, StoryModeConst.LEVEL_WIDTH, StoryModeConst.LEVEL_HEIGHT);
		levelRect[6] = new Rectangle(StoryModeConst.OFFSET_X + 53.5f, StoryModeConst.OFFSET_Y + 162, StoryModeConst.LEVEL_WIDTH, StoryModeConst.LEVEL_HEIGHT);
		levelRect[7] = new Rectangle(StoryModeConst.OFFSET_X + 453.5f, StoryModeConst.OFFSET_Y + 162, StoryModeConst.LEVEL_WIDTH, StoryModeConst.LEVEL_HEIGHT);
		
		// Only level 1 defaults to UNLOCKED, so with nothing saved it is the one tile that reacts
		// to a tap; every other level needs a saved state before it opens.
		SharedPreferences prefLevelState = game.getApplicationContext().getSharedPreferences("treasurehunter", Context.MODE_PRIVATE);
		levelState[0] = prefLevelState.getInt("level_01_state", LevelState.UNLOCKED);
		levelState[1] = prefLevelState.getInt("level_02_state", LevelState.LOCKED);
		levelState[2] = prefLevelState.getInt("level_03_state", LevelState.LOCKED);
		levelState[3] = prefLevelState.getInt("level_04_state", LevelState.LOCKED);
		levelState[4] = prefLevelState.getInt("level_05_state", LevelState.LOCKED);
		levelState[5] = prefLevelState.getInt("level_06_state", LevelState.LOCKED);
		levelState[6] = prefLevelState.getInt("level_07_state", LevelState.LOCKED);
		levelState[7] = prefLevelState.getInt("level_08_state", LevelState.LOCKED);
		StoryMode.isBackable = false;
	
	}

	@Override
	public void update(float deltaTime) {
		
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		// Key events are fetched but their list is not used, so no key acts on this screen.
		game.getInput().getKeyEvents();
		
		int len = touchEvents.size();
		for( int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			// Only down and drag events move the point; an up event's own coordinates are never
			// read.
			if( event.type == Input.TouchEvent.TOUCH_DOWN || event.type == Input.TouchEvent.TOUCH_DRAGGED) {
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);
			}
			// Rectangles are tested in order, and the first hit ends the chain. A tap on a locked
			// level therefore does nothing, not even the click sound.
			if( event.type == Input.TouchEvent.TOUCH_UP ){
				if(OverlapTester.pointInRectangle(levelRect[0], touchPoint)) { //in rectangle of level_01
					if( levelState[0] != LevelState.LOCKED ) {
						MainMenuAssets.playSound(MainMenuAssets.touchedSound);
						game.setScreen(new Level01GameScreen(game));
					}
				}
				else if(OverlapTester.pointInRectangle(levelRect[1], touchPoint)) { //in rectangle of level_02
					if( levelState[1] != LevelState.LOCKED ) {
						MainMenuAssets.playSound(MainMenuAssets.touchedSound);
						game.setScreen(new Level02GameScreen(game));
					}
				}
				else if(OverlapTester.pointInRectangle(levelRect[2], touchPoint)) { //in rectangle of level_03
					if( levelState[2] != LevelState.LOCKED ) {
						MainMenuAssets.playSound(MainMenuAssets.touchedSound);
						game.setScreen(new Level03GameScreen(game));
					}
				}
				else if(OverlapTester.pointInRectangle(levelRect[3], touchPoint)) { //in rectangle of level_04
					if( levelState[3] != LevelState.LOCKED ) {
						MainMenuAssets.playSound(MainMenuAssets.touchedSound);
						game.setScreen(new Level04GameScreen(game));
					}
				}
				else if(OverlapTester.pointInRectangle(levelRect[4], touchPoint)) { //in rectangle of level_05
					if( levelState[4] != LevelState.LOCKED ) {
						MainMenuAssets.playSound(MainMenuAssets.touchedSound);
						game.setScreen(new Level05GameScreen(game));
					}
				}
				else if(OverlapTester.pointInRectangle(levelRect[5], touchPoint)) { //in rectangle of level_06
					if( levelState[5] != LevelState.LOCKED ) {
						MainMenuAssets.playSound(MainMenuAssets.touchedSound);
						game.setScreen(new Level06GameScreen(game));
					}
				}
				else if(OverlapTester.pointInRectangle(levelRect[6], touchPoint)) { //in rectangle of level_07
					if( levelState[6] != LevelState.LOCKED ) {
						MainMenuAssets.playSound(MainMenuAssets.touchedSound);
						game.setScreen(new Level07GameScreen(game));
					}
				}
				else if(OverlapTester.pointInRectangle(levelRect[7], touchPoint)) { //in rectangle of level_08
					if( levelState[7] != LevelState.LOCKED ) {
						MainMenuAssets.playSound(MainMenuAssets.touchedSound);
						game.setScreen(new Level08GameScreen(game));
					}
				}
				else if(OverlapTester.pointInRectangle(backMainMenuRect, touchPoint)) {
					// The back button calls game.exitGame() instead of setting another screen.
					MainMenuAssets.playSound(MainMenuAssets.touchedSound);
					game.exitGame();
				}
			}
		}
		
	}

	@Override
	public void present(float deltaTime) {

		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.setViewportAndMatrices();
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		// Every sprite queued before endBatch must come from textureLevelsList, the one texture
		// this batch is begun with.
		batcher.beginBatch(LevelsListAssets.textureLevelsList);
		// drawSprite takes a centre, so drawing at the camera position with the full 800 by 1280
		// size makes the background cover the whole view.
		batcher.drawSprite(guiCam.position.x, guiCam.position.y, StoryModeConst.BACKGROUND_WIDTH, StoryModeConst.BACKGROUND_HEIGHT, LevelsListAssets.backgroundLevelsList);
		
		//enable blend mode for transparent levels
		gl.glEnable(GL10.GL_BLEND);
		// Standard alpha blending, so the transparent pixels of tiles, lock and numbers show what
		// lies behind them.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		//draw level 01, 02, 03,...
		drawLevel(1, levelState[0]);
		drawLevel(2, levelState[1]);
		drawLevel(3, levelState[2]);
		drawLevel(4, levelState[3]);
		drawLevel(5, levelState[4]);
		drawLevel(6, levelState[5]);
		drawLevel(7, levelState[6]);
		drawLevel(8, levelState[7]);
		
		// Shifts the rectangle's lower-left corner by half its size to get the centre drawSprite
		// expects: 10 + 58 = 68 and 10 + 56 = 66.
		batcher.drawSprite(backMainMenuRect.lowerLeft.x + backMainMenuRect.width / 2, backMainMenuRect.lowerLeft.y + backMainMenuRect.height / 2, backMainMenuRect.width, backMainMenuRect.height, LevelsListAssets.backMainMenu);
		
		batcher.endBatch();
		
		gl.glDisable(GL10.GL_BLEND);
		
		// When the inherited state reads paused, the game exits after this frame is drawn.
		if( state == GameState.GAME_PAUSED ) {
			game.exitGame();
		}
	}

	/**
	 * Empty; this screen saves, restores and frees nothing in these lifecycle calls.
	 */
	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
	
	/**
	 * Queues one level's tile at its grid centre: first the backdrop for its state, then the lock
	 * if the level is locked, then the level number. levelth is 1-based. A value outside 1 to 8
	 * leaves x and y at 0 and draws no number. A state outside 0 to 4 draws no backdrop, but the
	 * number is still drawn.
	 */
	private void drawLevel(int levelth, int levelState) {
		float x = 0, y = 0;
		switch(levelth) {
			case 1:
				x = LevelsListConts.LEVEL_01_X;
				y = LevelsListConts.LEVEL_01_Y;
				break;
			case 2:
				x = LevelsListConts.LEVEL_02_X;
				y = LevelsListConts.LEVEL_02_Y;
				break;
			case 3:
				x = LevelsListConts.LEVEL_03_X;
				y = LevelsListConts.LEVEL_03_Y;
				break;
			case 4:
				x = LevelsListConts.LEVEL_04_X;
				y = LevelsListConts.LEVEL_04_Y;
				break;	
			case 5:
				x = LevelsListConts.LEVEL_05_X;
				y = LevelsListConts.LEVEL_05_Y;
				break;
			case 6:
				x = LevelsListConts.LEVEL_06_X;
				y = LevelsListConts.LEVEL_06_Y;
				break;
			case 7:
				x = LevelsListConts.LEVEL_07_X;
				y = LevelsListConts.LEVEL_07_Y;
				break;
			case 8:
				x = LevelsListConts.LEVEL_08_X;
				y = LevelsListConts.LEVEL_08_Y;
				break;
		}
		
		switch(levelState) {
			// The lock (152 by 182) is queued after the backdrop (273 by 214) at the same centre,
			// so the backdrop's edges stay visible around it.
			case LevelState.LOCKED:
				//draw backgroundLockedLevel
				batcher.drawSprite(x, y, StoryModeConst.LEVEL_WIDTH, StoryModeConst.LEVEL_HEIGHT, LevelsListAssets.backgroundLockedLevel);
				//draw lock
				batcher.drawSprite(x, y, StoryModeConst.LOCKED_WIDTH, StoryModeConst.LOCKED_HEIGHT, LevelsListAssets.lockedLevel);
				break;
			// An unlocked level not yet won shows all three stars black; each win state turns one
			// more black star white.
			case LevelState.UNLOCKED:
				//draw 3 black stars
				batcher.drawSprite(x, y, StoryModeConst.LEVEL_WIDTH, StoryModeConst.LEVEL_HEIGHT, LevelsListAssets.threeBlackStars);
				break;
			case LevelState.ONE_WHITE_STAR:
				//draw 1 white star
				batcher.drawSprite(x, y, StoryModeConst.LEVEL_WIDTH, StoryModeConst.LEVEL_HEIGHT, LevelsListAssets.oneWhiteStar_twoBlackStars);
				break;
			case LevelState.TWO_WHITE_STARS:
				//draw 2 white stars
				batcher.drawSprite(x, y, StoryModeConst.LEVEL_WIDTH, StoryModeConst.LEVEL_HEIGHT, LevelsListAssets.twoWhiteStars_oneBlackStar);
				break;
			case LevelState.THREE_WHITE_STARS:
				//draw 3 white stars
				batcher.drawSprite(x, y, StoryModeConst.LEVEL_WIDTH, StoryModeConst.LEVEL_HEIGHT, LevelsListAssets.threeWhiteStars);
				break;
		}
		
		// The number is centred on the tile's top edge at y + 214 / 2 = y + 107. For level 1 that
		// is 1137 + 107 = 1244, so the 70-unit strip reaches 35 units above and below the edge.
		switch(levelth) {
			case 1:
				batcher.drawSprite(x, y + StoryModeConst.LEVEL_HEIGHT / 2, StoryModeConst.LEVEL_NUM_WIDTH, StoryModeConst.LEVEL_NUM_HEIGHT, LevelsListAssets.level_01);
				break;
			case 2:
				batcher.drawSprite(x, y + StoryModeConst.LEVEL_HEIGHT / 2, StoryModeConst.LEVEL_NUM_WIDTH, StoryModeConst.LEVEL_NUM_HEIGHT, LevelsListAssets.level_02);
				break;
			case 3:
				batcher.drawSprite(x, y + StoryModeConst.LEVEL_HEIGHT / 2, StoryModeConst.LEVEL_NUM_WIDTH, StoryModeConst.LEVEL_NUM_HEIGHT, LevelsListAssets.level_03);
				break;
			case 4:
				batcher.drawSprite(x, y + StoryModeConst.LEVEL_HEIGHT / 2, StoryModeConst.LEVEL_NUM_WIDTH, StoryModeConst.LEVEL_NUM_HEIGHT, LevelsListAssets.level_04);
				break;
			case 5:
				batcher.drawSprite(x, y + StoryModeConst.LEVEL_HEIGHT / 2, StoryModeConst.LEVEL_NUM_WIDTH, StoryModeConst.LEVEL_NUM_HEIGHT, LevelsListAssets.level_05);
				break;
			case 6:
				batcher.drawSprite(x, y + StoryModeConst.LEVEL_HEIGHT / 2, StoryModeConst.LEVEL_NUM_WIDTH, StoryModeConst.LEVEL_NUM_HEIGHT, LevelsListAssets.level_06);
				break;
			case 7:
				batcher.drawSprite(x, y + StoryModeConst.LEVEL_HEIGHT / 2, StoryModeConst.LEVEL_NUM_WIDTH, StoryModeConst.LEVEL_NUM_HEIGHT, LevelsListAssets.level_07);
				break;
			case 8:
				batcher.drawSprite(x, y + StoryModeConst.LEVEL_HEIGHT / 2, StoryModeConst.LEVEL_NUM_WIDTH, StoryModeConst.LEVEL_NUM_HEIGHT, LevelsListAssets.level_08);
				break;
		}
	}

}
