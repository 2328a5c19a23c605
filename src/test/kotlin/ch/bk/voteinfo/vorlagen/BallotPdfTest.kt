/*
 * Opens ballot 1001's information tab, moves to the "Argumente" chapter and presses the PDF button
 * once it appears. The intent that the press records is captured, checked for its target and file,
 * then launched on its own as PdfActivity. The PDF check goes through the file on disk: its first
 * four characters must be the PDF header.
 */
package ch.bk.voteinfo.vorlagen

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ActivityScenario
import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.R
import ch.bk.voteinfo.StandInBackendRule
import ch.bk.voteinfo.vorlagen.information.PdfActivity
import ch.bk.voteinfo.waitUntil
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The PDF of a chapter: once downloaded, the PDF button opens it in PdfActivity. */
@RunWith(AppTestRunner::class)
class BallotPdfTest {
    @get:Rule
    val backend = StandInBackendRule()

    @Test
    fun thePdfButtonOpensTheDownloadedPdf() {
        // use returns the lambda's last value, so viewer is the recorded intent after
        // VorlagenActivity is closed.
        val viewer = ActivityScenario.launch<VorlagenActivity>(ballotIntent(1001)).use { scenario ->
            var started: android.content.Intent? = null
            scenario.onActivity { activity ->
                activity.findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.select()
                waitUntil { shownText(activity.window.decorView, "Argumente") != null }
                tap(activity.findViewById(R.id.chapterRecyclerView), "Argumente")
                val button = activity.findViewById<View>(R.id.pdfView)
                // The button appears only after the download, so the test waits for it before
                // clicking.
                waitUntil { button.isShown }
                button.performClick()
                // onActivity returns nothing from its lambda, so the intent is carried out through
                // the local var.
                started = shadowOf(activity).nextStartedActivity
            }
            // Fails here if the click started no activity.
            started!!
        }
        assertEquals(PdfActivity::class.java.name, viewer.component!!.className)
        // EXTRA_FILE holds a path; reading the file proves the download was written to disk before
        // the viewer opened.
        assertEquals("%PDF", File(viewer.getStringExtra(PdfActivity.EXTRA_FILE)!!).readText().take(4))
        // The captured intent is launched as it stands; an activity that is not finishing has
        // accepted its file.
        ActivityScenario.launch<PdfActivity>(viewer).use { scenario ->
            scenario.onActivity { pdf ->
                assertFalse(pdf.isFinishing)
                assertEquals("Volksinitiative «Mehr Bäume in Städten»", pdf.findViewById<Toolbar>(R.id.toolbar).title)
            }
        }
    }
}
