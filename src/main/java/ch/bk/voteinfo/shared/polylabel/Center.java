/*
 * Mutable, serializable holder for one int and three float values. The native center computation
 * in this package returns a list of these. Each value has a plain getter and setter.
 */
package ch.bk.voteinfo.shared.polylabel;

import java.io.Serializable;

public final class Center implements Serializable {
    protected int r;
    protected float cX;
    protected float cY;
    protected float area;

    public Center(int r, float cX, float cY, float area) {
        this.r = r;
        this.cX = cX;
        this.cY = cY;
        this.area = area;
    }

    public float getArea() {
        return this.area;
    }

    public float getCX() {
        return this.cX;
    }

    public float getCY() {
        return this.cY;
    }

    public int getR() {
        return this.r;
    }

    public void setArea(float area) {
        this.area = area;
    }

    public void setCX(float cX) {
        this.cX = cX;
    }

    public void setCY(float cY) {
        this.cY = cY;
    }

    public void setR(int r) {
        this.r = r;
    }

    @Override
    public String toString() {
        // Prints all four fields in declaration order, e.g. r=3, cX=1.5, cY=2.0, area=4.0 gives
        // Center{r=3,cX=1.5,cY=2.0,area=4.0}.
        return "Center{r=" + this.r + ",cX=" + this.cX + ",cY=" + this.cY + ",area=" + this.area + "}";
    }
}
