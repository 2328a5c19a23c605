/*
 * Describes one navigation action, identified by R.id.archive_cantonToWahlen, together with its
 * arguments. The constructor fills a name-keyed map with wahlId, the non-null wahlTyp and wahltag,
 * and an openResults flag that is always true. getArguments copies the map into a Bundle, and the
 * getters read the same map back. equals, hashCode and toString are all built from those getters.
 * geoLevelNumber is never stored by the constructor, so every reader falls back to -1 for it.
 */
package app.archive.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import ch.bk.voteinfo.R;
import ch.bk.voteinfo.model.wahlen.overview.WahlTyp;

import java.io.Serializable;
import java.util.HashMap;

public final class ArchiveCantonToWahlenAction implements NavDirections {
    /**
     * Raw map from argument name to a boxed value; getters cast on read, so a value of the wrong
     * type under a key only fails when it is read.
     */
    public final HashMap arguments;

    /**
     * wahlTyp is checked before wahltag, so passing null for both reports the wahlTyp error;
     * wahlId is stored first but the half-filled object is never returned.
     */
    public ArchiveCantonToWahlenAction(int wahlId, WahlTyp wahlTyp, String wahltag) {
        this.arguments = new HashMap();
        this.arguments.put("wahlId", Integer.valueOf(wahlId));
        if (wahlTyp != null) {
            this.arguments.put("wahlTyp", wahlTyp);
            if (wahltag != null) {
                this.arguments.put("wahltag", wahltag);
                this.arguments.put("openResults", Boolean.TRUE);
                return;
            }
            throw new IllegalArgumentException("Argument \"wahltag\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Argument \"wahlTyp\" is marked as non-null but was passed a null value.");
    }

    @Override // androidx.navigation.NavDirections
    public final int getActionId() {
        return R.id.archive_cantonToWahlen;
    }

    @Override // androidx.navigation.NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("wahlId")) {
            bundle.putInt("wahlId", ((Integer) this.arguments.get("wahlId")).intValue());
        }
        if (this.arguments.containsKey("wahlTyp")) {
            WahlTyp wahlTyp = (WahlTyp) this.arguments.get("wahlTyp");
            // A null value also takes the Parcelable branch and is stored through putParcelable;
            // an enum WahlTyp that is not Parcelable reaches the Serializable branch, because Enum
            // implements Serializable.
            if (Parcelable.class.isAssignableFrom(WahlTyp.class) || wahlTyp == null) {
                bundle.putParcelable("wahlTyp", (Parcelable) Parcelable.class.cast(wahlTyp));
            } else if (Serializable.class.isAssignableFrom(WahlTyp.class)) {
                bundle.putSerializable("wahlTyp", (Serializable) Serializable.class.cast(wahlTyp));
            } else {
                throw new UnsupportedOperationException(WahlTyp.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
        }
        if (this.arguments.containsKey("wahltag")) {
            bundle.putString("wahltag", (String) this.arguments.get("wahltag"));
        }
        if (this.arguments.containsKey("openResults")) {
            bundle.putBoolean("openResults", ((Boolean) this.arguments.get("openResults")).booleanValue());
        }
        // An absent geoLevelNumber still produces an entry, so the receiving Bundle always has an
        // int under this key, -1 by default.
        if (this.arguments.containsKey("geoLevelNumber")) {
            bundle.putInt("geoLevelNumber", ((Integer) this.arguments.get("geoLevelNumber")).intValue());
        } else {
            bundle.putInt("geoLevelNumber", -1);
        }
        return bundle;
    }

    /**
     * Uses the same -1 default as getArguments, so the getter and the Bundle agree when the key is
     * missing.
     */
    public final int getGeoLevelNumber() {
        Integer geoLevelNumber = (Integer) this.arguments.get("geoLevelNumber");
        return geoLevelNumber != null ? geoLevelNumber.intValue() : -1;
    }

    /**
     * Unboxes without a null check, relying on the constructor having stored openResults.
     */
    public final boolean isOpenResults() {
        return ((Boolean) this.arguments.get("openResults")).booleanValue();
    }

    public final int getWahlId() {
        return ((Integer) this.arguments.get("wahlId")).intValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ArchiveCantonToWahlenAction archiveCantonToWahlenAction = (ArchiveCantonToWahlenAction) obj;
        // Each argument is compared by key presence first and then by value, in the same order the
        // Bundle is built.
        if (this.arguments.containsKey("wahlId") != archiveCantonToWahlenAction.arguments.containsKey("wahlId") || getWahlId() != archiveCantonToWahlenAction.getWahlId() || this.arguments.containsKey("wahlTyp") != archiveCantonToWahlenAction.arguments.containsKey("wahlTyp")) {
            return false;
        }
        if (getWahlTyp() != null) {
            if (!getWahlTyp().equals(archiveCantonToWahlenAction.getWahlTyp())) {
                return false;
            }
        } else if (archiveCantonToWahlenAction.getWahlTyp() != null) {
            return false;
        }
        if (this.arguments.containsKey("wahltag") != archiveCantonToWahlenAction.arguments.containsKey("wahltag")) {
            return false;
        }
        if (getWahltag() != null) {
            if (!getWahltag().equals(archiveCantonToWahlenAction.getWahltag())) {
                return false;
            }
        } else if (archiveCantonToWahlenAction.getWahltag() != null) {
            return false;
        }
        if (this.arguments.containsKey("openResults") != archiveCantonToWahlenAction.arguments.containsKey("openResults") || isOpenResults() != archiveCantonToWahlenAction.isOpenResults() || this.arguments.containsKey("geoLevelNumber") != archiveCantonToWahlenAction.arguments.containsKey("geoLevelNumber") || getGeoLevelNumber() != archiveCantonToWahlenAction.getGeoLevelNumber()) {
            return false;
        }
        return true;
    }

    public final WahlTyp getWahlTyp() {
        return (WahlTyp) this.arguments.get("wahlTyp");
    }

    public final String getWahltag() {
        return (String) this.arguments.get("wahltag");
    }

    @Override
    public final int hashCode() {
        // Hash accumulated in base 31: start with wahlId + 31, then multiply by 31 and add each
        // next value in turn (wahlTyp hash, wahltag hash, 1 or 0 for openResults, geoLevelNumber,
        // action id). With the two object hashes taken as 0, wahlId 1, openResults true and
        // geoLevelNumber -1, this gives 916133762 plus the action id.
        return (getGeoLevelNumber() + ((isOpenResults() ? 1 : 0) + ((((getWahlId() + 31) * 31) + (getWahlTyp() != null ? getWahlTyp().hashCode() : 0)) * 31 + (getWahltag() != null ? getWahltag().hashCode() : 0)) * 31) * 31) * 31 + R.id.archive_cantonToWahlen;
    }

    @Override
    public final String toString() {
        // Built from the getters, so an absent geoLevelNumber prints as -1.
        StringBuilder sb = new StringBuilder("ActionArchiveCantonToWahlen(actionId=");
        sb.append(R.id.archive_cantonToWahlen);
        sb.append("){wahlId=");
        sb.append(getWahlId());
        sb.append(", wahlTyp=");
        sb.append(getWahlTyp());
        sb.append(", wahltag=");
        sb.append(getWahltag());
        sb.append(", openResults=");
        sb.append(isOpenResults());
        sb.append(", geoLevelNumber=");
        sb.append(getGeoLevelNumber());
        sb.append("}");
        return sb.toString();
    }
}
