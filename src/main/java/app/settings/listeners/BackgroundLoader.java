/*
 * Runs one of two background jobs, chosen by kind, with two untyped arguments whose types depend
 * on that kind. Kind 0 casts them to a settings fragment and a language code, stores the code,
 * clears the settings model's dirty flag and refreshes push subscriptions. Every other kind casts
 * them to a file download request and an image view, then renders the requested PDF page to a
 * white bitmap as wide as the view.
 */
package app.settings.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.widget.ImageView;

import ch.bk.voteinfo.Application;
import ch.bk.voteinfo.push.PushService;
import ch.bk.voteinfo.settings.SettingsFragment;
import ch.ubique.libs.net.Loader;
import ch.ubique.libs.utils.ViewUtil;

import information.item.FileDownloadRequest;

import app.pdf.ComposeLayoutHelper;
import app.ui2.LanguageCode;

import app.votes.viewmodel.SettingsViewModel;

import java.io.IOException;

/**
 * Kind 0 stores the chosen language; any other kind renders a PDF page into a bitmap.
 */
public final class BackgroundLoader implements Loader<Object> {

    /**
     * Holds the SettingsFragment for kind 0 and the FileDownloadRequest for any other kind, and is
     * cast without checks.
     */
    public final Object first;

    public final int kind;

    /**
     * Holds the LanguageCode for kind 0 and the target ImageView for any other kind.
     */
    public final Object second;

    public BackgroundLoader(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override public final Object load() throws IOException, InterruptedException {
        switch (kind) {
            case 0:
                SettingsFragment fragment = (SettingsFragment) first;
                LanguageCode code = (LanguageCode) second;


                Context context = fragment.requireContext();
                String languageCode = code.toString();
                // apply() writes to disk asynchronously.
                SharedPreferences sharedPreferences = context.getSharedPreferences("language", Context.MODE_PRIVATE);
                sharedPreferences.edit().putString("languageCode", languageCode).apply();
                // The new language has been stored, so the settings model no longer counts as
                // having unsaved changes.
                fragment.settingsViewModel.getValue().dirty = false;
                // Push subscriptions are refreshed after the store, presumably so they can follow
                // the newly saved language.
                PushService.refreshSubscriptions(Application.getAppContext());
                return null;
            default:
                final FileDownloadRequest request = (FileDownloadRequest) this.first;
                final ImageView v = (ImageView) this.second;
                // Locking on the class object serialises PDF rendering across all loader instances
                // in the process, not just this one.
                synchronized (FileDownloadRequest.class) {
                    PdfRenderer renderer = ComposeLayoutHelper.openRenderer(request.file);
                    try {
                        PdfRenderer.Page page = renderer.openPage(request.pageIndex);
                        try {
                            // This blocks until the view has been laid out, because an unlaid view
                            // reports width 0 and would give a 0-wide bitmap.
                            ViewUtil.waitUntilViewLayouted(v);
                            int width = v.getWidth();
                            // Keeps the page's aspect ratio; multiplying before dividing keeps
                            // precision, e.g. a 612x792 page in a 1080-wide view gives
                            // 792*1080/612 = 1397.
                            int height = page.getHeight() * width / page.getWidth();

                            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            // The page is drawn over opaque white; otherwise areas the page leaves
                            // unpainted would stay transparent.
                            bmp.eraseColor(Color.WHITE);
                            page.render(bmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                            return bmp;
                        } finally {
                            // The page is closed before the renderer, because a renderer cannot be
                            // closed while one of its pages is still open.
                            page.close();
                        }
                    } finally {
                        renderer.close();
                    }
                }
        }
    }
}
