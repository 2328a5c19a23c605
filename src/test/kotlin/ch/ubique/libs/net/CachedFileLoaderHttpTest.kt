package ch.ubique.libs.net

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import ch.ubique.libs.apache.http.client.methods.HttpGet
import ch.ubique.libs.net.request.HttpPostGson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import voteinfo.api.PdfLoader

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CachedFileLoaderHttpTest {

    @Before
    fun setUpCache() {
        CachedFileLoader.setCacheDirectory(ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir)
        CachedFileLoader.setMaxCacheSize(1L shl 20)
    }

    @Test
    fun freshFileComesFromTheCache_expiredOneIsRevalidatedWithItsETag() {
        LocalHttpServer { exchange ->
            when {
                exchange.requestHeaders.getFirst("If-None-Match") == "\"v1\"" -> exchange.send(304, ByteArray(0))
                exchange.requestURI.path == "/fresh" -> exchange.send(200, "fresh pdf".toByteArray(), "Cache-Control" to "max-age=3600")
                else -> exchange.send(200, "old pdf".toByteArray(), "ETag" to "\"v1\"", "Expires" to "Thu, 01 Jan 1970 00:00:00 GMT")
            }
        }.use { server ->
            val fresh = PdfLoader(HttpGet(server.url("/fresh")))
            assertEquals("fresh pdf", fresh.load().readText())
            assertFalse(fresh.loadedFromCache())
            assertEquals("fresh pdf", fresh.load().readText())
            assertTrue(fresh.loadedFromCache())
            assertEquals(1, server.requests.size)

            val stale = PdfLoader(HttpGet(server.url("/stale")))
            stale.load()
            assertEquals("old pdf", stale.load().readText())
            assertEquals("\"v1\"", server.requests.last().headers["if-none-match"])
            assertTrue(stale.loadedFromCache())
        }
    }

    @Test
    fun asyncLoaderPostsJsonAndDeliversTheResultOnTheMainThread() {
        LocalHttpServer { it.send(200, "ignored".toByteArray()) }.use { server ->
            var delivered: Thread? = null
            AsyncLoader<Void, PingRequest>()
                .setResultCallback { _, _ -> delivered = Thread.currentThread() }
                .load(PingRequest(HttpPostGson(server.url("/v1/push/register"), mapOf("deviceId" to "d-1"))))
            repeat(200) {
                shadowOf(Looper.getMainLooper()).idle()
                if (delivered == null) Thread.sleep(25)
            }
            assertEquals(Looper.getMainLooper().thread, delivered)
            val request = server.requests.single()
            assertEquals("POST", request.method)
            assertEquals("application/json", request.headers["content-type"])
            assertEquals("{\"deviceId\":\"d-1\"}", request.body)
        }
    }
}
