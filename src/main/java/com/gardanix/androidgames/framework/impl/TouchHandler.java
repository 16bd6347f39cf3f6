/*
 * A View touch listener that also answers polled queries per pointer index and hands out the
 * buffered touch events.
 */
package com.gardanix.androidgames.framework.impl;

import android.view.View;

import com.gardanix.androidgames.framework.Input;

import java.util.List;

public interface TouchHandler extends View.OnTouchListener {
    public boolean isTouchDown(int pointer);

    public int getTouchX(int pointer);

    public int getTouchY(int pointer);

    public List<Input.TouchEvent> getTouchEvents();
}
