/*
 * Carries one group of vote proposals for a single geographic unit and voting day, together with
 * its localized titles, its type and the day as text. Its numeric fields drive display choices:
 * the level number maps to a GeoLevelType, and the unit number decides whether the group counts as
 * national, which in turn picks the region type used on the map.
 */
package ch.bk.voteinfo.model.vorlagenResponse;

import ch.bk.voteinfo.shared.map.RegionType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class VorlagenGruppen implements Serializable {
    private int geoLevelnummer;
    private int geoLevelLevel;
    private ArrayList<LocalizedString> gruppenTitel;
    private ArrayList<VorlageResponse> vorlagen;
    private VorlagenType type;
    private String abstimmtag;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VorlagenGruppen that = (VorlagenGruppen) o;
        // Equality compares both level numbers, the titles, the proposals and the voting day; the
        // type field takes no part in it.
        return geoLevelnummer == that.geoLevelnummer &&
                geoLevelLevel == that.geoLevelLevel &&
                Objects.equals(gruppenTitel, that.gruppenTitel) &&
                Objects.equals(vorlagen, that.vorlagen) &&
                Objects.equals(abstimmtag, that.abstimmtag);
    }

    public String getAbstimmtag() {
        return abstimmtag;
    }

    public int getAbstimmtagAsInt() {
        // Parses the day string as a decimal int, so a null or non-numeric value throws
        // NumberFormatException.
        return Integer.valueOf(abstimmtag);
    }

    public int getGeoLevelLevel() {
        return geoLevelLevel;
    }

    public GeoLevelType getGeoLevelType() {
        // Levels 0 to 3 map to national, cantonal, district and municipal in that order; any other
        // value, e.g. 4, throws IllegalArgumentException.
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

    public ArrayList<LocalizedString> getGruppenTitel() {
        return gruppenTitel;
    }

    public RegionType getRegionTypToShow() {
        // A group whose unit number is 0 is shown by canton; every other group is shown by
        // district.
        if (isSwitzerlandVorlage()) {
            return RegionType.CANTON;
        } else {
            return RegionType.BEZIRK;
        }
    }

    public VorlagenType getType() {
        return type;
    }

    public boolean isSwitzerlandVorlage() {
        return geoLevelnummer == 0;
    }

    public ArrayList<VorlageResponse> getVorlagen() {
        return vorlagen;
    }

}
