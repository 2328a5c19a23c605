package ch.bk.voteinfo

import androidx.test.core.app.ApplicationProvider
import app.analytics.Analytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import repository.GemeindeRepository

/** The process start: the app's Application loads the native library and sets up the analytics tracker. */
@RunWith(AppTestRunner::class)
class ApplicationStartTest {
    @Test
    fun startLoadsNativeLibraryAndSetsUpTracker() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertSame(app, Application.instance)

        val dimensions = Analytics.tracker!!.customDimensions
        assertEquals("Platform" to "Android", dimensions[1])
        assertEquals("App version" to "2.3.0", dimensions[3])

        // Answered by the native library that onCreate loaded.
        assertEquals("Seewil", GemeindeRepository.getInstance(app).source.gemeinde(9001)?.name)
    }
}
