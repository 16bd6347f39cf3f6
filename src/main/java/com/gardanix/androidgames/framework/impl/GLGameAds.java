package com.gardanix.androidgames.framework.impl;

import android.opengl.GLSurfaceView;
import android.view.KeyEvent;

import com.ellalor.game.treasure_hunter.R;

/**
 * A GLGame whose layout keeps a banner strip at the bottom, over the surface; cameras leave that
 * strip free. The back key pauses the current screen.
 */
public abstract class GLGameAds extends GLGame {

    @Override
    protected GLSurfaceView makeView() {
        setContentView(R.layout.main2);
        return (GLSurfaceView) findViewById(R.id.glView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && screen instanceof GLScreen) {
            ((GLScreen) screen).changeState(GLScreen.GameState.GAME_PAUSED);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isGLGame() {
        return false;
    }

    @Override
    public int getAdsHeight() {
        return findViewById(R.id.adsView).getLayoutParams().height;
    }
}
