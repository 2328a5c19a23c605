/*
 * A serializable, mutable record of a municipality that holds its BFS number, its name, and the
 * ids of the district and canton it belongs to.
 */
package ch.bk.voteinfo.shared.gemeinden;

import java.io.Serializable;

public final class Gemeinde implements Serializable {

    protected int bfsNumber;

    protected String name;

    protected int bezirkId;

    protected int cantonId;

    /**
     * Nothing is checked here: any id, and a null name, are stored exactly as given.
     */
    public Gemeinde(int bfsNumber, String name, int bezirkId, int cantonId) {
        this.bfsNumber = bfsNumber;
        this.name = name;
        this.bezirkId = bezirkId;
        this.cantonId = cantonId;
    }

    public int getBezirkId() {
        return bezirkId;
    }

    public int getBfsNumber() {
        return bfsNumber;
    }

    public int getCantonId() {
        return cantonId;
    }

    public String getName() {
        return name;
    }

    /**
     * The setters change the object in place, so every holder of the same instance sees the new
     * values.
     */
    public void setBezirkId(int bezirkId) {
        this.bezirkId = bezirkId;
    }

    public void setBfsNumber(int bfsNumber) {
        this.bfsNumber = bfsNumber;
    }

    public void setCantonId(int cantonId) {
        this.cantonId = cantonId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Yields, for example, Gemeinde{bfsNumber=1,name=X,bezirkId=2,cantonId=3}; a null name
        // prints as null.
        return "Gemeinde{" +
                "bfsNumber=" + bfsNumber +
                ",name=" + name +
                ",bezirkId=" + bezirkId +
                ",cantonId=" + cantonId +
                "}";
    }
}
