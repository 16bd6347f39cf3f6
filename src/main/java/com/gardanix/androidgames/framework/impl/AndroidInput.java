/*
 * Attaches key and touch listeners to one view and answers every Input query by forwarding it. Key
 * events come from a KeyboardHandler; touch state and touch events come from a MultiTouchHandler.
 * The buffers live in the handlers, so each get*Events call empties theirs.
 */
package com.gardanix.androidgames.framework.impl;

import android.view.View;

import com.gardanix.androidgames.framework.Input;

import java.util.List;

/**
 * Input of a view: its touches through a TouchHandler and its keys through a KeyboardHandler.
 */
public class AndroidInput implements Input {
    KeyboardHandler keyHandler;
    TouchHandler touchHandler;

    public AndroidInput(View view) {
        keyHandler = new KeyboardHandler(view);
        // Multi-touch is used in every case, so pointer numbers are MotionEvent pointer ids.
        touchHandler = new MultiTouchHandler(view);
    }

    @Override
    public boolean isTouchDown(int pointer) {
        return touchHandler.isTouchDown(pointer);
    }

    @Override
    public int getTouchX(int pointer) {
        return touchHandler.getTouchX(pointer);
    }

    @Override
    public int getTouchY(int pointer) {
        return touchHandler.getTouchY(pointer);
    }

    @Override
    public List<TouchEvent> getTouchEvents() {
        return touchHandler.getTouchEvents();
    }

    @Override
    public List<KeyEvent> getKeyEvents() {
        return keyHandler.getKeyEvents();
    }
}
