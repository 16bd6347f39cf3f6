/*
 * One game screen bound to its Game: update advances the logic and present draws, each given the
 * frame's deltaTime.
 */
package com.gardanix.androidgames.framework;

public abstract class Screen {
    public final Game game;

    public Screen(Game game) {
        this.game = game;
    }

    public abstract void update(float deltaTime);

    public abstract void present(float deltaTime);

    public abstract void pause();

    public abstract void resume();

    public abstract void dispose();
}
