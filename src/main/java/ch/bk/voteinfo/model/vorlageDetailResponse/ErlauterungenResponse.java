/*
 * Pairs a language key with the ErlaeuterungResponse in that language; InformationsVorlageResponse
 * chooses among these entries by key.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse;

import java.io.Serializable;

public class ErlauterungenResponse implements Serializable {

    private ErlaeuterungResponse erlaeuterung;

    private String langKey;

    public ErlauterungenResponse() {}

    public ErlaeuterungResponse getErlaeuterung() {
        return erlaeuterung;
    }

    public String getLangKey() {
        return langKey;
    }
}
