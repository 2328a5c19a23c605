/*
 * Each test opens the settings tab through launchSettings, changes a choice through its view, and
 * then recreates the activity or launches it again to check that the same choice shows. The
 * accessibility test waits for the saved preferences and for two registration posts before
 * recreating. The design test checks both the stored value and AppCompat's default night mode, and
 * it resets that process-wide mode in finally. The result type test checks
 * ResultTypeFilter.selectedTyp, a value held outside the activity, and resets it to null in
 * finally so later tests do not inherit it.
 */
package ch.bk.voteinfo.settings

import android.content.res.Configuration
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.test.core.app.ApplicationProvider
import app.ui2.ColorblindPrefs
import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.MainActivity
import ch.bk.voteinfo.R
import ch.bk.voteinfo.StandInBackendRule
import ch.bk.voteinfo.model.wahlen.overview.WahlResultatTyp
import ch.bk.voteinfo.waitUntil
import com.google.android.material.switchmaterial.SwitchMaterial
import filter.ResultTypeFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The accessibility switches, the design and the election result type are kept and shown (the design applied) again after a restart. */
@RunWith(AppTestRunner::class)
class SettingsChoicesTest {
    @get:Rule
    val backend = StandInBackendRule()

    /**
     * The check mark is placed by constraining its top to the chosen row, so the topToTop of its
     * layout params is the id of the selected row.
     */
    private fun MainActivity.checkMarkAt(markId: Int) =
        (findViewById<View>(markId).layoutParams as ConstraintLayout.LayoutParams).topToTop

    @Test
    fun accessibilitySwitchesAreSavedAndReadBack() {
        // Clearing the accessibility preferences makes both switches start off, so each click
        // turns one on.
        prefs("accessibility").edit().clear().commit()
        launchSettings().use { scenario ->
            scenario.onActivity { it.findViewById<SwitchMaterial>(R.id.accessibility_colorblind_switch).performClick() }
            // Waiting on ColorblindPrefs checks the value that was saved, not just the switch's
            // visual state.
            waitUntil { ColorblindPrefs.isColorBlindMode(ApplicationProvider.getApplicationContext()) }
            Thread.sleep(350)  // the two switches share one 333 ms debounce
            // The sign-language switch is clicked only after the colour-blind value is saved and
            // the debounce window has passed.
            scenario.onActivity { it.findViewById<SwitchMaterial>(R.id.accessibility_sign_language_switch).performClick() }
            waitUntil { prefs("accessibility").getBoolean("gebaerdenSprache", false) }
            waitUntil { backend.posts("/v1/push/register").size >= 2 }  // each save registers again
            // recreate builds a new activity instance, so both checked states must come from the
            // stored values.
            scenario.recreate()
            scenario.onActivity { activity ->
                assertTrue(activity.findViewById<SwitchMaterial>(R.id.accessibility_colorblind_switch).isChecked)
                assertTrue(activity.findViewById<SwitchMaterial>(R.id.accessibility_sign_language_switch).isChecked)
            }
        }
    }

    @Test
    fun designIsSavedAndAppliedAgainAtTheNextStart() {
        // AppCompatDelegate's default night mode is static, so without finally a failed assertion
        // would leave dark mode set for later tests.
        try {
            launchSettings().use { scenario ->
                scenario.onActivity { it.findViewById<View>(R.id.check_dark_theme).performClick() }
                // The dark design click must store 2 under DESIGN_NAME and switch the default
                // night mode to YES immediately.
                assertEquals(2, prefs("DESIGN").getInt("DESIGN_NAME", 0))
                assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
            }
            // After the reset, only the stored DESIGN_NAME can make the next launch dark again.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)  // a new process
            launchSettings().use { scenario ->
                scenario.onActivity { activity ->
                    assertEquals(Configuration.UI_MODE_NIGHT_YES, activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
                    assertEquals(R.id.check_dark_theme, activity.checkMarkAt(R.id.design_checked))
                }
            }
        } finally {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    @Test
    fun resultTypeChoiceIsKeptAcrossARestart() {
        // selectedTyp lives on ResultTypeFilter and outlives the activity, so it is reset in
        // finally.
        try {
            launchSettings().use { scenario ->
                scenario.onActivity { it.findViewById<RadioGroup>(R.id.result_types).check(R.id.result_end) }
                assertEquals(WahlResultatTyp.END, ResultTypeFilter.selectedTyp)
                // After recreation, the group must show END as checked again.
                scenario.recreate()
                scenario.onActivity { activity ->
                    val group = activity.findViewById<RadioGroup>(R.id.result_types)
                    assertEquals(R.id.result_end, group.checkedRadioButtonId)
                    group.check(R.id.result_first)  // live results: no sample type
                }
                // Choosing first results must reset selectedTyp to null, and this is checked after
                // the onActivity block has run.
                assertEquals(null, ResultTypeFilter.selectedTyp)
            }
        } finally {
            ResultTypeFilter.selectedTyp = null
        }
    }
}
