/*
 * A mutable 2D float vector. set, add and sub change it in place and return it for chaining; it
 * also gives Euclidean distance and a degrees-to-radians factor.
 */
package com.gardanix.androidgames.framework.math;

/**
 * Mutable 2D vector; set, add and sub change this vector and return it for chaining.
 */
public class Vector2 {
    /**
     * Multiply degrees by this to get radians; e.g. 90 gives about 1.5708.
     */
    public static float TO_RADIANS = (1 / 180.0f) * (float) Math.PI;
    public float x, y;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Copies the components, so later changes to other do not affect this vector.
     */
    public Vector2(Vector2 other) {
        this.x = other.x;
        this.y = other.y;
    }

    public Vector2 set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vector2 set(Vector2 other) {
        this.x = other.x;
        this.y = other.y;
        return this;
    }

    public Vector2 add(float x, float y) {
        this.x += x;
        this.y += y;
        return this;
    }

    public Vector2 add(Vector2 other) {
        this.x += other.x;
        this.y += other.y;
        return this;
    }

    public Vector2 sub(float x, float y) {
        this.x -= x;
        this.y -= y;
        return this;
    }

    public float dist(Vector2 other) {
        float distX = this.x - other.x;
        float distY = this.y - other.y;
        // Straight-line distance; e.g. from (0, 0) to (3, 4) it is 5.
        return (float) Math.sqrt(distX * distX + distY * distY);
    }
}
