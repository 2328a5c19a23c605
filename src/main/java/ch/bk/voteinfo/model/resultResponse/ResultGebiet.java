/*
 * Base for one area's result: a level name, a level number and a ResultatResponse, compared field
 * by field.
 */
package ch.bk.voteinfo.model.resultResponse;

import ch.bk.voteinfo.model.vorlagenResponse.ResultatResponse;

import java.io.Serializable;
import java.util.Objects;

public abstract class ResultGebiet implements Serializable {

    private String geoLevelname;

    private int geoLevelnummer;

    private ResultatResponse resultat;


    public ResultGebiet() {}

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class comparison instead of instanceof keeps a ResultGemeinde from equalling a
        // ResultKanton with the same inherited fields, and keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ResultGebiet region = (ResultGebiet) o;
        return geoLevelnummer == region.geoLevelnummer
                && Objects.equals(geoLevelname, region.geoLevelname)
                && Objects.equals(resultat, region.resultat);
    }

    public String getGeoLevelname() {
        return geoLevelname;
    }

    public int getGeoLevelnummer() {
        return geoLevelnummer;
    }

    public ResultatResponse getResultat() {
        return resultat;
    }

}
