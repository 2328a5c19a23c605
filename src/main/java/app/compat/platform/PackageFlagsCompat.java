/*
 * Wrappers for building resolve-info flags, measuring single-line text and reading a typed
 * Messenger extra from an intent.
 */
package app.compat.platform;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Messenger;
import android.text.BoringLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;

/**
 * Static wrappers around resolve info flags, boring layout metrics and typed intent extras.
 */
public final class PackageFlagsCompat {

    public static PackageManager.ResolveInfoFlags createResolveInfoFlags() {
        // Sets only the MATCH_DEFAULT_ONLY flag.
        return PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY);
    }

    public static BoringLayout.Metrics detectBoringMetrics(CharSequence t, TextPaint paint, TextDirectionHeuristic h) {
        // Passes true for fallback line spacing and null for reusable metrics. The call returns
        // null when the text cannot be laid out as one boring line.
        return BoringLayout.isBoring(t, paint, h, true, null);
    }

    public static Object getClientCallbackMessenger(Intent i) {
        // Typed lookup of a Messenger extra, which returns null when the extra is absent. The
        // return type is widened to Object.
        return i.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

}
