/*
 * Reads and writes a view's alpha, preferring the transition alpha and falling back to the regular
 * alpha. It also overwrites visibility bits in View's private flags field through reflection.
 * Fallback decisions and the reflected field are stored in static fields, so they are decided once
 * per process.
 */
package app.view.compat;

import android.annotation.SuppressLint;
import android.view.View;

import java.lang.reflect.Field;

public class ViewAlphaImpl {
    /**
     * Set after the first lookup attempt, whether or not it succeeded, so the reflective lookup is
     * never retried.
     */
    public static boolean viewFlagsFieldLookedUp;
    /**
     * Stays null if View has no mViewFlags field; setVisibilityFlags then does nothing.
     */
    public static Field viewFlagsField;

    // Uses the transition alpha until the platform method turns out to be missing.
    @SuppressLint("NewApi")
    public float getAlpha(View view) {
        // A NoSuchMethodError clears the static flag, so this call and every later call use the
        // regular alpha.
        if (useTransitionAlpha) {
            try {
                return TransitionAlphaApi.getTransitionAlpha(view);
            } catch (NoSuchMethodError e) {
                useTransitionAlpha = false;
            }
        }
        return view.getAlpha();
    }

    @SuppressLint("NewApi")
    public void setAlpha(View view, float alpha) {
        if (useTransitionAlpha) {
            try {
                TransitionAlphaApi.setTransitionAlpha(view, alpha);
                return;
            } catch (NoSuchMethodError e) {
                useTransitionAlpha = false;
            }
        }
        view.setAlpha(alpha);
    }

    // Replaces the visibility bits of the view's private mViewFlags field.
    @SuppressLint("SoonBlockedPrivateApi")
    public void setVisibilityFlags(View view, int flag) {
        if (!viewFlagsFieldLookedUp) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) { /* ignore */ }
            viewFlagsFieldLookedUp = true;
        }

        if (viewFlagsField != null) {
            try {
                int viewFlags = viewFlagsField.getInt(view);
                // Clears bits 2 and 3 (mask 0xC), then ORs in flag as given. For example, flags
                // 0x5 with flag 0x8 give (0x5 & ~0xC) | 0x8 = 0xD.
                viewFlags = (viewFlags & ~0xC) | flag;
                viewFlagsField.setInt(view, viewFlags);
            } catch (IllegalAccessException e) { /* ignore */ }
        }
    }

    /**
     * Keeping the platform calls in this nested class confines any missing-method error to the
     * call sites that catch it.
     */
    public static final class TransitionAlphaApi {

        public static float getTransitionAlpha(View view) {
            return view.getTransitionAlpha();
        }

        public static void setTransitionAlpha(View view, float alpha) {
            view.setTransitionAlpha(alpha);
        }
    }

    public static boolean useTransitionAlpha = true;
}
