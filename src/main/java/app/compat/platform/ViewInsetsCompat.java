/*
 * Wrappers for setting the notification delegate, setting render node scale and pivot, setting
 * insets builder values and saving styleable attribute data for RecyclerView and ViewPager2.
 */
package app.compat.platform;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.graphics.RenderNode;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Static wrappers around notification delegates, render node properties, insets builder
 * setters and styleable attribute saving.
 */
public final class ViewInsetsCompat {

    /**
     * Sets "com.google.android.gms" as the notification delegate.
     */
    public static void setGmsNotificationDelegate(NotificationManager nm) {
        // RenderNodePropertyCompat.clearNotificationDelegate undoes this.
        nm.setNotificationDelegate("com.google.android.gms");
    }

    public static void setNodeScaleY(RenderNode n, float v) {
        // Pairs with RenderNodeCompat.setNodeScaleX for the horizontal axis.
        n.setScaleY(v);
    }

    public static void setBuilderSystemWindowInsets(WindowInsets.Builder b, Insets in) {
        b.setSystemWindowInsets(in);
    }

    public static void saveRecyclerAttributes(RecyclerView r, Context ctx, int[] attrs, AttributeSet set, TypedArray a, int defStyleAttr) {
        // Passes the caller's defStyleAttr with 0 for the default style resource.
        r.saveAttributeDataForStyleable(ctx, attrs, set, a, defStyleAttr, 0);
    }

    public static void saveViewPagerAttributes(ViewPager2 v, Context ctx, int[] attrs, AttributeSet set, TypedArray a) {
        // Passes 0 for both defStyleAttr and the default style resource.
        v.saveAttributeDataForStyleable(ctx, attrs, set, a, 0, 0);
    }

    public static void setPivotX(RenderNode n, float v) {
        // The pivot is the point that rotation and scale on this node are applied around.
        n.setPivotX(v);
    }

    public static void setBuilderMandatoryGestureInsets(WindowInsets.Builder b, Insets in) {
        b.setMandatorySystemGestureInsets(in);
    }
}
