package com.gardanix.androidgames.framework.math;

/**
 * Point tests. A rectangle holds the points on its edges; a circle only those closer to its
 * centre than its radius.
 */
public class OverlapTester {
    public static boolean pointInCircle(Circle c, Vector2 p) {
        return pointInCircle(c, p.x, p.y);
    }

    public static boolean pointInCircle(Circle c, float x, float y) {
        float distX = c.center.x - x;
        float distY = c.center.y - y;
        return distX * distX + distY * distY < c.radius * c.radius;
    }

    public static boolean pointInRectangle(Rectangle r, Vector2 p) {
        return pointInRectangle(r, p.x, p.y);
    }

    public static boolean pointInRectangle(Rectangle r, float x, float y) {
        return r.lowerLeft.x <= x && r.lowerLeft.x + r.width >= x &&
                r.lowerLeft.y <= y && r.lowerLeft.y + r.height >= y;
    }
}
