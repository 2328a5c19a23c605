/*
 * Describes a region by geo level number, name and level, with counts of vorlagen and kommunale
 * vorlagen and the abstimmtage that apply to it.
 */
package ch.bk.voteinfo.model.vorlagenResponse;

import java.io.Serializable;
import java.util.List;

public class Region implements Serializable {

    private int geoLevelnummer;

    private String geoLevelname;

    private int geoLevelLevel;

    private int anzahlKommunaleVorlagen;

    private int anzahlVorlagen;

    private List<AbstimmTage> abstimmtage;

    public Region() {}

    public List<AbstimmTage> getAbstimmtage() {
        return abstimmtage;
    }

    public int getAnzahlKommunaleVorlagen() {
        return anzahlKommunaleVorlagen;
    }

    public int getAnzahlVorlagen() {
        return anzahlVorlagen;
    }

    public int getGeoLevelLevel() {
        return geoLevelLevel;
    }

    public String getGeoLevelname() {
        return geoLevelname;
    }

    public int getGeoLevelnummer() {
        return geoLevelnummer;
    }

    /**
     * Tests geoLevelnummer against 0, whereas VorlageResponse.isSwitzerlandVorlage tests the geo
     * level level instead.
     */
    public boolean isSwitzerlandVorlage() {
        return geoLevelnummer == 0;
    }

}
