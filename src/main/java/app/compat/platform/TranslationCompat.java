/*
 * Wrappers for reading translated text from a view translation response and setting extras on a
 * content info builder.
 */
package app.compat.platform;

import android.os.Bundle;
import android.view.ContentInfo;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationResponse;

/**
 * Static wrappers around view translation responses and content info extras.
 */
public final class TranslationCompat {

    public static TranslationResponseValue getTranslatedText(ViewTranslationResponse r) {
        // Reads the "android:text" key, which ContentLinkCompat.setTranslationRequestValue writes
        // requests with. Returns null when the response has no value there.
        return r.getValue("android:text");
    }

    public static void setContentExtras(ContentInfo.Builder b, Bundle e) {
        b.setExtras(e);
    }
}
