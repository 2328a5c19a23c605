/*
 * Wrappers for notification channel lookup and creation, RGB color spaces built from transfer
 * parameters, a job battery requirement, the configuration color mode, canvas clipping and
 * autofill importance.
 */
package app.compat.platform;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.RectF;
import android.view.View;

/**
 * Static wrappers around notification channel, color space, job, configuration,
 * canvas and autofill calls.
 */
public final class NotificationCompat {

    public static NotificationChannel getAvailabilityChannel(NotificationManager m) {
        // Uses the same id that ColorSpaceCompat.createAvailabilityChannel creates the channel
        // with. The lookup returns null when no channel with that id exists.
        return m.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createFcmFallbackChannel(String name) {
        // Uses default importance, unlike the high-importance availability channel.
        // StaticLayoutCompat.getFcmFallbackChannel reads this channel back by the same id.
        return new NotificationChannel("fcm_fallback_notification_channel", name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static ColorSpace.Rgb createRgbColorSpaceWithParams(String name, float[] primaries, float[] whitePoint,
            ColorSpace.Rgb.TransferParameters parameters) {
        return new ColorSpace.Rgb(name, primaries, whitePoint, parameters);
    }

    public static void setBatteryNotLowRequired(JobInfo.Builder b, boolean v) {
        b.setRequiresBatteryNotLow(v);
    }

    public static void setColorMode(Configuration c, int mode) {
        // Direct field write on the given Configuration object. Nothing is applied to the system
        // here.
        c.colorMode = mode;
    }

    public static void clipOutRectangle(Canvas c, RectF r) {
        // Subtracts the rectangle from the current clip, so later draws on this canvas skip that
        // area.
        c.clipOutRect(r);
    }

    public static void markImportantForAutofill(View v) {
        // Always marks the view as important for autofill.
        v.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }
}
