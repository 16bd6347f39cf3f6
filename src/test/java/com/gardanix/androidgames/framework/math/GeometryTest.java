/*
 * Tests ClipLine routing around a rectangle and OverlapTester's point tests. clip builds a
 * segment, sets the 100 to 200 square as its collision area, recomputes the path and returns the
 * points, which assertPath compares pair by pair.
 */
package com.gardanix.androidgames.framework.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class GeometryTest {
    private static List<Vector2> clip(float x1, float y1, float x2, float y2) {
        ClipLine clipLine = new ClipLine(new Vector2(x1, y1), new Vector2(x2, y2));
        // Rectangle takes the lower left corner, then width and height, so the area spans 100 to
        // 200 on both axes.
        clipLine.setCollisionArea(new Rectangle(100, 100, 100, 100));
        // The path is rebuilt only here, after the collision area is set, and pntList is read
        // afterwards.
        clipLine.updatePntList();
        return clipLine.pntList;
    }

    private static void assertPath(List<Vector2> path, float... xy) {
        assertEquals(xy.length / 2, path.size());
        for (int i = 0; i < path.size(); i++) {
            assertEquals("x of point " + i, xy[2 * i], path.get(i).x, 0.001f);
            assertEquals("y of point " + i, xy[2 * i + 1], path.get(i).y, 0.001f);
        }
    }

    @Test
    public void clipLineBendsRoundTheRectangleWhenBothEndsAreOutside() {
        // The line at y 150 enters at (100, 150), climbs to the top edge, runs along it, comes
        // down to the exit (200, 150) and continues to the end.
        assertPath(clip(50, 150, 250, 150),
                50, 150, 100, 150, 100, 200, 200, 200, 200, 150, 250, 150);
    }

    @Test
    public void clipLineStopsAtTheEntryPointWhenTheEndIsInside() {
        // The end point lies inside the square, so the path stops at the entry point.
        assertPath(clip(50, 150, 150, 150), 50, 150, 100, 150);
    }

    @Test
    public void clipLineFromInsideTheRectangleStartsItsBendAtTheStart() {
        // The start lies inside the square, so the path repeats it and then goes to the top right
        // corner, the exit and the end.
        assertPath(clip(150, 150, 250, 150),
                150, 150, 150, 150, 200, 200, 200, 150, 250, 150);
    }

    @Test
    public void clipLineKeepsAStraightLineThatStaysOnOneSide() {
        assertPath(clip(50, 50, 50, 250), 50, 50, 50, 250);
    }

    @Test
    public void rectanglesHoldTheirEdgesAndCirclesOnlyTheirInside() {
        Rectangle rectangle = new Rectangle(100, 100, 100, 100);
        // Rectangle edges count as inside: (100, 100) and (200, 200) are both in, while 200.5 and
        // 99.5 are out.
        assertTrue(OverlapTester.pointInRectangle(rectangle, new Vector2(100, 100)));
        assertTrue(OverlapTester.pointInRectangle(rectangle, 200, 200));
        assertFalse(OverlapTester.pointInRectangle(rectangle, 200.5f, 150));
        assertFalse(OverlapTester.pointInRectangle(rectangle, new Vector2(150, 99.5f)));

        Circle circle = new Circle(0, 0, 10);
        // Circles exclude their edge: 6² + 7.9² = 98.41 is below 100, but 6² + 8² = 100 lies
        // exactly on the edge and is outside.
        assertTrue(OverlapTester.pointInCircle(circle, new Vector2(6, 7.9f)));
        assertFalse(OverlapTester.pointInCircle(circle, 6, 8));
        assertFalse(OverlapTester.pointInCircle(circle, new Vector2(0, -10.5f)));
    }
}
