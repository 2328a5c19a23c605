// Stand-in for the PDF view library's PDFView, whose pages are drawn by a native PDF engine that
// cannot run under Robolectric: only the members the app calls. load() opens the file with the
// platform's PdfRenderer and draws the default page scaled to the view's width.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;
import java.io.IOException;

/**
 * Renders only the chosen page into a bitmap that onDraw paints at the top left, whereas the
 * library's PDFView shows every page and lets the user scroll.
 */
public class PDFView extends View {
    private Bitmap page;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    private void open(File file, int defaultPage) {
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            int pageCount = renderer.getPageCount();
            if (pageCount > 0) {
                try (PdfRenderer.Page pdfPage = renderer.openPage(Math.max(0, Math.min(defaultPage, pageCount - 1)))) {
                    int width = Math.max(1, getResources().getDisplayMetrics().widthPixels);
                    int height = Math.max(1, pdfPage.getHeight() * width / Math.max(1, pdfPage.getWidth()));
                    page = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    page.eraseColor(Color.WHITE);
                    pdfPage.render(page, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.e("PDFView", "cannot open " + file, e);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (page != null) {
            canvas.drawBitmap(page, 0, 0, null);
        }
    }

    public class Configurator {
        private final File file;
        private int defaultPage;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            this.defaultPage = page;
            return this;
        }

        /**
         * This stub ignores the fit policy and the spacing, whereas the library uses them to fit
         * pages and to set the gap between them.
         */
        public Configurator pageFitPolicy(FitPolicy policy) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public void load() {
            open(file, defaultPage);
        }
    }
}
