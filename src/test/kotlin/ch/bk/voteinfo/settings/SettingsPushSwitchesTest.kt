/*
 * Turns all five push switches on in the preferences, clicks each one off, and advances the main
 * looper's clock to show that nothing is saved at 1.9 s but everything is saved after 2.1 s. It
 * then waits for a registration post with all five options false, and recreates the screen to see
 * every switch off. The second test clicks one switch and pauses the screen before the delay ends,
 * expecting the pause to save the pending change and register it.
 */
package ch.bk.voteinfo.settings

import android.os.Looper
import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.R
import ch.bk.voteinfo.StandInBackendRule
import ch.bk.voteinfo.waitUntil
import com.google.android.material.switchmaterial.SwitchMaterial
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The five push switches are saved 2 s after the last change, then registered with the backend; read back after a restart. */
@RunWith(AppTestRunner::class)
class SettingsPushSwitchesTest {
    @get:Rule
    val backend = StandInBackendRule()

    /**
     * Pairs each switch view id with the preference key it is saved under, and is used both for
     * clicking and for reading back.
     */
    private val switches = listOf(
        R.id.push_new_video_switch to "newVideo", R.id.push_no_vorlage_detail_switch to "newAbstimmungsVorlagen",
        R.id.push_vote_reminder_switch to "pushVoteReminder", R.id.push_no_anteil_switch to "pushFirstResults",
        R.id.push_verbindliche_resultate_switch to "pushFinalResults",
    )

    @Test
    fun switchesAreSavedAfterTwoSecondsRegisteredAndReadBack() {
        // The editor is used inside apply so that all five keys are set to true in a single
        // commit, and each click then turns its switch off.
        prefs("push").edit().apply { for ((_, key) in switches) putBoolean(key, true) }.commit()
        // The option names in the body differ from the preference keys, so each one is searched
        // for as the text "name":false.
        val allOff = listOf("vorlagenReady", "newVideo", "voteReminder", "firstResults", "finalResults").map { "\"$it\":false" }
        launchSettings().use { scenario ->
            scenario.onActivity { activity ->
                for ((id, _) in switches) activity.findViewById<SwitchMaterial>(id).performClick()
                // 1900 ms is still under the 2 s delay, so newVideo must still read true.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
                assertTrue(prefs("push").getBoolean("newVideo", false))
                // 200 ms more makes 2100 ms, past the delay. The save may finish off the main
                // thread, so the next check polls.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                // A default of true makes a missing key count as still on.
                waitUntil { switches.none { prefs("push").getBoolean(it.second, true) } }
                // the registration carries the new options (missing ones would register as true)
                waitUntil { backend.posts("/v1/push/register").any { body -> allOff.all { it in body } } }
            }
            scenario.recreate()
            scenario.onActivity { activity ->
                for ((id, _) in switches) assertFalse(activity.findViewById<SwitchMaterial>(id).isChecked)
            }
        }
    }

    @Test
    fun pendingChangeIsSavedWhenTheScreenPauses() {
        // With the preferences cleared, the untouched switches show their defaults.
        prefs("push").edit().clear().commit()
        launchSettings().use { scenario ->
            scenario.onActivity { it.findViewById<SwitchMaterial>(R.id.push_vote_reminder_switch).performClick() }
            // Going from RESUMED to STARTED pauses the activity long before 2 s have passed, so
            // the pending change must be written on pause.
            scenario.moveToState(androidx.lifecycle.Lifecycle.State.STARTED)
            // The default of true means the wait ends only once false has actually been written.
            waitUntil { !prefs("push").getBoolean("pushVoteReminder", true) }
            // newVideo reads true with a default of false, so the save also writes switches that
            // were never touched.
            assertEquals(true, prefs("push").getBoolean("newVideo", false))
            // One single body must carry both voteReminder false and newVideo true.
            waitUntil { backend.posts("/v1/push/register").any { "\"voteReminder\":false" in it && "\"newVideo\":true" in it } }
        }
    }
}
