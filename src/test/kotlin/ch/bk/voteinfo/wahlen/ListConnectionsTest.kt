package ch.bk.voteinfo.wahlen

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.test.percentOffset
import androidx.test.core.app.ActivityScenario
import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.MainActivity
import ch.bk.voteinfo.StandInBackendRule
import ch.bk.voteinfo.onboardingDone
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** A party list opens its details: its candidates and its list connections, each of which opens its own details. */
@RunWith(AppTestRunner::class)
class ListConnectionsTest {
    @get:Rule(order = 0)
    val backend = StandInBackendRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun listDetailsShowCandidatesAndConnections() {
        onboardingDone()
        noFavourites()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openElectionRow(0)
            scenario.chooseCanton(compose, "Zürich")
            compose.waitForText("Brunner Nico")
            compose.onNodeWithText("Listen").performClick()
            compose.waitForText("Liste 1: Grüne Zukunft", substring = true)
            compose.onNodeWithText("Liste 1: Grüne Zukunft", substring = true).performClick()

            compose.waitForText("Nussbaum Jonas")  // the list's candidates
            compose.scrollToText("Listenverbindungen")
            compose.scrollToText("Liste 2: Soziale Allianz", substring = true)
            // near its start: on a small screen the centred scroll-to-connections button covers the row's middle
            compose.onAllNodesWithText("Liste 2: Soziale Allianz", substring = true).onLast()
                .performTouchInput { click(percentOffset(0.05f, 0.5f)) }
            compose.waitForText("Huber Luca")  // only the connected list's details name him
        }
    }
}
