/*
 * Holds one process-wide implementation chosen by SDK level and exposes it through static helpers
 * for bounds and visibility, plus an animatable transition-alpha Property. All calls go through
 * the static impl field, which the first static block sets when the class is initialised.
 */
package app.view.compat;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

public final class ViewUtils2 {

    static {
        // Static blocks and field initialisers run in textual order, so impl is assigned here
        // before any property below can use it.
        if (Build.VERSION.SDK_INT >= 29) {
            // ViewUtilsApi29 must be assignable to ViewUtilsApi23 for this assignment to compile.
            impl = new ViewUtilsApi29();
        } else {
            impl = new ViewUtilsApi23();
        }
    }

    /**
     * This field has no initialiser, so the value assigned in the static block above is not
     * overwritten.
     */
    public static ViewUtilsApi23 impl;

    public static final Property<View, Float> TRANSITION_ALPHA = new Property<View, Float>(Float.class, "translationAlpha") {

        @Override
        public Float get(View object) {
            return impl.getAlpha(object);
        }

        @Override
        public void set(View object, Float value) {
            // The Float is unboxed when passed on, so setting null throws a NullPointerException.
            impl.setAlpha(object, value);
        }
    };

    static {
        new Property<View, Rect>(Rect.class, "clipBounds") {
            @Override
            public Rect get(View object) {
                return object.getClipBounds();
            }

            @Override
            public void set(View object, Rect value) {
                object.setClipBounds(value);
            }
        };
    }

    public static void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
        impl.setLeftTopRightBottom(v, left, top, right, bottom);
    }

    /**
     * The visibility value is written straight into the view's private flags rather than through
     * setVisibility.
     */
    public static void setVisibility(View v, int visibility) {
        impl.setVisibilityFlags(v, visibility);
    }
}
