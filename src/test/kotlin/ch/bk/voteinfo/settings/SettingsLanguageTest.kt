/*
 * Clears the language preference, clicks French in the settings, and waits until the scenario
 * holds a new activity instance whose settings fragment has a view. It then checks the stored
 * code, a registration post with language FR, the French toolbar title, and the check mark
 * constrained to the French row.
 */
package ch.bk.voteinfo.settings

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.R
import ch.bk.voteinfo.StandInBackendRule
import ch.bk.voteinfo.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Picking a language stores it and shows the screen again in that language. */
@RunWith(AppTestRunner::class)
class SettingsLanguageTest {
    @get:Rule
    val backend = StandInBackendRule()

    @Test
    fun languageChoiceRecreatesTheScreenInThatLanguage() {
        prefs("language").edit().clear().commit()
        launchSettings().use { scenario ->
            var before: Any? = null
            // before keeps the old instance, so recreation can be detected by identity.
            scenario.onActivity { activity -> before = activity; activity.findViewById<View>(R.id.check_french).performClick() }
            // Each poll calls onActivity again, which yields whichever activity the scenario
            // currently holds, including the recreated one.
            waitUntil { var recreated = false; scenario.onActivity { recreated = it !== before && it.settingsFragment()?.view != null }; recreated }
            // The code is stored in lower case as "fr" but sent as "FR" in the registration.
            assertEquals("fr", prefs("language").getString("languageCode", null))
            waitUntil { backend.posts("/v1/push/register").any { "\"language\":\"FR\"" in it } }
            scenario.onActivity { activity ->
                assertEquals("Paramètres", activity.findViewById<Toolbar>(R.id.toolbar).title)
                val mark = activity.findViewById<View>(R.id.language_checked).layoutParams as ConstraintLayout.LayoutParams
                assertEquals(R.id.check_french, mark.topToTop)
            }
        }
    }
}
