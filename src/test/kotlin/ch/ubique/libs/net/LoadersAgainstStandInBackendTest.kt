/*
 * Runs the app's loaders against StandInBackendRule's server rather than a bespoke one. One test
 * checks that a ballot PDF is downloaded into CachedFileLoader's directory byte for byte. The
 * other posts a push registration through AsyncLoader and checks the JSON body the backend
 * recorded and the thread the result callback ran on.
 */
package ch.ubique.libs.net

import ch.bk.voteinfo.AppTestRunner
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import ch.bk.voteinfo.Backend
import ch.bk.voteinfo.StandInBackendRule
import ch.ubique.libs.apache.http.client.methods.HttpGet
import ch.ubique.libs.net.request.HttpPostGson
import ch.ubique.libs.utils.StringUtil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import voteinfo.api.PdfLoader
import java.io.File

@RunWith(AppTestRunner::class)
class LoadersAgainstStandInBackendTest {

    @get:Rule
    val backend = StandInBackendRule()

    @Test
    fun pdfOfABallotComponentIsDownloadedIntoTheFileCache() {
        val cacheDir = ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir
        CachedFileLoader.setCacheDirectory(cacheDir)
        CachedFileLoader.setMaxCacheSize(1L shl 20)
        // The file name is URL-encoded before it becomes part of the path.
        val pdf = PdfLoader(HttpGet(Backend.url("v5/1001/" + StringUtil.urlEncode("erlaeuterung.pdf")))).load()

        // Cached files land in the ubq subfolder of the cache directory.
        assertEquals(File(cacheDir, "ubq"), pdf.parentFile)
        // The relative path resolves against the working directory of the test run.
        assertArrayEquals(File("stubs/backend/data/v5/1001/erlaeuterung.pdf").readBytes(), pdf.readBytes())
        // The only cached file, so the used size equals its length.
        assertEquals(pdf.length(), CachedFileLoader.getCacheUsedSize())
    }

    @Test
    fun pushRegistrationIsPostedAsJson_theResultArrivesOnTheMainThread() {
        var delivered: Thread? = null
        AsyncLoader<Void, PingRequest>()
            .setResultCallback { _, _ -> delivered = Thread.currentThread() }
            .load(PingRequest(HttpPostGson(Backend.url("v1/push/register"), mapOf("deviceId" to "d-1"))))
        // Up to 200 rounds: each idles the paused main looper so a posted callback can run, and
        // sleeps 25 ms while nothing has arrived.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (delivered == null) Thread.sleep(25)
        }
        assertEquals(Looper.getMainLooper().thread, delivered)
        // Gson writes the map as compact JSON, which the backend recorded verbatim.
        assertEquals(listOf("{\"deviceId\":\"d-1\"}"), backend.posts("/v1/push/register"))
    }
}
