/*
 * Draws an edge as one straight line to (length, 0) on the given ShapePath and ignores position
 * and fraction.
 */
package shape;

import com.google.android.material.shape.ShapePath;

public class StraightEdgeTreatment {
    public void addStraightEdge(float length, float position, float fraction, ShapePath pathBuilder) {
        pathBuilder.lineTo(length, 0f);
    }
}
