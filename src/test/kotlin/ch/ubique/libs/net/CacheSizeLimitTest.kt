/*
 * Checks CachedFileLoader's size limit. Every response is 1000 bytes and cacheable, and the limit
 * is 1500, so two files never fit. Ageing the first file's index row makes it evictable, and the
 * third load then shows that recently used files are kept even over the limit.
 */
package ch.ubique.libs.net

import ch.bk.voteinfo.AppTestRunner
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import ch.ubique.libs.apache.http.client.methods.HttpGet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File

@RunWith(AppTestRunner::class)
class CacheSizeLimitTest {

    @Test
    fun leastRecentlyUsedFileIsDroppedWhenTheCacheOutgrowsItsSize_butNotOneUsedWithinTheLastMinute() {
        LocalHttpServer { it.send(200, ByteArray(1000), "Cache-Control" to "max-age=3600") }.use { server ->
            val cacheDir = ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir
            CachedFileLoader.setCacheDirectory(cacheDir)
            // The cache directory and size limit are static settings, so each test sets its own.
            CachedFileLoader.setMaxCacheSize(1500)
            fun load(path: String) = CachedFileLoader<Void>(HttpGet(server.url(path))).apply { load() }

            val first = load("/first")
            assertEquals(1000, CachedFileLoader.getCacheUsedSize())
            // Ages the first entry's lastaccess so it no longer counts as used within the last
            // minute.
            SQLiteDatabase.openDatabase(File(cacheDir, "ubq/cache.db").path, null, SQLiteDatabase.OPEN_READWRITE).use {
                it.execSQL("UPDATE cacheindex SET lastaccess = lastaccess - 120000")
            }
            // Total reaches 2000 bytes, above 1500, so the aged first file is evicted and 1000
            // remain.
            val second = load("/second")
            assertFalse(first.destinationFile.exists())
            assertEquals(1000, CachedFileLoader.getCacheUsedSize())

            // Again 2000 bytes, but second was just used, so nothing is evicted and the cache
            // stays over its limit.
            val third = load("/third")
            assertTrue(second.destinationFile.exists() && third.destinationFile.exists())
            assertEquals(2000, CachedFileLoader.getCacheUsedSize())
        }
    }
}
