/*
 * Navigation directions for the action to the elections screen. The constructor stores the
 * election id, type, day and open-results flag in a map, and getArguments turns that map into a
 * Bundle for the navigation component. equals, hashCode and toString read the same map through the
 * getters. geoLevelNumber has no constructor parameter and reads as -1 unless the public map holds
 * it.
 */
package app.vote.overview;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import ch.bk.voteinfo.R;
import ch.bk.voteinfo.model.wahlen.overview.WahlTyp;

import java.io.Serializable;
import java.util.HashMap;

public final class WahlenNavigationArgs implements NavDirections {
    /**
     * The constructor sets the keys wahlId, wahlTyp, wahltag and openResults; the map reference is
     * final, but its contents can still change.
     */
    public final HashMap arguments = new HashMap();

    public WahlenNavigationArgs(int wahlId, WahlTyp wahlTyp, String wahltag, boolean openResults) {
        arguments.put("wahlId", wahlId);
        // A null wahlTyp or wahltag is rejected, so after construction both hold non-null values.
        if (wahlTyp == null) {
            throw new IllegalArgumentException("Argument \"wahlTyp\" is marked as non-null but was passed a null value.");
        }
        arguments.put("wahlTyp", wahlTyp);
        if (wahltag == null) {
            throw new IllegalArgumentException("Argument \"wahltag\" is marked as non-null but was passed a null value.");
        }
        arguments.put("wahltag", wahltag);
        arguments.put("openResults", openResults);
    }

    @Override
    public final int getActionId() {
        return R.id.action_votesFragment_to_wahlenFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (arguments.containsKey("wahlId")) {
            bundle.putInt("wahlId", ((Integer) arguments.get("wahlId")).intValue());
        }
        if (arguments.containsKey("wahlTyp")) {
            WahlTyp wahlTyp = (WahlTyp) arguments.get("wahlTyp");
            // Picks the Bundle method from the declared type. A Parcelable WahlTyp or a null value
            // goes through putParcelable; otherwise a Serializable type, which includes any Java
            // enum, goes through putSerializable; a type that is neither throws.
            if (Parcelable.class.isAssignableFrom(WahlTyp.class) || wahlTyp == null) {
                bundle.putParcelable("wahlTyp", (Parcelable) Parcelable.class.cast(wahlTyp));
            } else if (Serializable.class.isAssignableFrom(WahlTyp.class)) {
                bundle.putSerializable("wahlTyp", (Serializable) Serializable.class.cast(wahlTyp));
            } else {
                throw new UnsupportedOperationException(WahlTyp.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("wahltag")) {
            bundle.putString("wahltag", (String) arguments.get("wahltag"));
        }
        if (arguments.containsKey("openResults")) {
            bundle.putBoolean("openResults", ((Boolean) arguments.get("openResults")).booleanValue());
        }
        // Without a geoLevelNumber entry the bundle still carries the key, set to -1, matching
        // getGeoLevelNumber.
        if (arguments.containsKey("geoLevelNumber")) {
            bundle.putInt("geoLevelNumber", ((Integer) arguments.get("geoLevelNumber")).intValue());
        } else {
            bundle.putInt("geoLevelNumber", -1);
        }
        return bundle;
    }

    public final int getGeoLevelNumber() {
        Integer geoLevelNumber = (Integer) arguments.get("geoLevelNumber");
        return geoLevelNumber != null ? geoLevelNumber.intValue() : -1;
    }

    public final boolean getOpenResults() {
        return ((Boolean) arguments.get("openResults")).booleanValue();
    }

    public final int getWahlId() {
        return ((Integer) arguments.get("wahlId")).intValue();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || WahlenNavigationArgs.class != o.getClass()) {
            return false;
        }
        WahlenNavigationArgs that = (WahlenNavigationArgs) o;
        if (arguments.containsKey("wahlId") != that.arguments.containsKey("wahlId")) {
            return false;
        }
        // Each value is compared only after its key's presence matches. For example, a map holding
        // geoLevelNumber -1 is unequal to one without that key, even though both getters return
        // -1.
        if (getWahlId() != that.getWahlId()) {
            return false;
        }
        if (arguments.containsKey("wahlTyp") != that.arguments.containsKey("wahlTyp")) {
            return false;
        }
        if (getWahlTyp() != null ? !getWahlTyp().equals(that.getWahlTyp()) : that.getWahlTyp() != null) {
            return false;
        }
        if (arguments.containsKey("wahltag") != that.arguments.containsKey("wahltag")) {
            return false;
        }
        if (getWahltag() != null ? !getWahltag().equals(that.getWahltag()) : that.getWahltag() != null) {
            return false;
        }
        if (arguments.containsKey("openResults") != that.arguments.containsKey("openResults")) {
            return false;
        }
        if (getOpenResults() != that.getOpenResults()) {
            return false;
        }
        if (arguments.containsKey("geoLevelNumber") != that.arguments.containsKey("geoLevelNumber")) {
            return false;
        }
        return getGeoLevelNumber() == that.getGeoLevelNumber();
    }

    public final WahlTyp getWahlTyp() {
        return (WahlTyp) arguments.get("wahlTyp");
    }

    public final String getWahltag() {
        return (String) arguments.get("wahltag");
    }

    @Override
    public final int hashCode() {
        // Combines the fields in equals order with factor 31, starting from wahlId + 31. For
        // example, wahlId 2 gives (2 + 31) * 31 = 1023 before the wahlTyp hash is added; the
        // action id is added last.
        int result = (((getWahlId() + 31) * 31 + (getWahlTyp() != null ? getWahlTyp().hashCode() : 0)) * 31 + (getWahltag() != null ? getWahltag().hashCode() : 0)) * 31;
        result = ((getOpenResults() ? 1 : 0) + result) * 31;
        return (getGeoLevelNumber() + result) * 31 + R.id.action_votesFragment_to_wahlenFragment;
    }

    @Override
    public final String toString() {
        // Lists each argument through its getter, so a missing geoLevelNumber prints as -1.
        return "ActionVorlagenHostToWahlen(actionId=2131296346){wahlId=" + getWahlId() + ", wahlTyp=" + getWahlTyp() + ", wahltag=" + getWahltag() + ", openResults=" + getOpenResults() + ", geoLevelNumber=" + getGeoLevelNumber() + "}";
    }
}
