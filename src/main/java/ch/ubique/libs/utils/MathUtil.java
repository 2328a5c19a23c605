/*
 * Euclidean distance between two points given as raw coordinates, Point or PointF; every overload
 * passes its coordinates to the four-float version.
 */
package ch.ubique.libs.utils;

import android.graphics.Point;
import android.graphics.PointF;

public class MathUtil {

    public static float distance(final float x1, final float y1, final float x2, final float y2) {
        final float dx = x2 - x1;
        final float dy = y2 - y1;
        // The root is computed in double and narrowed to float, e.g. (0,0) to (3,4) gives dx 3 and
        // dy 4, so sqrt(25) = 5.
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public static float distance(final Point v1, final Point v2) {
        return distance(v1.x, v1.y, v2.x, v2.y);
    }

    public static float distance(final PointF v1, final PointF v2) {
        return distance(v1.x, v1.y, v2.x, v2.y);
    }

    public static float distance(final Point v1, final float x2, final float y2) {
        return distance(v1.x, v1.y, x2, y2);
    }

    public static float distance(final PointF v1, final float x2, final float y2) {
        return distance(v1.x, v1.y, x2, y2);
    }

}
