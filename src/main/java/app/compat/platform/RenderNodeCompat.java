/*
 * Wrappers for copying window insets into a builder, setting render node rotation and scale,
 * toggling overlapping rendering and saving a CoordinatorLayout's styleable attribute data.
 */
package app.compat.platform;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RenderNode;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Static wrappers around insets builder, render node and styleable attribute calls.
 */
public final class RenderNodeCompat {

    public static WindowInsets.Builder createWindowInsetsBuilder(WindowInsets wi) {
        // Seeds the builder from the given insets, so later setters change only the parts they
        // touch.
        return new WindowInsets.Builder(wi);
    }

    public static void setNodeRotationX(RenderNode n, float v) {
        n.setRotationX(v);
    }

    public static void saveStyleableAttributesWithStyle(CoordinatorLayout v, Context ctx, int[] attrs, AttributeSet set, TypedArray a, int defStyleAttr) {
        // Passes the caller's defStyleAttr and 0 for the default style resource.
        // MiscPlatformCompat.saveStyleableAttributes uses the reverse.
        v.saveAttributeDataForStyleable(ctx, attrs, set, a, defStyleAttr, 0);
    }

    public static boolean setOverlappingRenderingEnabled(RenderNode n) {
        // Always enables overlapping rendering. The returned boolean comes straight from the
        // platform setter.
        return n.setHasOverlappingRendering(true);
    }

    public static void setNodeScaleX(RenderNode n, float v) {
        n.setScaleX(v);
    }
}
