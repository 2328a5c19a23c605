/*
 * Package-private base holding two counts, anzahlGebiete and ausgezaehlt, and comparing instances
 * by exactly those two values.
 */
package ch.bk.voteinfo.model.resultResponse;

import java.io.Serializable;

abstract class ResultGebiete implements Serializable {

    private int anzahlGebiete;

    private int ausgezaehlt;


    public ResultGebiete() {}

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class check, so instances of two different subclasses with equal counts are never
        // equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ResultGebiete that = (ResultGebiete) o;
        return ausgezaehlt == that.ausgezaehlt
                && anzahlGebiete == that.anzahlGebiete;
    }

    public int getAnzahlGebiete() {
        return anzahlGebiete;
    }

    public int getAusgezaehlt() {
        return ausgezaehlt;
    }

}
