/*
 * Models one vorlage from a response: geo level, id, localized titles, result flags, a
 * ResultatResponse and ChResultatResponse, per-kanton and per-gemeinde results, timestamps, a type
 * and a ResultatMajorzwahl. getGeoLevelType maps the numeric level to a GeoLevelType and
 * isSwitzerlandVorlage builds on it, while getType supplies ABSTIMMUNG when no type was parsed.
 * equals covers ids, flags, abstimmtag, titles, resultat, kantone and gemeinden, but not
 * chResultat, pushAt, publishAt, type or resultatMajorzwahl.
 */
package ch.bk.voteinfo.model.vorlagenResponse;

import ch.bk.voteinfo.model.majorzwahl.ResultatMajorzwahl;
import ch.bk.voteinfo.model.resultResponse.ResultGemeinden;
import ch.bk.voteinfo.model.resultResponse.ResultKantone;
import ch.ubique.libs.net.annotation.CreateInstanceWhenNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class VorlageResponse implements Serializable {

    /**
     * Only 0 to 3 map to a GeoLevelType; any other value makes getGeoLevelType and
     * isSwitzerlandVorlage throw.
     */
    private int geoLevelLevel;

    private int geoLevelnummer;

    private int vorlagenId;

    @CreateInstanceWhenNull
    private ArrayList<LocalizedString> vorlagenTitel;

    private boolean isStichfrageWinner;

    private ArrayList<LocalizedString> kurzTitel;

    private ArrayList<LocalizedString> gruppenElementTitel;

    private boolean hasResult;

    private boolean hasResultatErlaeuterung;

    private ResultatResponse resultat;

    private ChResultatResponse chResultat;

    @CreateInstanceWhenNull
    private ResultKantone kantone;

    private ResultGemeinden gemeinden;

    /**
     * Boxed Long fields stay null unless set, so unboxing them without a check would throw.
     */
    private Long pushAt;

    private Long publishAt;

    private String abstimmtag;

    /**
     * May be null; read it through getType, which substitutes ABSTIMMUNG.
     */
    private VorlagenType type;

    private ResultatMajorzwahl resultatMajorzwahl;

    public VorlageResponse() {}

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VorlageResponse that = (VorlageResponse) o;
        // A differing vorlagenId ends the check before any title list or nested result is
        // compared; Objects.equals treats two null fields as equal.
        return vorlagenId == that.vorlagenId
                && geoLevelnummer == that.geoLevelnummer
                && geoLevelLevel == that.geoLevelLevel
                && isStichfrageWinner == that.isStichfrageWinner
                && hasResultatErlaeuterung == that.hasResultatErlaeuterung
                && hasResult == that.hasResult
                && Objects.equals(abstimmtag, that.abstimmtag)
                && Objects.equals(vorlagenTitel, that.vorlagenTitel)
                && Objects.equals(kurzTitel, that.kurzTitel)
                && Objects.equals(gruppenElementTitel, that.gruppenElementTitel)
                && Objects.equals(resultat, that.resultat)
                && Objects.equals(kantone, that.kantone)
                && Objects.equals(gemeinden, that.gemeinden);
    }

    public String getAbstimmtag() {
        return abstimmtag;
    }

    public ChResultatResponse getChResultat() {
        return chResultat;
    }

    public ResultGemeinden getGemeinden() {
        return gemeinden;
    }

    public int getGeoLevelLevel() {
        return geoLevelLevel;
    }

    public GeoLevelType getGeoLevelType() {
        // E.g. 2 returns BEZIRK, while 4 or -1 throws IllegalArgumentException.
        switch (geoLevelLevel) {
            case 0:
                return GeoLevelType.NATIONAL;
            case 1:
                return GeoLevelType.KANTONAL;
            case 2:
                return GeoLevelType.BEZIRK;
            case 3:
                return GeoLevelType.GEMEINDE;
            default:
                throw new IllegalArgumentException("no geo level defined ");
        }
    }

    public int getGeoLevelnummer() {
        return geoLevelnummer;
    }

    public ArrayList<LocalizedString> getGruppenElementTitel() {
        return gruppenElementTitel;
    }

    public ResultKantone getKantone() {
        return kantone;
    }

    public ArrayList<LocalizedString> getKurzTitel() {
        return kurzTitel;
    }

    public Long getPublishAt() {
        return publishAt;
    }

    public Long getPushAt() {
        return pushAt;
    }

    public ResultatResponse getResultat() {
        return resultat;
    }

    public ResultatMajorzwahl getResultatMajorzwahl() {
        return resultatMajorzwahl;
    }

    public VorlagenType getType() {
        // A null type becomes ABSTIMMUNG, so this never returns null.
        return type == null ? VorlagenType.ABSTIMMUNG : type;
    }

    public int getVorlagenId() {
        return vorlagenId;
    }

    public ArrayList<LocalizedString> getVorlagenTitel() {
        return vorlagenTitel;
    }

    public boolean isHasResult() {
        return hasResult;
    }

    public boolean isHasResultatErlaeuterung() {
        return hasResultatErlaeuterung;
    }

    public boolean isStichfrageWinner() {
        return isStichfrageWinner;
    }

    public boolean isSwitzerlandVorlage() {
        // True only for geoLevelLevel 0; a level outside 0 to 3 throws here, through
        // getGeoLevelType.
        return getGeoLevelType() == GeoLevelType.NATIONAL;
    }

}
