package ch.bk.voteinfo

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.LoadParams
import android.graphics.pdf.RenderParams
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.FileInputStream
import java.io.IOException

/**
 * STAND-IN for the device's PDF engine (pdfium behind android.graphics.pdf.PdfRenderer, through the hidden
 * PdfProcessor), which Robolectric does not have: every PdfRenderer threw there. Registered for all tests in
 * robolectric.properties. It reads the page sizes (the /MediaBox of each /Type /Page object, else the document's
 * first one, in points) and draws no content: a rendered page keeps what the caller put in the bitmap.
 */
@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false)
class PdfiumStandIn {
    private var pageSizes: List<Pair<Int, Int>> = emptyList()

    @Implementation
    protected fun create(input: ParcelFileDescriptor, params: LoadParams?) {
        val text = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        if (!text.startsWith("%PDF-")) throw IOException("Unable to load the document!")
        val box = Regex("""/MediaBox\s*\[\s*([-\d.]+)\s+([-\d.]+)\s+([-\d.]+)\s+([-\d.]+)\s*]""")
        fun size(found: MatchResult) = found.groupValues.drop(1).map { it.toFloat() }.let { (x0, y0, x1, y1) -> Pair((x1 - x0).toInt(), (y1 - y0).toInt()) }
        val inherited = box.find(text)?.let(::size) ?: throw IOException("Unable to load the document!")
        pageSizes = Regex("""obj\b(.*?)\bendobj""", RegexOption.DOT_MATCHES_ALL).findAll(text).map { it.groupValues[1] }
            .filter { Regex("""/Type\s*/Page\b""").containsMatchIn(it) }
            .map { obj -> box.find(obj)?.let(::size) ?: inherited }.toList()
    }

    @Implementation
    protected fun getNumPages() = pageSizes.size

    @Implementation
    protected fun getPageWidth(index: Int) = pageSizes[index].first

    @Implementation
    protected fun getPageHeight(index: Int) = pageSizes[index].second

    @Implementation
    protected fun retainPage(index: Int) {}

    @Implementation
    protected fun releasePage(index: Int) {}

    @Implementation
    protected fun renderPage(index: Int, bitmap: Bitmap, clip: Rect?, transform: Matrix?, params: RenderParams?, hideTextAnnots: Boolean) {}

    @Implementation
    protected fun ensurePdfDestroyed() {}
}
