/*
 * Returns a fresh LineBreakConfig builder, whose result can go to
 * BackCallbackCompat.setBuilderLineBreakConfig.
 */
package app.compat.platform;

import android.graphics.text.LineBreakConfig;

/**
 * Static wrapper around LineBreakConfig.Builder.
 */
public final class LineBreakCompat {

    public static LineBreakConfig.Builder createLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }
}
