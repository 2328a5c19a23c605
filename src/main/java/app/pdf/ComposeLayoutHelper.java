package app.pdf;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import ch.ubique.libs.net.AsyncLoaderR;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Post-processes a downloaded PDF: the height-to-width ratio of each page (kinds 19, 20 and
 * others alike). Its library-internal parts stand in ComposeLayoutHelperInternals.
 */
public final class ComposeLayoutHelper implements AsyncLoaderR.ResultPostProcessor {
    // Selects which of the shared implementations below is used.
    public final int kind;

    public ComposeLayoutHelper(int i) {
        this.kind = i;
    }

    /** Opens the PDF read-only; the file descriptor is closed again when the renderer can't be made. */
    public static PdfRenderer openRenderer(File file) throws IOException {
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        try {
            return new PdfRenderer(fd);
        } catch (IOException | RuntimeException e) {
            fd.close();
            throw e;
        }
    }

    @Override
    public Object onResultPostProcess(Object obj, Object obj2) throws IOException {
        int kind = this.kind;
        File file = (File) obj;
        switch (kind) {
            case 19:
            default:
                {
                    PdfRenderer renderer = openRenderer(file);
                    try {
                        int pageCount = renderer.getPageCount();
                        ArrayList list = new ArrayList<>(pageCount);
                        for (int i = 0; i < pageCount; i++) {
                            PdfRenderer.Page page = renderer.openPage(i);
                            try {
                                list.add(Float.valueOf((float) page.getHeight() / page.getWidth()));
                            } finally {
                                // PdfRenderer allows only one open page at a time, so each page must be
                                // closed before the next openPage.
                                page.close();
                            }
                        }
                        return list;
                    } finally {
                        renderer.close();
                    }
                }
        }
    }
}
