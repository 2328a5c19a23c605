/*
 * ResultGebiete subclass holding a list of ResultGemeinde in gebiete. equals adds to super.equals
 * a check that both lists are equal or both null.
 */
package ch.bk.voteinfo.model.resultResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class ResultGemeinden extends ResultGebiete implements Serializable {

    private ArrayList<ResultGemeinde> gebiete;


    public ResultGemeinden() {}

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        return Objects.equals(gebiete, ((ResultGemeinden) o).gebiete);
    }

    public ArrayList<ResultGemeinde> getGebiete() {
        return gebiete;
    }

}
