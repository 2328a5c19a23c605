/*
 * Opens the first election row from MainActivity, picks Zürich and works through the chapter's
 * Compose content: the candidate list, a search that narrows it, and the switch to party lists.
 * Navigation goes through shared helpers on the scenario and the Compose rule. Every check waits
 * for or counts nodes by text.
 */
package ch.bk.voteinfo.wahlen

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.MainActivity
import ch.bk.voteinfo.StandInBackendRule
import ch.bk.voteinfo.noFavourites
import ch.bk.voteinfo.onboardingDone
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** A chapter tab: the round's candidates with a search, and its party lists behind the candidates/lists switch. */
@RunWith(AppTestRunner::class)
class CandidateListsTest {
    /**
     * Rule order 0 makes the backend the outer rule, set up before the Compose rule and torn down
     * after it.
     */
    @get:Rule(order = 0)
    val backend = StandInBackendRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun chapterShowsCandidatesSearchAndLists() {
        onboardingDone()
        noFavourites()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openElectionRow(0)
            scenario.chooseCanton(compose, "Zürich")
            compose.waitForText("Brunner Nico")  // the round's candidates by name
            // Scrolling must reach the list's end and the search field, so the whole list is
            // rendered.
            compose.scrollToText("Nussbaum Jonas")
            compose.scrollToText("Suche")

            compose.onNodeWithText("Suche").performTextInput("Huber")
            compose.waitForText("Huber Luca")
            // The search for "Huber" hides every candidate whose name does not match it.
            compose.onAllNodesWithText("Brunner Nico").assertCountEquals(0)

            compose.onNodeWithText("Listen").performClick()
            compose.waitForText("Nationalratswahl")
            // The lists view shows no candidate rows, even though the search was for one of them.
            compose.onAllNodesWithText("Huber Luca").assertCountEquals(0)
            // substring = true because the list's node holds more text than this fragment.
            compose.scrollToText("Liste 3: Liberale Mitte", substring = true)
        }
    }
}
