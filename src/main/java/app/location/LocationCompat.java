/*
 * Static pass-throughs that read the GNSS hardware model name, the GNSS hardware year and the
 * location-enabled setting from a LocationManager, forwarding the given manager unchanged.
 */
package app.location;

import android.location.LocationManager;

import java.util.WeakHashMap;

public final class LocationCompat {
    public static final int NO_FLAGS;

    static {
        // Assigned in the static block rather than at the declaration, so NO_FLAGS is not a
        // compile-time constant.
        NO_FLAGS = 0;
        new WeakHashMap<>();
    }

    public static final class LocationInfo {
        public static String getGnssHardwareModel(LocationManager locationManager) {
            return locationManager.getGnssHardwareModelName();
        }

        public static int getGnssHardwareYear(LocationManager locationManager) {
            return locationManager.getGnssYearOfHardware();
        }

        public static boolean isLocationOn(LocationManager locationManager) {
            return locationManager.isLocationEnabled();
        }
    }
}
