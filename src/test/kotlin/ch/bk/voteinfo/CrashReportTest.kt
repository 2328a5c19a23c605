package ch.bk.voteinfo

import android.app.Application as AndroidApplication
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import org.acra.ACRA
import org.acra.ACRAConstants
import org.acra.ReportField
import org.acra.ReportDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.URLDecoder

/** A crash asks the user in the report dialog; Send posts the report with the user's words to the backend. */
@RunWith(AppTestRunner::class)
class CrashReportTest {
    @get:Rule
    val backend = StandInBackendRule()

    @Test
    fun crashShowsReportDialogAndSendPostsTheReport() {
        val app = ApplicationProvider.getApplicationContext<AndroidApplication>()
        // The Application made ACRA the handler of uncaught exceptions. It reports them as handleException does and
        // then ends the process, which a test can't let happen.
        assertSame(ACRA.getErrorReporter(), Thread.getDefaultUncaughtExceptionHandler())
        // Robolectric gives android.os.Build an instance field (__robo_data__), on which ACRA's BUILD collector throws
        // and ends the collection before the app's version; a device's Build has none, so here the report skips BUILD
        ACRA.getConfig().setCustomReportContent(ACRAConstants.DEFAULT_REPORT_FIELDS.filter { it != ReportField.BUILD }.toTypedArray())
        ACRA.getErrorReporter().handleException(IllegalStateException("boom"))

        var dialogIntent: Intent? = null
        waitUntil { shadowOf(app).nextStartedActivity?.also { dialogIntent = it } != null }
        assertEquals(ReportDialog::class.java.name, dialogIntent!!.component!!.className)

        val dialog = Robolectric.buildActivity(ReportDialog::class.java, dialogIntent).setup().get()
        dialog.findViewById<EditText>(R.id.comment)!!.setText("tapped a ballot")
        dialog.findViewById<EditText>(R.id.email)!!.setText("user@example.org")
        dialog.findViewById<View>(R.id.send)!!.performClick()

        waitUntil { backend.posts("/v1/crash").isNotEmpty() }
        val report = URLDecoder.decode(backend.posts("/v1/crash").single(), "UTF-8")
        assertTrue(report, "tapped a ballot" in report && "user@example.org" in report && "IllegalStateException: boom" in report)
        assertTrue(report, "APP_VERSION_NAME=2.3.0" in report)
    }

    companion object {
        /**
         * ACRA is set up once per process, by the first Application; in this test JVM every test starts a new
         * Application, so ACRA forgets the one of an earlier test, and the base-URL setting points at the stand-in
         * before the Application of this test reads it.
         */
        @BeforeClass
        @JvmStatic
        fun newProcess() {
            for (name in listOf("mApplication", "errorReporterSingleton", "configProxy")) {
                ACRA::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
            }
            System.setProperty(Backend.PROPERTY, StandInBackendRule.server.url())
        }
    }
}
