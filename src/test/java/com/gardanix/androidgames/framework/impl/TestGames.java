/*
 * Two minimal games used by the framework tests: one on plain GLGame and one on GLGameAds. Both
 * open an EmptyScreen and finish their activity on exit. EmptyScreen does nothing except count its
 * resume calls.
 */
package com.gardanix.androidgames.framework.impl;

import com.gardanix.androidgames.framework.Game;
import com.gardanix.androidgames.framework.Screen;

/** Two bare games for the framework's tests, each starting on an empty GLScreen. */
public class TestGames {
    public static class EmptyScreen extends GLScreen {
        /**
         * The resume count lets a test tell a resumed screen from a newly created one.
         */
        public int resumed;

        public EmptyScreen(Game game) {
            super(game);
        }

        @Override public void update(float deltaTime) { }
        @Override public void present(float deltaTime) { }
        @Override public void pause() { }
        @Override public void resume() { resumed++; }
        @Override public void dispose() { }
    }

    public static class Plain extends GLGame {
        @Override public Screen getStartScreen() { return new EmptyScreen(this); }
        /**
         * Finishing the activity is the only exit behaviour, so tests can check isFinishing.
         */
        @Override public void exitGame() { finish(); }
    }

    public static class WithAds extends GLGameAds {
        @Override public Screen getStartScreen() { return new EmptyScreen(this); }
        @Override public void exitGame() { finish(); }
    }
}
