/*
 * Checks PdfLoader's cache validity. A response with max-age is served from the cache on the
 * second load without a request. A response that has already expired but carries an ETag is
 * revalidated with If-None-Match, and the cached body is used after a 304.
 */
package ch.ubique.libs.net

import ch.bk.voteinfo.AppTestRunner
import androidx.test.core.app.ApplicationProvider
import ch.ubique.libs.apache.http.client.methods.HttpGet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import voteinfo.api.PdfLoader

@RunWith(AppTestRunner::class)
class CacheValidityTest {

    @Test
    fun freshFileComesFromTheCache_expiredOneIsRevalidatedWithItsETag() {
        CachedFileLoader.setCacheDirectory(ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir)
        CachedFileLoader.setMaxCacheSize(1L shl 20)
        LocalHttpServer { exchange ->
            when {
                // Checked first so the revalidation of /stale gets 304, not a new body.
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
            // One request in total proves the second load never reached the server.
            assertEquals(1, server.requests.size)

            val stale = PdfLoader(HttpGet(server.url("/stale")))
            // The first load stores the body with an Expires in the past, so the next load must
            // revalidate.
            stale.load()
            assertEquals("old pdf", stale.load().readText())
            // LocalHttpServer lowercases header names, hence the lowercase key.
            assertEquals("\"v1\"", server.requests.last().headers["if-none-match"])
            assertTrue(stale.loadedFromCache())
        }
    }
}
