/*
 * Sets the light navigation bar appearance through a WindowInsetsController.
 */
package app.compat.platform;

import android.view.WindowInsetsController;

/**
 * Static wrappers around WindowInsetsController system bar appearance.
 */
public final class SystemBarsCompat {

    public static void noOp() {}

    public static void setLightNavigationBars(WindowInsetsController c) {
        // The same bit is passed as both appearance and mask, so only the light navigation bars
        // flag turns on and other appearance bits keep their state.
        c.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
