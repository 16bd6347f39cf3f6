/*
 * Listens for key events on a view and queues each press or release as an Input.KeyEvent. Each
 * getKeyEvents hands over the queue and starts a new one. The constructor makes the view focusable
 * in touch mode and requests focus, so key events reach it.
 */
package com.gardanix.androidgames.framework.impl;

import android.view.View;
import android.view.View.OnKeyListener;

import com.gardanix.androidgames.framework.Input.KeyEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Buffers the view's key presses and releases until the next getKeyEvents. It consumes none, so
 * the activity still sees every key.
 */
public class KeyboardHandler implements OnKeyListener {
    List<KeyEvent> keyEventsBuffer = new ArrayList<KeyEvent>();

    public KeyboardHandler(View view) {
        view.setOnKeyListener(this);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    @Override
    public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
        // Batches of repeated characters are skipped.
        if (event.getAction() == android.view.KeyEvent.ACTION_MULTIPLE)
            return false;

        synchronized (this) {
            KeyEvent keyEvent = new KeyEvent();
            keyEvent.keyCode = keyCode;
            keyEvent.keyChar = (char) event.getUnicodeChar();
            // Any action other than down is recorded as KEY_UP.
            keyEvent.type = event.getAction() == android.view.KeyEvent.ACTION_DOWN ? KeyEvent.KEY_DOWN : KeyEvent.KEY_UP;
            keyEventsBuffer.add(keyEvent);
        }
        return false;
    }

    public synchronized List<KeyEvent> getKeyEvents() {
        // Swaps in a fresh list, so the caller owns the returned one while new events go into the
        // new list.
        List<KeyEvent> keyEvents = keyEventsBuffer;
        keyEventsBuffer = new ArrayList<KeyEvent>();
        return keyEvents;
    }
}
