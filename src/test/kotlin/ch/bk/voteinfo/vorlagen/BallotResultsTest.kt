/*
 * Opens ballot results in VorlagenActivity and walks from the national result down into a canton,
 * its districts and one district's municipalities. Every step waits until all the expected texts
 * are on screen together, using shownText on the decor view. The very tall qualifier keeps the
 * long canton and municipality lists laid out, so their rows can be found by text. Further tests
 * cover a federal law and a municipal ballot.
 */
package ch.bk.voteinfo.vorlagen

import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.StandInBackendRule
import ch.bk.voteinfo.model.vorlagenResponse.VorlagenType
import ch.bk.voteinfo.waitUntil
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The result tab: the national result with the cantons; a canton, its districts and municipalities open in turn. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h3200dp")
class BallotResultsTest {
    @get:Rule
    val backend = StandInBackendRule()

    @Test
    fun nationalResultThenACantonItsDistrictsAndMunicipalities() {
        ActivityScenario.launch<VorlagenActivity>(ballotIntent(1001)).use { scenario ->
            scenario.onActivity { activity ->
                val root = activity.window.decorView
                // A local helper that polls until every given text is shown at the same time.
                fun shown(vararg texts: String) = waitUntil { texts.all { shownText(root, it) != null } }
                // The national view lists the cantons; "Aargau" and "Zürich" are checked as its
                // first and last entries.
                shown("abgelehnt", "Volk", "Stände", "26 / 26 Kantone ausgezählt", "Aargau", "Zürich")

                tap(root, "Zürich")
                shown("Resultate Zürich", "Oberbach", "Riedikon", "Seewil")

                // Switches the canton's result from municipalities to districts.
                tap(root, "Bezirke")
                shown("Bezirk Riedikon", "Bezirk Seewil")
                tap(root, "Bezirk Seewil")
                shown("Oberbach", "Seewil")
                // Narrowing to one district must hide the municipalities of the others; check
                // throws with this message otherwise.
                check(shownText(root, "Riedikon") == null) { "a municipality of another district is shown" }
            }
        }
    }

    @Test
    fun aFederalLawShowsThePeoplesVoteAlone() {
        // A law needs no majority of the cantons: its national result has one component.
        ActivityScenario.launch<VorlagenActivity>(ballotIntent(1002)).use { scenario ->
            scenario.onActivity { activity ->
                waitUntil { listOf("angenommen", "Volk", "9 / 26 Kantone ausgezählt").all { shownText(activity.window.decorView, it) != null } }
            }
        }
    }

    /**
     * The intent is built directly with the flag the municipality list passes, instead of through
     * ballotIntent.
     */
    @Test
    fun aMunicipalBallotShowsTheMunicipalityResult() {
        // As the list of a municipality's ballots opens it.
        val intent = VorlagenActivity.IntentFactory.createIntent(
            ApplicationProvider.getApplicationContext(), 1201, "Schulhaus Seefeld", 3, "20260927", true, false, null, VorlagenType.ABSTIMMUNG,
        )
        // The numbers are matched exactly as the screen formats them, separators included.
        ActivityScenario.launch<VorlagenActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                waitUntil { listOf("angenommen", "2,379", "949", "52,00%").all { shownText(activity.window.decorView, it) != null } }
            }
        }
    }
}
