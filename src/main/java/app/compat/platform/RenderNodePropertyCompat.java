/*
 * Wrappers for creating blend mode color filters, clearing the notification delegate, setting
 * render node properties and setting insets builder values.
 */
package app.compat.platform;

import android.app.NotificationManager;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

/**
 * Static wrappers around blend mode filters, notification delegates, render node
 * properties and insets builder setters.
 */
public final class RenderNodePropertyCompat {

    public static BlendModeColorFilter createBlendModeColorFilter(int color, BlendMode mode) {
        // color is a packed ARGB int that the filter combines with drawn content using mode.
        return new BlendModeColorFilter(color, mode);
    }

    public static void clearNotificationDelegate(NotificationManager m) {
        // Null clears any delegate, undoing ViewInsetsCompat.setGmsNotificationDelegate.
        m.setNotificationDelegate(null);
    }

    public static void setCameraDistanceValue(RenderNode n, float v) {
        n.setCameraDistance(v);
    }

    public static void setSpotShadowColorValue(RenderNode n, int v) {
        // v is a packed color int for the shadow cast by spot lights.
        n.setSpotShadowColor(v);
    }

    public static void setClipToBoundsEnabled(RenderNode n, boolean v) {
        // When false, the node's content may draw outside its bounds.
        n.setClipToBounds(v);
    }

    public static void setBuilderTappableInsets(WindowInsets.Builder b, Insets in) {
        // Intended for builders from MiscPlatformCompat.newWindowInsetsBuilder or
        // RenderNodeCompat.createWindowInsetsBuilder; build must be called afterwards for the
        // value to appear in insets.
        b.setTappableElementInsets(in);
    }

    public static void setBuilderStableInsets(WindowInsets.Builder b, Insets in) {
        b.setStableInsets(in);
    }

    public static void setAlphaValue(RenderNode n, float a) {
        // a is the node's opacity, applied when the node is drawn.
        n.setAlpha(a);
    }
}
