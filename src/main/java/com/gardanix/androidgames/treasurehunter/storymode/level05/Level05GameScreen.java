/*
 * Runs one story level as a GL screen. A state machine of ready, running, paused, game over and
 * completed decides each frame which input handler update runs and which overlay present draws.
 * While running, touches are mapped into GUI camera space and checked against the menu button, and
 * the last touch point goes to the world with the frame time. The world's own state then moves the
 * screen to completed or game over. On completion the star rating and the next level's unlock are
 * saved to shared preferences, and the end screens wait for a touch.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level05;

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

/**
 * The GUI camera spans Level05Const.SCREEN_WIDTH by SCREEN_HEIGHT and is built with the ad banner
 * height; every button rectangle below is in its coordinates.
 */
public class Level05GameScreen extends GLScreen {
    //Static
    public static boolean newTouched = false;
    // Menu Button
    boolean downMenuButton = false;
    // Pause Menu
    boolean downResume = false;
    /**
     * downResume and downExit record which pause button is under the finger, so a release can act
     * on it and present can draw the touched image.
     */
    boolean downExit = false;
    /**
     * Passed to both the GUI camera and the world renderer.
     */
    int adsHeight;
    Camera2D guiCam;
    Vector2 touchPoint;
    SpriteBatcher batcher;
    Level05World world;
    Level05WorldRenderer renderer;
    // Menu Button Rect
    Rectangle menuButtonRect;
    // Pause Menu Rects
    Rectangle resumeRect;
    Rectangle exitRect;
    // Scores
    private String strScores;
    /**
     * Score digits are drawn at x 97.5 and y 1280 - 31.5 = 1248.5, the same height as the menu
     * button's centre.
     */
    private float scoresPos_X;
    private float scoresPos_Y;

    public Level05GameScreen(Game game) {
        super(game);
        // The screen starts in GAME_READY, so the world does not move until the first touch.
        state = GameState.GAME_READY;
        adsHeight = game.getAdsHeight();
        guiCam = new Camera2D(glGraphics, Level05Const.SCREEN_WIDTH, Level05Const.SCREEN_HEIGHT, adsHeight);
        // touchPoint is passed to world.update on every running frame, so this starting value is
        // what the world gets until the first touch down or drag.
        touchPoint = new Vector2(150f, 1170f);
        batcher = new SpriteBatcher(glGraphics, 1000);
        world = new Level05World();
        renderer = new Level05WorldRenderer(glGraphics, batcher, world, adsHeight);
        // Menu Button Rect
        menuButtonRect = new Rectangle(669.5f, 1217f, 130.5f, 63f);
        // Pause Menu Rects
        resumeRect = new Rectangle(115.5f, 608.5f, 569f, 152.5f);
        exitRect = new Rectangle(115.5f, 456f, 569f, 152.5f);
        strScores = "" + world.scores;
        scoresPos_X = 97.5f;
        scoresPos_Y = 1280f - 31.5f;
        // Both texture sets are loaded here because present draws the HUD from the endless-mode
        // texture; resume reloads the same two.
        EndlessModeAssets.loadEndlessModeAssets((GLGameAds) game);
        Level05Assets.loadLevel05Assets((GLGameAds) game);
        StoryMode.isBackable = true;
    }
    @Override
    public void update(float deltaTime) {
        // Clamps frame time: a 0.5 s stall advances the world by only 0.1 s, keeping large steps
        // out of world.update.
        if (deltaTime > 0.1f)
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
        // Any touch event starts the game, whatever its type.
        if (touchEvents.size() > 0) {
            MainMenuAssets.playSound(MainMenuAssets.touchedSound);
            state = GameState.GAME_RUNNING;
        }
    }
    private void updateRunning(float deltaTime) {
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();
        int len = touchEvents.size();
        for (int i=0; i<len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            // Down and drag events update touchPoint even outside the button, so the world follows
            // the finger's latest position in camera coordinates.
            if (event.type == Input.TouchEvent.TOUCH_DOWN || event.type == Input.TouchEvent.TOUCH_DRAGGED) {
                touchPoint.set(event.x, event.y);
                guiCam.touchToWorld(touchPoint);
                if ( OverlapTester.pointInRectangle(menuButtonRect, touchPoint) ) {
                    downMenuButton = true;
                    if ( event.type == Input.TouchEvent.TOUCH_DRAGGED ) {
                    }
                } else {
                    downMenuButton = false;
                }
            } else {
                // Any other event type counts as a release: if the finger was last over the menu
                // button the game pauses, otherwise the static newTouched flag is raised, which
                // this class never clears.
                if ( downMenuButton ) {
                    MainMenuAssets.playSound(MainMenuAssets.touchedSound);
                    state = GameState.GAME_PAUSED;
                    downMenuButton = false;
                } else {
                    newTouched = true;
                }
            }
        }
        // The world updates only after every event of the frame is handled, so it sees the frame's
        // final touch point.
        world.update(deltaTime, touchPoint);
        strScores = "" + world.scores;
        // World state 1: level completed
        if (world.state == Level05World.STATE_GAME_COMPLETED) {
            // The rating is saved once, since state then becomes GAME_COMPLETED and updateRunning
            // no longer runs for this screen.
            SharedPreferences prefLevel05 = ((Activity) game).getApplicationContext().getSharedPreferences("treasurehunter", Context.MODE_PRIVATE);
            SharedPreferences.Editor editorLevel05 = prefLevel05.edit();
            // With 0 coins left the level gets three white stars outright. With 1 to 3 left (the
            // int size compared with 3.5) it gets at least two, and with 4 or more at least one.
            // Math.max keeps any larger value already stored.
            if (world.coins.size() == 0) {
                editorLevel05.putInt("level_05_state", LevelState.THREE_WHITE_STARS);
            } else if (world.coins.size() <= 3.5f) {
                editorLevel05.putInt("level_05_state", Math.max(LevelState.TWO_WHITE_STARS, prefLevel05.getInt("level_05_state", LevelState.LOCKED)));
            } else {
                editorLevel05.putInt("level_05_state", Math.max(LevelState.ONE_WHITE_STAR, prefLevel05.getInt("level_05_state", LevelState.LOCKED)));
            }
            // Level 6 is set to unlocked only while it is still locked, so any value already
            // stored for it is kept.
            if (prefLevel05.getInt("level_06_state", LevelState.LOCKED) == LevelState.LOCKED)
                editorLevel05.putInt("level_06_state", LevelState.UNLOCKED);
            // commit writes the preferences synchronously before the state switches.
            editorLevel05.commit();
            state = GameState.GAME_COMPLETED;
        }
        // World state 2: game over
        if (world.state == Level05World.STATE_GAME_OVER) {
            state = GameState.GAME_OVER;
        }
    }
    /**
     * Down and drag events track which pause button is under the finger. The first release plays
     * the sound, then either resumes or opens the levels list, and the loop stops.
     */
    private void updatePaused() {
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();
        int len = touchEvents.size();
        for (int i=0; i<len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            if ( event.type == Input.TouchEvent.TOUCH_DOWN || event.type == Input.TouchEvent.TOUCH_DRAGGED ) {
                touchPoint.set(event.x, event.y);
                guiCam.touchToWorld(touchPoint);
                if ( OverlapTester.pointInRectangle(resumeRect, touchPoint)) {
                    downResume = true;
                    downExit = false;
                } else {
                    if ( OverlapTester.pointInRectangle(exitRect, touchPoint) ) {
                        downResume = false;
                        downExit = true;
                    } else {
                        downResume = false;
                        downExit = false;
                        // A touch outside both buttons stops handling the remaining events
                        return;
                    }
                }
            } else {
                // A release with no button held changes nothing but still ends the loop.
                if ( downResume || downExit )
                    MainMenuAssets.playSound(MainMenuAssets.touchedSound);
                if ( downResume )
                    state = GameState.GAME_RUNNING;
                else if ( downExit )
                    game.setScreen(new LevelsListScreen((GLGameAds) game));
                downResume = false;
                break;
            }
        }
    }
    /**
     * Any touch event leaves for the levels list; the level is not restarted from here.
     */
    private void updateGameOver() {
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        if (touchEvents.size() > 0) {
            MainMenuAssets.playSound(MainMenuAssets.touchedSound);
            game.setScreen(new LevelsListScreen((GLGameAds) game));
        }
    }
    private void updateGameCompleted() {
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        if (touchEvents.size() > 0) {
            MainMenuAssets.playSound(MainMenuAssets.touchedSound);
            game.setScreen(new LevelsListScreen((GLGameAds) game));
        }
    }
    @Override
    public void present(float deltaTime) {
        // The renderer draws the world first, then guiCam sets the viewport and matrices, so the
        // score and overlays land on top in GUI coordinates.
        GL10 gl = glGraphics.getGL();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        renderer.render();
        guiCam.setViewportAndMatrices();
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // One batch bound to the endless-mode texture holds the score and the state overlay, so
        // every sprite drawn inside it comes from that texture.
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
            default:
                break;
        }
        batcher.endBatch();
        gl.glDisable(GL10.GL_BLEND);
    }
    private void presentReady() {
        batcher.drawSprite(800f / 2f, 608.5f, 661f / 2f, 194f / 2f, EndlessModeAssets.ready);
    }
    private void presentRunning() {
        // The centre is 669.5 + 65.25 = 734.75 and 1280 - 31.5 = 1248.5, which is the middle of
        // menuButtonRect, 1217 + 31.5.
        batcher.drawSprite(669.5f + 130.5f / 2f, 1280f - 31.5f, 130.5f, 63f, downMenuButton ? EndlessModeAssets.menuButtonTouched : EndlessModeAssets.menuButton);
    }
    private void presentPaused() {
        // The background is 305 high: the two 152.5-high button rectangles stacked around y 608.5.
        batcher.drawSprite(800f / 2f, 608.5f, 569f, 305f, EndlessModeAssets.pauseMenuBackground);
        batcher.drawSprite(800f / 2f, 674.75f, 350f, 97f, downResume ? EndlessModeAssets.resumeTouched : EndlessModeAssets.resume);
        // The exit image's centre is 608.5 - 76.25 = 532.25, the middle of exitRect's span from
        // 456 to 608.5.
        batcher.drawSprite(800f / 2f, 608.5f - 152.5f / 2f, 210f, 100f, downExit ? EndlessModeAssets.exitTouched : EndlessModeAssets.exit);
    }
    private void presentGameOver() {
        batcher.drawSprite(800f / 2f, 608.5f, 634f, 105f, EndlessModeAssets.gameover);
    }
    private void presentGameCompleted() {
        batcher.drawSprite(800f / 2f, 694f, 448f, 98f, EndlessModeAssets.mission);
        batcher.drawSprite(800f / 2f, 586f, 577f, 98f, EndlessModeAssets.completed);
    }
    @Override
    public void pause() {
        // Only a running game is paused, so leaving the app mid-level shows the pause menu on
        // return, while the other states stay as they were.
        if ( state == GameState.GAME_RUNNING) {
            state = GameState.GAME_PAUSED;
        }
    }
    @Override
    public void resume() {
        // Pressed flags are cleared so no button shows as held on return, and both textures are
        // reloaded because the GL context can be lost while the app is in the background.
        downMenuButton = false;
        downResume = false;
        downExit = false;
        EndlessModeAssets.textureEndlessMode.reload();
        Level05Assets.textureLevel05.reload();
    }
    @Override
    public void dispose() {
    }
}
