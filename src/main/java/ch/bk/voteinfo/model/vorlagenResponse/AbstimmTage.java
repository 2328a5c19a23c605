/*
 * Groups what belongs to one abstimmtag: the vorlagen groups and the WahlResponse entries. The
 * getters return the stored lists themselves, so caller changes show up here.
 */
package ch.bk.voteinfo.model.vorlagenResponse;

import ch.bk.voteinfo.model.wahlen.overview.WahlResponse;

import java.io.Serializable;
import java.util.List;

public class AbstimmTage implements Serializable {

    private String abstimmtag;

    private List<VorlagenGruppen> vorlagenGruppen;

    private List<WahlResponse> wahlen;

    public AbstimmTage() {}

    public String getAbstimmtag() {
        return abstimmtag;
    }

    public List<VorlagenGruppen> getVorlagenGruppen() {
        return vorlagenGruppen;
    }

    public List<WahlResponse> getWahlen() {
        return wahlen;
    }
}
