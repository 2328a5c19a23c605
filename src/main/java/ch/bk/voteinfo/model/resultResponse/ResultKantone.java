/*
 * ResultGebiete subclass with a list of ResultKanton in gebiete. equals requires super.equals and
 * lists that are equal or both null.
 */
package ch.bk.voteinfo.model.resultResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class ResultKantone extends ResultGebiete implements Serializable {

    private ArrayList<ResultKanton> gebiete;


    public ResultKantone() {}

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        return Objects.equals(gebiete, ((ResultKantone) o).gebiete);
    }

    public ArrayList<ResultKanton> getGebiete() {
        return gebiete;
    }

}
