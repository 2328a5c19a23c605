/*
 * Wrappers that set job scheduling constraints and toggle fallback line spacing on a StaticLayout
 * builder.
 */
package app.compat.platform;

import android.app.job.JobInfo;
import android.net.NetworkRequest;
import android.text.StaticLayout;

/**
 * Static wrappers around JobInfo.Builder setters and StaticLayout.Builder fallback line spacing.
 */
public final class JobCompat {

    public static void setForegroundImportant(JobInfo.Builder b) {
        // Always passes true. Nothing here clears the flag again.
        b.setImportantWhileForeground(true);
    }

    public static void setRequiredNetworkRequest(JobInfo.Builder b, NetworkRequest r) {
        b.setRequiredNetwork(r);
    }

    public static void setFallbackLineSpacingEnabled(StaticLayout.Builder b, boolean v) {
        b.setUseLineSpacingFromFallbacks(v);
    }
}
