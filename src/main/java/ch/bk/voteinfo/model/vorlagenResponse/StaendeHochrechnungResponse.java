/*
 * Holds five float values from the response: jaStaende, neinStaende, anzahlStaende and the bounds
 * vertrauensintervallVon and vertrauensintervallBis, compared value by value.
 */
package ch.bk.voteinfo.model.vorlagenResponse;

import java.io.Serializable;

public class StaendeHochrechnungResponse implements Serializable {

    /**
     * Stored as float, so fractional values are kept as they arrive.
     */
    private float jaStaende;

    private float neinStaende;

    private float anzahlStaende;

    private float vertrauensintervallVon;

    private float vertrauensintervallBis;


    public StaendeHochrechnungResponse() {}

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StaendeHochrechnungResponse that = (StaendeHochrechnungResponse) o;
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, unlike ==,
        // and every one of the five fields must match.
        return Float.compare(that.jaStaende, jaStaende) == 0
                && Float.compare(that.neinStaende, neinStaende) == 0
                && Float.compare(that.anzahlStaende, anzahlStaende) == 0
                && Float.compare(that.vertrauensintervallVon, vertrauensintervallVon) == 0
                && Float.compare(that.vertrauensintervallBis, vertrauensintervallBis) == 0;
    }

    public float getAnzahlStaende() {
        return anzahlStaende;
    }

    public float getJaStaende() {
        return jaStaende;
    }

    public float getNeinStaende() {
        return neinStaende;
    }

    public float getVertrauensintervallBis() {
        return vertrauensintervallBis;
    }

    public float getVertrauensintervallVon() {
        return vertrauensintervallVon;
    }

}
