package ch.ubique.libs.utils;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

@SuppressWarnings("unused")
public class AccessibilityUtil {

    /**
     * Checks for accessibility (screen reader & talk back) to be enabled.
     *
     * @param context context
     * @return true to optimize view-layout for accessibility
     */
    public static boolean isAccessibilityActive(final Context context) {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return am != null && am.isEnabled() && am.isTouchExplorationEnabled();
    }

}
