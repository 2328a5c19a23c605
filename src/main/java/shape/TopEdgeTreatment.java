/*
 * Passes 2 to the k0_2 constructor, and its y override appends an arc and then a straight line to
 * the given PathBuilder.
 */
package shape;

import A.k0_2;

public final class TopEdgeTreatment extends k0_2 {
    public final float value;

    public TopEdgeTreatment() {
        super(2);
        this.value = -1f;
    }

    @Override // A.k0_2
    public final void y(PathBuilder pathBuilder, float scale, float length) {
        pathBuilder.arcTo(length * scale, 180f, 90f);
        double sin = Math.sin(Math.toRadians(90f));
        double lengthValue = length;
        double scaleValue = scale;
        // sin(90°) is 1 and sin(0°) is 0 here, so for length 10 and scale 0.5 the line ends at (5,
        // 0).
        pathBuilder.lineTo((float)(sin * lengthValue * scaleValue), (float)(Math.sin(Math.toRadians(0f)) * lengthValue * scaleValue));
    }
}
