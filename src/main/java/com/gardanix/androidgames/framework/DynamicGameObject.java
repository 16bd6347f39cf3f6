/*
 * Adds velocity and acceleration vectors, both starting at zero, to a GameObject; nothing in this
 * class changes them or the position.
 */
package com.gardanix.androidgames.framework;

import com.gardanix.androidgames.framework.math.Vector2;

/**
 * A GameObject that moves: velocity and acceleration.
 */
public class DynamicGameObject extends GameObject {
    public final Vector2 velocity;
    public final Vector2 accel;

    public DynamicGameObject(float x, float y, float width, float height) {
        super(x, y, width, height);
        velocity = new Vector2();
        accel = new Vector2();
    }
}
