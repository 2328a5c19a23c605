package ch.bk.voteinfo.shared.map;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Triangulated geometry of a map region.
 */
public final class RegionTriangulation implements Serializable {
    
    /**
     * @param vertices vertex coordinates
     * @param indices triangle vertex indices
     * @param regionId id of the region
     * @param cantonId id of the canton the region belongs to
     * @param bezirkId id of the bezirk the region belongs to
     * @param level level value
     * @param colors color values
    */
    public RegionTriangulation(
        ArrayList<java.lang.Integer> vertices,
        ArrayList<java.lang.Integer> indices,
        int regionId,
        int cantonId,
        int bezirkId,
        int level,
        ArrayList<java.lang.Integer> colors
    ) {
        this.v = vertices;
        this.i = indices;
        this.r = regionId;
        this.rC = cantonId;
        this.rB = bezirkId;
        this.l = level;
        this.c = colors;
    }
    public ArrayList<java.lang.Integer> getC() {
        return this.c;
    }
    public ArrayList<java.lang.Integer> getI() {
        return this.i;
    }
    public int getL() {
        return this.l;
    }
    public int getR() {
        return this.r;
    }
    public int getRB() {
        return this.rB;
    }
    public int getRC() {
        return this.rC;
    }
    public ArrayList<java.lang.Integer> getV() {
        return this.v;
    }

    public void setC(ArrayList<java.lang.Integer> colors) {
        this.c = colors;
    }
    public void setI(ArrayList<java.lang.Integer> indices) {
        this.i = indices;
    }
    public void setL(int level) {
        this.l = level;
    }
    public void setR(int regionId) {
        this.r = regionId;
    }
    public void setRB(int bezirkId) {
        this.rB = bezirkId;
    }
    public void setRC(int cantonId) {
        this.rC = cantonId;
    }
    public void setV(ArrayList<java.lang.Integer> vertices) {
        this.v = vertices;
    }

    protected ArrayList<java.lang.Integer> v;
    protected ArrayList<java.lang.Integer> i;
    protected int r;
    protected int rC;
    protected int rB;
    protected int l;
    protected ArrayList<java.lang.Integer> c;

    @Override
    public String toString() {
        StringBuilder ret = new StringBuilder("RegionTriangulation{");
        ret.append("v=").append(this.v);
        ret.append(",i=").append(this.i);
        ret.append(",r=").append(this.r);
        ret.append(",rC=").append(this.rC);
        ret.append(",rB=").append(this.rB);
        ret.append(",l=").append(this.l);
        ret.append(",c=").append(this.c);
        return ret.append("}").toString();
    }
}
