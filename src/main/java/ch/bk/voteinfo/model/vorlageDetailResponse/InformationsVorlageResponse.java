/*
 * Carries a vorlage's ids, geo level, dates and one ErlauterungenResponse per language, and picks
 * the entry for the app's language. getLocalizedErlauterungenResponse compares each entry's key
 * with the language code from ColorblindPrefs and falls back to the first entry when none matches.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse;

import android.content.Context;
import android.text.TextUtils;

import ch.ubique.libs.net.annotation.NotEmpty;

import app.ui2.ColorblindPrefs;

import java.io.Serializable;
import java.util.List;

public class InformationsVorlageResponse implements Serializable {

    private int vorlagenNr;

    private int vorlagenId;

    private int hauptvorlagenId;

    private int geoLevelLevel;

    private int geoLevelnummer;

    private String geoLevelname;

    private String publikation;

    private int vorlagenArtId;

    private String abstimmtag;

    private String timestamp;

    /**
     * Even with this marker, an empty list makes the localized lookup below return null.
     */
    @NotEmpty
    private List<ErlauterungenResponse> erlaeuterungen;

    public InformationsVorlageResponse() {}

    public String getAbstimmtag() {
        return abstimmtag;
    }

    public List<ErlauterungenResponse> getErlauterungenResponse() {
        return erlaeuterungen;
    }

    public String getGeoLevelname() {
        return geoLevelname;
    }

    public int getGeoLevelnummer() {
        return geoLevelnummer;
    }

    public int getHauptvorlagenId() {
        return hauptvorlagenId;
    }

    public ErlaeuterungResponse getLocalizedErlauterungenResponse(Context context) {
        // The first entry whose key equals the language code wins; the code is read from
        // ColorblindPrefs again on each pass.
        for (ErlauterungenResponse loop : erlaeuterungen) {
            if (TextUtils.equals(loop.getLangKey(), ColorblindPrefs.INSTANCE.getLanguageCode(context))) {
                return loop.getErlaeuterung();
            }
        }

        // fall back to the first entry when no language matches
        if (erlaeuterungen == null || erlaeuterungen.size() <= 0) {
            return null;
        }

        // E.g. entries keyed de, fr, it with language code en return the de entry's explanation.
        return erlaeuterungen.get(0).getErlaeuterung();
    }

    public String getPublikation() {
        return publikation;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getVorlagenArtId() {
        return vorlagenArtId;
    }

    public int getVorlagenId() {
        return vorlagenId;
    }

    public int getVorlagenNr() {
        return vorlagenNr;
    }

}
