/*
 * Runs one story-mode level as a state machine over ready, running, paused, over and completed,
 * where update reads touch input and advances the world and present draws the world and then a GUI
 * overlay for the current state. Touches are converted to GUI camera coordinates and tested
 * against fixed button rectangles. A press flag set on down or drag is acted on when a later event
 * of another type arrives. Finishing the level stores a star rating and unlocks the next level in
 * shared preferences, after which any touch returns to the level list.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level06;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.gardanix.androidgames.framework.Game;
import com.gardanix.androidgames.framework.Input.TouchEvent;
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

public class Level06GameScreen extends GLScreen {

    /**
     * Set to true in updateRunning on any event that is neither down nor drag while the menu
     * button is not pressed; this class never sets it back to false.
     */
    public static boolean newTouched = false;

    /**
     * Press flags are set while a finger is over a button and acted on at release; resume() clears
     * all of them so a press cut off by a pause does not fire later.
     */
    boolean downMenuButton = false;
    boolean downResume = false;
    boolean downExit = false;

    /**
     * Height reported by the game, handed to both the GUI camera and the world renderer.
     */
    int adsHeight;

    Camera2D guiCam;
    Vector2 touchPoint;
    SpriteBatcher batcher;
    Level06World world;
    Level06WorldRenderer renderer;
    Rectangle menuButtonRect;
    Rectangle resumeRect;
    Rectangle exitRect;

    /**
     * Score text is rebuilt after every running world update, so present always draws the latest
     * value.
     */
    private String strScores;

    private float scoresPos_X;
    private float scoresPos_Y;

    public Level06GameScreen(Game game) {
        super(game);
        // The inherited state field starts at GAME_READY; the first touch starts play.
        state = GameState.GAME_READY;

        adsHeight = game.getAdsHeight();

        guiCam = new Camera2D(glGraphics, Level06Const.SCREEN_WIDTH, Level06Const.SCREEN_HEIGHT, adsHeight);
        // Passed to world.update every running frame, so the world receives this starting point
        // until a down or drag event replaces it.
        touchPoint = new Vector2(150, 1170);
        batcher = new SpriteBatcher(glGraphics, 1000);
        world = new Level06World();
        renderer = new Level06WorldRenderer(glGraphics, batcher, world, adsHeight);
        // Rectangles use GUI camera units, corner plus size: the menu button spans 669.5 to 800 by
        // 1217 to 1280, whose centre (734.75, 1248.5) is where presentRunning draws it. Resume
        // spans y 608.5 to 761 and exit y 456 to 608.5, together filling the 569 by 305 pause
        // background centred at (400, 608.5).
        menuButtonRect = new Rectangle(669.5f, 1217f, 130.5f, 63f);
        resumeRect = new Rectangle(115.5f, 608.5f, 569, 152.5f);
        exitRect = new Rectangle(115.5f, 456, 569, 152.5f);

        strScores = "" + world.scores;
        scoresPos_X = 97.5f;
        scoresPos_Y = 1248.5f;

        // Textures are loaded here, before the first present; resume() reloads them.
        EndlessModeAssets.loadEndlessModeAssets((GLGameAds) game);
        Level06Assets.loadLevel06Assets((GLGameAds) game);

        StoryMode.isBackable = true;
    }

    @Override
    public void update(float deltaTime) {
        // Caps a step at 0.1 s, so a 0.5 s stall advances the world by only 0.1 s.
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
        default:
            break;
        }
    }

    private void updateReady() {
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        if (touchEvents.size() > 0) {
            MainMenuAssets.playSound(MainMenuAssets.touchedSound);
            state = GameState.GAME_RUNNING;
        }
    }

    private void updateRunning(float deltaTime) {
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        // Key events are read and discarded.
        game.getInput().getKeyEvents();
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);
            // Each down or drag stores its converted point and updates the menu press flag, then
            // skips the release handling below.
            if (event.type == TouchEvent.TOUCH_DOWN
                    || event.type == TouchEvent.TOUCH_DRAGGED) {
                touchPoint.set(event.x, event.y);
                guiCam.touchToWorld(touchPoint);
                if (OverlapTester.pointInRectangle(menuButtonRect, touchPoint)) {
                    downMenuButton = true;
                    if (event.type == TouchEvent.TOUCH_DRAGGED) {
                    }
                    continue;
                } else {
                    downMenuButton = false;
                    continue;
                }

            }
            // Any other event type counts as a release: with the menu pressed it pauses; otherwise
            // it raises newTouched.
            if (event.type != TouchEvent.TOUCH_DOWN
                    && event.type != TouchEvent.TOUCH_DRAGGED) {
                if (downMenuButton) {
                    MainMenuAssets.playSound(MainMenuAssets.touchedSound);
                    state = GameState.GAME_PAUSED;
                    downMenuButton = false;
                    continue;
                } else {
                    newTouched = true;
                }
            }
        }
        // The world sees only the last converted point of this frame, even when that point lies on
        // the menu button.
        world.update(deltaTime, touchPoint);
        strScores = "" + world.scores;

        // world state 1: level finished
        if (world.state == Level06World.STATE_GAME_COMPLETED) {
            SharedPreferences prefLevel06 = ((Activity) game)
                    .getApplicationContext().getSharedPreferences(
                            "treasurehunter", Context.MODE_PRIVATE);
            Editor editorLevel06 = prefLevel06.edit();
            // Rating comes from coins left: none gives three stars outright; one to five gives at
            // least two, and more gives at least one, where Math.max keeps a stored value larger
            // than the new one.
            if (world.coins.size() == 0) {
                editorLevel06.putInt("level_06_state", LevelState.THREE_WHITE_STARS);
            } else if (world.coins.size() <= 5) {
                editorLevel06.putInt("level_06_state", Math.max(LevelState.TWO_WHITE_STARS, prefLevel06.getInt("level_06_state", LevelState.LOCKED)));
            } else {
                editorLevel06.putInt("level_06_state", Math.max(LevelState.ONE_WHITE_STAR, prefLevel06.getInt("level_06_state", LevelState.LOCKED)));
            }
            // Level 7 is written only while locked, so a rating already stored there is kept.
            if (prefLevel06.getInt("level_07_state", LevelState.LOCKED) == LevelState.LOCKED) {
                editorLevel06.putInt("level_07_state", LevelState.UNLOCKED);
            }
            // Runs once, because the state below leaves GAME_RUNNING and updateRunning is no
            // longer called.
            editorLevel06.commit();
            state = GameState.GAME_COMPLETED;
        }
        // world state 2: level lost
        if (world.state == Level06World.STATE_GAME_OVER)
            state = GameState.GAME_OVER;

    }

    private void updatePaused() {
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);

            // A down or drag on resume or exit marks only that button; anywhere else clears both
            // and stops reading this frame's remaining events.
            if (event.type == TouchEvent.TOUCH_DOWN
                    || event.type == TouchEvent.TOUCH_DRAGGED) {
                touchPoint.set(event.x, event.y);
                guiCam.touchToWorld(touchPoint);
                if (OverlapTester.pointInRectangle(resumeRect, touchPoint)) {
                    downResume = true;
                    downExit = false;
                } else if (OverlapTester.pointInRectangle(exitRect, touchPoint)) {
                    downResume = false;
                    downExit = true;
                } else {
                    downResume = false;
                    downExit = false;
                    break;
                }
            } else {
                // A release plays the sound only if a button was pressed, then resumes play or
                // opens the level list; break drops any later events in this frame.
                if (downResume || downExit)
                    MainMenuAssets.playSound(MainMenuAssets.touchedSound);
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
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        // Any touch event, a down included, leaves for the level list.
        if (touchEvents.size() > 0) {
            MainMenuAssets.playSound(MainMenuAssets.touchedSound);
            game.setScreen(new LevelsListScreen((GLGameAds) game));
        }
    }

    private void updateGameCompleted() {
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        // Same as game over: any touch event returns to the level list.
        if (touchEvents.size() > 0) {
            MainMenuAssets.playSound(MainMenuAssets.touchedSound);
            game.setScreen(new LevelsListScreen((GLGameAds) game));
        }
    }

    @Override
    public void present(float deltaTime) {
        // The renderer draws the world first; guiCam then sets its own viewport and matrices so
        // the overlay uses GUI units.
        GL10 gl = glGraphics.getGL();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

        gl.glEnable(GL10.GL_TEXTURE_2D);
        renderer.render();

        guiCam.setViewportAndMatrices();
        // Alpha blending is on only for the overlay batch and is turned off again after endBatch.
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        // Score and all state overlays share one batch on the endless mode texture, so every
        // sprite drawn between begin and end must come from it.
        batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
        // The score is drawn in every state, before the state overlay.
        EndlessModeAssets.nums.drawNums(batcher, strScores, scoresPos_X,
                scoresPos_Y, 2.0f);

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
        default:
            break;
        }

        batcher.endBatch();
        gl.glDisable(GL10.GL_BLEND);
    }

    private void presentReady() {
        batcher.drawSprite(400, 608.5f, 330.5f, 97f, EndlessModeAssets.ready);
    }

    private void presentRunning() {
        // Drawn at the centre of menuButtonRect with the same size, so the visible button matches
        // the touch area.
        batcher.drawSprite(734.75f, 1248.5f, 130.5f, 63, downMenuButton ? EndlessModeAssets.menuButtonTouched
                : EndlessModeAssets.menuButton);
    }

    private void presentPaused() {
        // Background size and centre equal the combined resume and exit rectangles; the two labels
        // are centred within their halves.
        batcher.drawSprite(400, 608.5f, 569, 305,
                EndlessModeAssets.pauseMenuBackground);
        batcher.drawSprite(400, 674.75f, 350, 97,
                downResume ? EndlessModeAssets.resumeTouched
                        : EndlessModeAssets.resume);
        batcher.drawSprite(400, 532.25f, 210, 100,
                downExit ? EndlessModeAssets.exitTouched
                        : EndlessModeAssets.exit);
    }

    private void presentGameOver() {
        batcher.drawSprite(400, 608.5f, 634, 105, EndlessModeAssets.gameover);
    }

    private void presentGameCompleted() {
        batcher.drawSprite(400, 694, 448, 98, EndlessModeAssets.mission);
        batcher.drawSprite(400, 586, 577, 98, EndlessModeAssets.completed);
    }

    @Override
    public void pause() {
        // Only a running game is paused, so returning to the app shows the pause menu instead of
        // resuming play at once.
        if (state == GameState.GAME_RUNNING) {
            state = GameState.GAME_PAUSED;
        }
    }

    @Override
    public void resume() {
        downMenuButton = false;
        downResume = false;
        downExit = false;
        // Both textures are reloaded on resume, since the OpenGL context may have been recreated
        // while the app was paused.
        EndlessModeAssets.textureEndlessMode.reload();
        Level06Assets.textureLevel06.reload();
    }

    @Override
    public void dispose() {

    }

}
