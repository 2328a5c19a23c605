/*
 * Wrappers that clear a render node effect, set a content link URI and attach a text value to a
 * view translation request.
 */
package app.compat.platform;

import android.graphics.RenderNode;
import android.net.Uri;
import android.view.ContentInfo;
import android.view.translation.TranslationRequestValue;
import android.view.translation.ViewTranslationRequest;

/**
 * Static wrappers around render effects, content info links and view translation requests.
 */
public final class ContentLinkCompat {

    public static void clearRenderEffect(RenderNode n) {
        // Passing null removes any effect set earlier on the node.
        n.setRenderEffect(null);
    }

    public static void setContentLinkUri(ContentInfo.Builder b, Uri u) {
        b.setLinkUri(u);
    }

    public static void setTranslationRequestValue(ViewTranslationRequest.Builder b, TranslationRequestValue v) {
        // Stores the value under the "android:text" key. TranslationCompat.getTranslatedText reads
        // response values with that same key, so the two keys must match.
        b.setValue("android:text", v);
    }
}
