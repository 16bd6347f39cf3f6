/*
 * A circle with a mutable radius and a centre vector that is never replaced.
 */
package com.gardanix.androidgames.framework.math;

public class Circle {
    public final Vector2 center = new Vector2();
    public float radius;

    public Circle(float x, float y, float radius) {
        this.center.set(x, y);
        this.radius = radius;
    }
}
