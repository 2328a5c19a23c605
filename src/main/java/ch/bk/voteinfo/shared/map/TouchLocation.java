package ch.bk.voteinfo.shared.map;

import java.io.Serializable;

/**
 * Position of one pointer of a touch event, in view pixels.
 */
public final class TouchLocation implements Serializable {

    public TouchLocation(
        float x,
        float y
    ) {
        this.x = x;
        this.y = y;
    }
    public float getX() {
        return this.x;
    }
    public float getY() {
        return this.y;
    }

    protected float x;
    protected float y;

    @Override
    public String toString() {
        StringBuilder ret = new StringBuilder("TouchLocation{");
        ret.append("x=").append(this.x);
        ret.append(",y=").append(this.y);
        return ret.append("}").toString();
    }
}
