/*
 * Wrappers for building a BoringLayout with fallback line spacing, creating editor bounds builders
 * and reading a typed Serializable from a bundle.
 */
package app.compat.platform;

import android.os.Bundle;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.inputmethod.EditorBoundsInfo;

import java.io.Serializable;

/**
 * Static wrappers around boring layouts, editor bounds info and typed bundle lookups.
 */
public final class TextLayoutCompat {

    public static BoringLayout createBoringLayout(CharSequence source, TextPaint paint, int width,
            Layout.Alignment align, float spacingMult, float spacingAdd, BoringLayout.Metrics metrics,
            boolean includePad, boolean fallbackLineSpacing, TextUtils.TruncateAt ellipsize, int ellipsizedWidth) {
        // The argument order differs from this method's own: fallbackLineSpacing moves to the end,
        // after ellipsize and ellipsizedWidth, to match the platform constructor.
        return new BoringLayout(source, paint, width, align, spacingMult, spacingAdd, metrics,
                includePad, ellipsize, ellipsizedWidth, fallbackLineSpacing);
    }

    public static EditorBoundsInfo.Builder createEditorBoundsInfoBuilder() {
        return new EditorBoundsInfo.Builder();
    }

    public static Serializable getSerializableCompat(Bundle b, String key) {
        // Typed lookup that returns null when the key is absent.
        return b.getSerializable(key, Serializable.class);
    }
}
