/*
 * Each test launches MainActivity, waits for the message dialog and presses one of its buttons. It
 * then launches MainActivity again and checks that the message, though loaded, opens no dialog.
 * This only passes if the read state outlives the first scenario.
 */
package ch.bk.voteinfo

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The stand-in's configuration message shows in a dialog at start, and no more once it is dismissed or its link opened. */
@RunWith(AppTestRunner::class)
class MessageDialogTest {
    @get:Rule
    val backend = StandInBackendRule()

    /**
     * Returns the activity intent the pressed button started, or null if it started none; the
     * dismiss test ignores the result.
     */
    private fun launchWithMessage(button: Int): Intent? {
        var started: Intent? = null
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("Neu: Wahlresultate", dialog.findViewById<TextView>(R.id.message_title).text.toString())
            dialog.findViewById<TextView>(button).performClick()
            assertFalse(dialog.isShowing)
            // This is read before use closes the scenario, while its activity still holds the
            // started-activity queue.
            scenario.onActivity { started = shadowOf(it).nextStartedActivity }
        }
        return started
    }

    private fun assertNoMessageAtNextStart() {
        // Clears the dialog left by the first launch, so getLatestDialog stays null unless the new
        // launch shows one.
        ShadowDialog.reset()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitUntil { var loaded = false; scenario.onActivity { loaded = it.messageViewModel.value.message.value != null }; loaded }
            scenario.onActivity { assertNull(ShadowDialog.getLatestDialog()) }
        }
    }

    @Test
    fun messageShowsOnceAndNotAfterDismissal() {
        onboardingDone()
        launchWithMessage(R.id.message_dismiss)
        assertNoMessageAtNextStart()
    }

    @Test
    fun messageLinkOpensTheBrowserAndMarksTheMessageRead() {
        onboardingDone()
        val link = launchWithMessage(R.id.message_link)!!
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://www.example.org/voteinfo/neu", link.dataString)
        assertNoMessageAtNextStart()
    }
}
