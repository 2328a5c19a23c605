/*
 * Navigation directions that carry the arguments for one action as a key-to-value map and turn
 * them into a Bundle when the navigation runs. The constructor stores wahlId, wahlTyp, wahltag and
 * openResults, and rejects a null wahlTyp or wahltag. The typed getters read back from the same
 * map, and geoLevelNumber falls back to -1 when absent. equals, hashCode and toString all go
 * through those getters, so they agree on what counts as the same directions.
 */
package app.favorites;

import androidx.navigation.NavDirections;

import android.os.Bundle;
import android.os.Parcelable;

import ch.bk.voteinfo.R;
import ch.bk.voteinfo.model.wahlen.overview.WahlTyp;

import java.io.Serializable;
import java.util.HashMap;

public final class FavoritesToWahlenArgs implements NavDirections {
    /**
     * Keys double as the Bundle keys in getArguments, so a key renamed here must be renamed in
     * every getter and in getArguments as well.
     */
    public final HashMap args = new HashMap();

    @SuppressWarnings("unchecked")
    public FavoritesToWahlenArgs(
            int wahlId, WahlTyp wahlTyp, String wahltag,
            boolean openResults) {
        // wahlId is stored before the null checks, but an exception leaves no usable object, so a
        // constructed instance always holds all four keys.
        this.args.put("wahlId", wahlId);
        if (wahlTyp == null) {
            throw new IllegalArgumentException(
                    "Argument \"wahlTyp\" is marked as non-null but was passed a null value.");
        }
        this.args.put("wahlTyp", wahlTyp);
        if (wahltag == null) {
            throw new IllegalArgumentException(
                    "Argument \"wahltag\" is marked as non-null but was passed a null value.");
        }
        this.args.put("wahltag", wahltag);
        this.args.put("openResults", openResults);
    }

    public int getWahlId() {
        // Unboxes the stored Integer; if the key were missing, the unboxing would throw
        // NullPointerException rather than return a default.
        return (int) args.get("wahlId");
    }

    public WahlTyp getWahlTyp() {
        return (WahlTyp) args.get("wahlTyp");
    }

    public String getWahltag() {
        return (String) args.get("wahltag");
    }

    public boolean getOpenResults() {
        return (boolean) args.get("openResults");
    }

    public int getGeoLevelNumber() {
        // The constructor never stores geoLevelNumber, so right after construction this returns
        // -1.
        return args.containsKey("geoLevelNumber") ? (int) args.get("geoLevelNumber") : -1;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (args.containsKey("wahlId")) {
            int wahlId = (int) args.get("wahlId");
            __result.putInt("wahlId", wahlId);
        }
        if (args.containsKey("wahlTyp")) {
            WahlTyp wahlTyp = (WahlTyp) args.get("wahlTyp");
            // The test is on the declared class WahlTyp, not on the value: a Parcelable class (or
            // a null value) goes in with putParcelable, otherwise with putSerializable; an enum
            // takes the Serializable path because every Java enum implements Serializable.
            if (Parcelable.class.isAssignableFrom(WahlTyp.class) || wahlTyp == null) {
                __result.putParcelable("wahlTyp", (Parcelable) Parcelable.class.cast(wahlTyp));
            } else if (Serializable.class.isAssignableFrom(WahlTyp.class)) {
                __result.putSerializable("wahlTyp", Serializable.class.cast(wahlTyp));
            } else {
                throw new UnsupportedOperationException(
                        WahlTyp.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (args.containsKey("wahltag")) {
            String wahltag = (String) args.get("wahltag");
            __result.putString("wahltag", wahltag);
        }
        if (args.containsKey("openResults")) {
            boolean openResults = (boolean) args.get("openResults");
            __result.putBoolean("openResults", openResults);
        }
        if (args.containsKey("geoLevelNumber")) {
            int geoLevelNumber = (int) args.get("geoLevelNumber");
            __result.putInt("geoLevelNumber", geoLevelNumber);
        } else {
            // geoLevelNumber is always written, so the receiver finds -1 instead of a missing
            // entry.
            __result.putInt("geoLevelNumber", -1);
        }
        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.action_Tab_Favorites_to_Wahlen;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        FavoritesToWahlenArgs that = (FavoritesToWahlenArgs) object;
        // Presence of each key is compared before its value, so one instance lacking
        // geoLevelNumber (getter -1) and another holding -1 are not equal, although their getters
        // agree.
        if (args.containsKey("wahlId") != that.args.containsKey("wahlId")) {
            return false;
        }
        if (getWahlId() != that.getWahlId()) {
            return false;
        }
        if (args.containsKey("wahlTyp") != that.args.containsKey("wahlTyp")) {
            return false;
        }
        if (getWahlTyp() != null ? !getWahlTyp().equals(that.getWahlTyp()) : that.getWahlTyp()
                != null) {
            return false;
        }
        if (args.containsKey("wahltag") != that.args.containsKey("wahltag")) {
            return false;
        }
        if (getWahltag() != null ? !getWahltag().equals(that.getWahltag()) : that.getWahltag()
                != null) {
            return false;
        }
        if (args.containsKey("openResults") != that.args.containsKey("openResults")) {
            return false;
        }
        if (getOpenResults() != that.getOpenResults()) {
            return false;
        }
        if (args.containsKey("geoLevelNumber") != that.args.containsKey("geoLevelNumber")) {
            return false;
        }
        if (getGeoLevelNumber() != that.getGeoLevelNumber()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Combines the same fields as equals with the 31-multiplier scheme; the action id is the
        // same for every instance, so adding it keeps equal objects at equal hashes.
        result = 31 * result + getWahlId();
        result = 31 * result + (getWahlTyp() != null ? getWahlTyp().hashCode() : 0);
        result = 31 * result + (getWahltag() != null ? getWahltag().hashCode() : 0);
        result = 31 * result + (getOpenResults() ? 1 : 0);
        result = 31 * result + getGeoLevelNumber();
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionTabFavoritesToWahlen(actionId=" + getActionId() + "){"
                + "wahlId=" + getWahlId()
                + ", wahlTyp=" + getWahlTyp()
                + ", wahltag=" + getWahltag()
                + ", openResults=" + getOpenResults()
                + ", geoLevelNumber=" + getGeoLevelNumber()
                + "}";
    }
}
