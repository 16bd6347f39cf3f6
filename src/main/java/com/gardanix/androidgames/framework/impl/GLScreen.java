/*
 * Base for screens drawn with OpenGL. The constructor picks the concrete game type by isGLGame,
 * casting to GLGame when true and to GLGameAds otherwise, and keeps its GLGraphics. Subclasses
 * track their phase in state, which stays null until changeState is called.
 */
package com.gardanix.androidgames.framework.impl;

import com.gardanix.androidgames.framework.Game;
import com.gardanix.androidgames.framework.Screen;

public abstract class GLScreen extends Screen {
    protected final GLGraphics glGraphics;
    protected final Game glGame;
    protected GameState state;

    public GLScreen(Game game) {
        super(game);
        if(game.isGLGame()) {
            glGame = (GLGame)game;
            glGraphics = ((GLGame)game).getGLGraphics();
        } else {
            glGame = (GLGameAds)game;
            glGraphics = ((GLGameAds)game).getGLGraphics();
        }
    }

    public void changeState(GameState state){
        this.state = state;
    }

    protected static enum GameState {
        GAME_READY, GAME_RUNNING, GAME_PAUSED ,GAME_OVER, GAME_COMPLETED
    }

}
