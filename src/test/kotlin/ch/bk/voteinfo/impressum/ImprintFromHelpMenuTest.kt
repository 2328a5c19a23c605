/*
 * Opens the imprint from the settings screen's help menu and checks its title, its links and its
 * version line. The link clicks are not followed: Robolectric records the started intents, and the
 * test reads them in click order. The activity is then rebuilt twice to check that the imprint
 * stays on top with the tab bar hidden. Finally, back must lead to the settings and show the tab
 * bar again.
 */
package ch.bk.voteinfo.impressum

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.R
import ch.bk.voteinfo.StandInBackendRule
import ch.bk.voteinfo.settings.launchSettings
import ch.bk.voteinfo.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The settings' help menu opens the imprint (off the tab bar): its links open the browser, it shows the version line, it survives restarts. */
@RunWith(AppTestRunner::class)
class ImprintFromHelpMenuTest {
    @get:Rule
    val backend = StandInBackendRule()

    @Test
    fun helpMenuOpensImprintOffTheTabBarWithLinksAndVersion() {
        launchSettings().use { scenario ->
            scenario.onActivity { activity ->
                val tabbar = activity.findViewById<View>(R.id.bottom_navigation)
                // The contact item navigates to the contacts destination, which is the imprint
                // screen with the app_impressum title.
                activity.findViewById<View>(R.id.contact).performClick()
                waitUntil { activity.findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.contacts }
                assertEquals(View.GONE, tabbar.visibility)
                assertEquals(activity.getString(R.string.app_impressum), activity.findViewById<Toolbar>(R.id.toolbar).title)

                activity.findViewById<View>(R.id.showDatenschutz).performClick()
                // nextStartedActivity removes the oldest recorded intent from the queue, so each
                // link check reads the intent of its own click.
                val privacy = shadowOf(activity).nextStartedActivity
                assertEquals(Intent.ACTION_VIEW, privacy.action)
                assertTrue(privacy.dataString!!.startsWith("https://"))
                activity.findViewById<View>(R.id.showBarrierefreiheit).performClick()
                assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)

                val version = activity.findViewById<TextView>(R.id.app_version)
                waitUntil { version.text.isNotEmpty() }
                // Any seven characters followed by " / 2.3.0". The text is passed as the assertion
                // message, so a mismatch shows what was drawn.
                assertTrue(version.text.toString(), Regex(".{7} / 2\\.3\\.0").matches(version.text))
            }
            scenario.recreate()  // twice: the settings screen behind the imprint then has no view
            scenario.recreate()
            scenario.onActivity { activity ->
                assertEquals(View.GONE, activity.findViewById<View>(R.id.bottom_navigation).visibility)
                // Back from the rebuilt imprint must return to the settings destination.
                activity.onBackPressedDispatcher.onBackPressed()
                waitUntil { activity.findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.settingsFragment }
                assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottom_navigation).visibility)
            }
        }
    }
}
