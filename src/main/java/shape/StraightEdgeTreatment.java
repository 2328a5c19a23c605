package shape;

public class StraightEdgeTreatment {
    public void addStraightEdge(float length, float position, float fraction, PathBuilder pathBuilder) {
        pathBuilder.lineTo(length, 0f);
    }
}
