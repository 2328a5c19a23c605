/*
 * Single-call wrappers for content resolver asset opening, window insets building, render node
 * positioning, view dark mode, styleable attribute saving and socket session tickets. Insets
 * builders from newWindowInsetsBuilder start empty and are filled through the setBuilder… methods
 * in this package.
 */
package app.compat.platform;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.graphics.RenderNode;
import android.net.Uri;
import android.net.ssl.SSLSockets;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.io.FileNotFoundException;

import javax.net.ssl.SSLSocket;

/**
 * Static wrappers around content resolver, insets, render node, view and socket calls.
 */
public final class MiscPlatformCompat {

    public static AssetFileDescriptor openTypedAssetFile(ContentResolver r, Uri u, Bundle o) throws FileNotFoundException {
        return r.openTypedAssetFile(u, "image/*", o, null);
    }

    public static WindowInsets.Builder newWindowInsetsBuilder() {
        // Starts from empty insets. RenderNodeCompat.createWindowInsetsBuilder seeds its builder
        // from existing insets instead.
        return new WindowInsets.Builder();
    }

    public static void noOp() {}

    public static void setNodeTranslationX(RenderNode n, float v) {
        n.setTranslationX(v);
    }

    public static void offsetNodeLeftAndRight(RenderNode n, int amount) {
        // Shifts both the left and right edges by amount, so the node moves horizontally without
        // changing width.
        n.offsetLeftAndRight(amount);
    }

    public static void disableForceDark(View v) {
        // Always passes false, opting this view out of forced dark rendering.
        v.setForceDarkAllowed(false);
    }

    public static void setBuilderSystemGestureInsets(WindowInsets.Builder builder, Insets in) {
        builder.setSystemGestureInsets(in);
    }

    public static void saveStyleableAttributes(CoordinatorLayout v, Context ctx, int[] attrs, AttributeSet set, TypedArray a) {
        // Uses defStyleAttr 0 with a fixed default style resource.
        // RenderNodeCompat.saveStyleableAttributesWithStyle does the opposite: it takes
        // defStyleAttr and passes 0 for the resource.
        v.saveAttributeDataForStyleable(ctx, attrs, set, a, 0, 2132018292);
    }

    public static void enableSessionTickets(SSLSocket s) {
        // Always turns session tickets on for the given socket.
        SSLSockets.setUseSessionTickets(s, true);
    }
}
