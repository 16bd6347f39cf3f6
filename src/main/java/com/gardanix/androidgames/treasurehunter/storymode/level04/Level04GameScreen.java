/*
 * Runs one story level as a state machine: update caps the frame time and hands control to the
 * handler for the current state, and present draws the world through the renderer, then the score
 * digits and the overlay for that state in one sprite batch. While running, touches either arm the
 * menu button or reach the world through touchPoint and the public static newTouched flag.
 * World.update then decides whether the level is completed or lost. On completion the star rating
 * and the next level's unlock are saved to shared preferences. Exiting from pause, game over and
 * completion all go to the levels list screen.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level04;

import android.app.Activity;
import android.content.SharedPreferences;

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

public class Level04GameScreen extends GLScreen {
    
    /**
     * Static, so it is shared by every instance; this class only ever sets it to true, on a
     * release away from the menu button, and never clears it.
     */
    public static boolean newTouched = false;
    
    /**
     * These flags record a press held over a button so that its action fires only on release.
     */
    boolean downMenuButton = false;
    boolean downResume = false;
    boolean downExit = false;
    
    int adsHeight;
    
    Camera2D guiCam;
    
    Vector2 touchPoint;
    SpriteBatcher batcher;
    Level04World world;
    Level04WorldRenderer renderer;
    Rectangle menuButtonRect;
    Rectangle resumeRect;
    Rectangle exitRect;
    
    /**
     * Cached text of world.scores, rebuilt after each running update so present only has to draw
     * it.
     */
    private String strScores;
    private float scoresPos_X;
    private float scoresPos_Y;
    
    public Level04GameScreen(Game game){
        super(game);
        state = GameState.GAME_READY;
        adsHeight = game.getAdsHeight();
        guiCam = new Camera2D(glGraphics, Level04Const.SCREEN_WIDTH, Level04Const.SCREEN_HEIGHT, adsHeight);
        // World.update receives this point every running frame even with no touches, so this
        // starting value is what the world sees until the first touch.
        touchPoint = new Vector2(400, 1170);
        batcher = new SpriteBatcher(glGraphics, 1000);
        world = new Level04World();
        renderer = new Level04WorldRenderer(glGraphics, batcher, world, adsHeight);
        
        // Read as lower-left corner plus size, this spans 669.5 to 800 by 1217 to 1280. That is
        // the same area as the menu sprite drawn in presentRunning at centre 734.75,1248.5 with
        // size 130.5 by 63.
        menuButtonRect = new Rectangle(669.5f, 1217, 130.5f, 63);
        // Resume spans y 608.5 to 761 and exit spans 456 to 608.5; together they cover the 569 by
        // 305 pause background centred at 400,608.5.
        resumeRect = new Rectangle(115.5f, 608.5f, 569, 152.5f);
        exitRect = new Rectangle(115.5f, 456, 569, 152.5f);
        
        strScores = "" + world.scores;
        scoresPos_X = 97.5f;
        scoresPos_Y = 1248.5f;
        
        // Both loaders and the later screen changes cast game to GLGameAds, so this screen only
        // works with such a game.
        EndlessModeAssets.loadEndlessModeAssets((GLGameAds)game);
        Level04Assets.loadLevel04Assets((GLGameAds)game);
        StoryMode.isBackable = true;
    }

    @Override
    public void update(float deltaTime) {
        // A stalled frame of 0.25 s is simulated as 0.1 s, so the world never advances by more
        // than that in one step.
        if(deltaTime > 0.1f)
            deltaTime = 0.1f;
        
        switch(state){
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
        }
    }
    
    private void updateReady() {
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        
        // Any event, even a release, starts the level.
        if(touchEvents.size() > 0) {
            MainMenuAssets.playSound(MainMenuAssets.touchedSound);
            state = GameState.GAME_RUNNING;
        }
    }
    
    private void updateRunning(float deltaTime) {
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        // Key events are fetched and the result is discarded.
        game.getInput().getKeyEvents();
        
        int len = touchEvents.size();
        for(int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);
            // types 0 and 2: finger down or dragged
            if(event.type == TouchEvent.TOUCH_DOWN || event.type == TouchEvent.TOUCH_DRAGGED) {
                touchPoint.set(event.x, event.y);
                guiCam.touchToWorld(touchPoint);
                
                // Dragging off the button clears the armed flag, so lifting the finger elsewhere
                // does not open the menu.
                if(OverlapTester.pointInRectangle(menuButtonRect, touchPoint)) {
                    downMenuButton = true;
                    if(event.type == TouchEvent.TOUCH_DRAGGED){
                    }
                } else {
                    downMenuButton = false;
                }
            } else {
                // Any event that is neither down nor drag is treated as a release.
                if(downMenuButton) {
                    MainMenuAssets.playSound(MainMenuAssets.touchedSound);
                    state = GameState.GAME_PAUSED;
                    downMenuButton = false;
                } else {
                    newTouched = true;
                }
            }
        }
      
        // The world still updates on the frame the pause is triggered. It receives the last
        // converted point, which may be a menu-button touch in GUI coordinates.
        world.update(deltaTime, touchPoint);
        strScores = "" + world.scores;
        // world state 1: level finished
        if(world.state == Level04World.STATE_GAME_COMPLETED){
            SharedPreferences prefLevel04 = ((Activity)game).getApplicationContext()
                    .getSharedPreferences("treasurehunter", Activity.MODE_PRIVATE);
            SharedPreferences.Editor editorLevel04 = prefLevel04.edit();
            
            // Rating by coins left: 0 writes three stars outright; 1 to 4, for example 3, keeps
            // the larger of two stars and the stored value; 5 or more keeps the larger of one star
            // and the stored value. The int count is widened to float for the 4.0f comparison.
            if(world.coins.size() == 0){
                editorLevel04.putInt("level_04_state", LevelState.THREE_WHITE_STARS);
            } else if(world.coins.size() <= 4.0f){
                editorLevel04.putInt("level_04_state", Math.max(LevelState.TWO_WHITE_STARS, prefLevel04.getInt("level_04_state", LevelState.LOCKED)));
            } else {
                editorLevel04.putInt("level_04_state", Math.max(LevelState.ONE_WHITE_STAR, prefLevel04.getInt("level_04_state", LevelState.LOCKED)));
            }
            
            // The next level is only set to unlocked while it is still locked, so an existing
            // rating there is left alone.
            if(prefLevel04.getInt("level_05_state", LevelState.LOCKED) == LevelState.LOCKED){
                editorLevel04.putInt("level_05_state", LevelState.UNLOCKED);
            }
            editorLevel04.commit();
            
            // Leaving the running state stops updateRunning from being called again, so this save
            // happens once per completion.
            state = GameState.GAME_COMPLETED;
        }
        // world state 2: game over
        if(world.state == Level04World.STATE_GAME_OVER){
            state = GameState.GAME_OVER;
        }
    }
    
    private void updatePaused() {
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();
        
        int len = touchEvents.size();
        for(int i = 0; i < len; i++) {
            TouchEvent touchEvent = touchEvents.get(i);
            if(touchEvent.type == TouchEvent.TOUCH_DOWN || touchEvent.type == TouchEvent.TOUCH_DRAGGED) {
                touchPoint.set(touchEvent.x, touchEvent.y);
                guiCam.touchToWorld(touchPoint);
                
                // Pressing resume or exit arms only that button, and continue moves on to the next
                // event.
                if(OverlapTester.pointInRectangle(resumeRect, touchPoint)){
                    downResume = true;
                    downExit = false;
                    continue;
                }
                
                if(OverlapTester.pointInRectangle(exitRect, touchPoint)) {
                    downResume = false;
                    downExit = true;
                    continue;
                }
                
                // A press outside both buttons disarms them and returns, dropping the rest of this
                // frame's events.
                downResume = false;
                downExit = false;
                return;
            } else {
                // A release fires whichever button is armed, and break ignores any later events
                // this frame.
                if(downResume || downExit){
                    MainMenuAssets.playSound(MainMenuAssets.touchedSound);
                }
                if(downResume){
                    state = GameState.GAME_RUNNING;
                } else if(downExit) {
                    game.setScreen(new LevelsListScreen(
                            (GLGameAds)game));
                }
                downResume = false;
                break;
            }
        }
    }
    
    private void updateGameOver() {
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        // Any event leaves the finished level for the levels list.
        if(touchEvents.size() > 0) {
            MainMenuAssets.playSound(MainMenuAssets.touchedSound);
            game.setScreen(new LevelsListScreen((GLGameAds)game));
        }
    }
    private void updateGameCompleted() {
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        if(touchEvents.size() > 0){
            MainMenuAssets.playSound(MainMenuAssets.touchedSound);
            game.setScreen(new LevelsListScreen((GLGameAds)game));
        }
    }

    @Override
    public void present(float deltaTime) {
        GL10 gl = glGraphics.getGL();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        
        // game objects
        renderer.render();
        
        // Blending for drawing text
        guiCam.setViewportAndMatrices();
        // Alpha blending is enabled only for the text and overlay batch and disabled again after
        // endBatch.
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // The score and every overlay share this one batch, so all of them are drawn from the
        // endless-mode texture.
        batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
        EndlessModeAssets.nums.drawNums(batcher, strScores, scoresPos_X, scoresPos_Y, 2);
        // game texts
        switch(state) {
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
        }
        batcher.endBatch();
        gl.glDisable(GL10.GL_BLEND);
    }
    
    private void presentReady() {
        batcher.drawSprite(400, 608.5f, 330.5f, 97, EndlessModeAssets.ready);
    }

    private void presentRunning() {
        // The sprite's armed look follows downMenuButton, so it shows pressed for as long as the
        // finger stays on it.
        batcher.drawSprite(734.75f, 1248.5f, 130.5f, 63, downMenuButton ? EndlessModeAssets.menuButtonTouched : EndlessModeAssets.menuButton);
    }
    private void presentPaused() {
        batcher.drawSprite(400, 608.5f, 569, 305, EndlessModeAssets.pauseMenuBackground);
        batcher.drawSprite(400, 674.75f, 350, 97, downResume ? EndlessModeAssets.resumeTouched : EndlessModeAssets.resume);
        batcher.drawSprite(400, 532.25f, 210, 100, downExit ? EndlessModeAssets.exitTouched : EndlessModeAssets.exit);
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
        // Only a running level is forced into pause; the ready, over and completed screens stay as
        // they are.
        if(state == GameState.GAME_RUNNING)
            state = GameState.GAME_PAUSED;
    }

    @Override
    public void resume() {
        // Armed flags are cleared so a press from before the interruption cannot fire on the next
        // release. Both textures this screen draws from are then reloaded.
        downMenuButton = false;
        downResume = false;
        downExit = false;
        EndlessModeAssets.textureEndlessMode.reload();
        Level04Assets.textureLevel04.reload();
    }

    @Override
    public void dispose() {
    }
}
