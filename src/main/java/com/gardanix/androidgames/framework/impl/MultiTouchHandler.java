/*
 * Tracks up to ten pointers by pointer id. onTouch records each change into per-id touched flags
 * and last positions and queues a matching TouchEvent. The query methods read that state, and
 * getTouchEvents hands over the queue. Both the listener and the readers synchronize on the
 * handler, so the arrays and queue are read and written consistently.
 */
package com.gardanix.androidgames.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import com.gardanix.androidgames.framework.Input.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the view's MotionEvents into TouchEvents in view pixels, per pointer id, buffered until
 * the next getTouchEvents.
 */
public class MultiTouchHandler implements TouchHandler {
    private static final int MAX_TOUCHPOINTS = 10;

    /**
     * Indexed by pointer id, not pointer index, covering ids 0 to 9.
     */
    boolean[] isTouched = new boolean[MAX_TOUCHPOINTS];
    int[] touchX = new int[MAX_TOUCHPOINTS];
    int[] touchY = new int[MAX_TOUCHPOINTS];
    List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();

    public MultiTouchHandler(View view) {
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        synchronized (this) {
            int action = event.getActionMasked();
            // For down and up actions, this is the index of the pointer that changed.
            int pointerIndex = event.getActionIndex();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    addEvent(event, pointerIndex, TouchEvent.TOUCH_DOWN, true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                // A cancelled gesture releases the acting pointer just as an up does.
                case MotionEvent.ACTION_CANCEL:
                    addEvent(event, pointerIndex, TouchEvent.TOUCH_UP, false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // One move can carry several pointers, so each one gets a TOUCH_DRAGGED event
                    // with its current position.
                    for (int i = 0; i < event.getPointerCount(); i++)
                        addEvent(event, i, TouchEvent.TOUCH_DRAGGED, true);
                    break;
            }
            // Returning true consumes the event, so the view keeps receiving the rest of the
            // gesture.
            return true;
        }
    }

    private void addEvent(MotionEvent event, int pointerIndex, int type, boolean touched) {
        int pointerId = event.getPointerId(pointerIndex);
        // Ids of 10 or more are dropped, with no event and no change of state.
        if (pointerId >= MAX_TOUCHPOINTS)
            return;
        TouchEvent touchEvent = new TouchEvent();
        touchEvent.type = type;
        touchEvent.pointer = pointerId;
        // Coordinates are truncated to whole view pixels and stored as the pointer's last
        // position.
        touchEvent.x = touchX[pointerId] = (int) event.getX(pointerIndex);
        touchEvent.y = touchY[pointerId] = (int) event.getY(pointerIndex);
        isTouched[pointerId] = touched;
        touchEventsBuffer.add(touchEvent);
    }

    @Override
    public synchronized boolean isTouchDown(int pointer) {
        // An out-of-range pointer reads as not touched, and its coordinates read as 0.
        return pointer >= 0 && pointer < MAX_TOUCHPOINTS && isTouched[pointer];
    }

    @Override
    public synchronized int getTouchX(int pointer) {
        return pointer >= 0 && pointer < MAX_TOUCHPOINTS ? touchX[pointer] : 0;
    }

    @Override
    public synchronized int getTouchY(int pointer) {
        return pointer >= 0 && pointer < MAX_TOUCHPOINTS ? touchY[pointer] : 0;
    }

    @Override
    public synchronized List<TouchEvent> getTouchEvents() {
        List<TouchEvent> touchEvents = touchEventsBuffer;
        // Swaps in a fresh list, so the caller owns the returned events.
        touchEventsBuffer = new ArrayList<TouchEvent>();
        return touchEvents;
    }
}
