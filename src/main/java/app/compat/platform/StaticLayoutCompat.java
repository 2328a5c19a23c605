/*
 * Wrappers for notification channel lookup and creation, bitmap creation in a chosen color space
 * and StaticLayout justification.
 */
package app.compat.platform;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.text.StaticLayout;

/**
 * Static wrappers around notification channels, color space bitmaps and StaticLayout.Builder.
 */
public final class StaticLayoutCompat {

    public static NotificationChannel getFcmFallbackChannel(NotificationManager m) {
        // Returns the channel created by NotificationCompat.createFcmFallbackChannel, or null if
        // it has not been created.
        return m.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static NotificationChannel createVoteInfoChannel(CharSequence channelName) {
        // Creates the channel under the fixed id "VoteInfo" at default importance.
        return new NotificationChannel("VoteInfo", channelName, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config, boolean hasAlpha, ColorSpace colorSpace) {
        // No DisplayMetrics are passed. hasAlpha and colorSpace go to the platform unchanged.
        return Bitmap.createBitmap(null, width, height, config, hasAlpha, colorSpace);
    }

    public static void noOp() {}

    public static void setLayoutJustificationMode(StaticLayout.Builder b, int mode) {
        // mode is one of the Layout justification constants.
        b.setJustificationMode(mode);
    }
}
