package com.gardanix.androidgames.framework.math;

/**
 * Axis-aligned rectangle given by its lower-left corner and size.
 */
public class Rectangle {
    public final Vector2 lowerLeft;
    public float width, height;

    public Rectangle(float x, float y, float width, float height) {
        this.lowerLeft = new Vector2(x, y);
        this.width = width;
        this.height = height;
    }
}
