/*
 * ResultGebiete subclass holding a list of ResultBezirk in gebiete. equals holds only when
 * super.equals holds and both lists are equal or both null.
 */
package ch.bk.voteinfo.model.resultResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class ResultBezirke extends ResultGebiete implements Serializable {

    private ArrayList<ResultBezirk> gebiete;


    public ResultBezirke() {}

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        return Objects.equals(gebiete, ((ResultBezirke) o).gebiete);
    }

    public ArrayList<ResultBezirk> getGebiete() {
        return gebiete;
    }

}
