/*
 * Wrappers for reading process exit history, creating window insets animations and setting system
 * bar appearance. The appearance methods each pass the same value as mask and appearance, so each
 * one changes only its own bits.
 */
package app.compat.platform;

import android.app.ActivityManager;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

import java.util.List;

/**
 * Static wrappers around process exit reasons, WindowInsetsAnimation and system bar appearance.
 */
public final class WindowInsetsCompat {

    public static List<android.app.ApplicationExitInfo> getHistoricalProcessExitReasonsList(ActivityManager am) {
        // A null package means the calling package, pid 0 means all processes and maxNum 0 means
        // no limit on entries.
        return am.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static WindowInsetsAnimation createWindowInsetsAnimation(int types, Interpolator i, long d) {
        // types is an insets type mask, i interpolates progress and d is the duration.
        return new WindowInsetsAnimation(types, i, d);
    }

    public static void setLightStatusBars(WindowInsetsController c) {
        // The light status bars bit is passed as both appearance and mask, so other appearance
        // bits are left as they are.
        c.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    /** An empty mask leaves the current appearance unchanged. */
    public static void setEmptySystemBarsAppearance(WindowInsetsController c) {
        c.setSystemBarsAppearance(0, 0);
    }
}
