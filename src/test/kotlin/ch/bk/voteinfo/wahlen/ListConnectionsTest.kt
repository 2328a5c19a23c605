package ch.bk.voteinfo.wahlen

import android.widget.TextView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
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
import ch.bk.voteinfo.noFavourites
import ch.bk.voteinfo.onboardingDone
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/**
 * A party list opens its details: its candidates, its list connections, each of which opens its own details, and its
 * sub-list connections with their info dialog.
 */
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
            compose.scrollToText("Liste 3: Liberale Mitte", substring = true)  // list 1's sub-list connection
            compose.scrollToText("Unterlistenverbindungen")
            // the info buttons of the connections and of the sub-connections: the last one is the sub-connections'
            compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
                hasAnySibling(hasText("Unterlistenverbindungen"))).onLast().performClick()
            compose.waitForIdle()
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals(
                "Unterlistenverbindungen verbinden Listen innerhalb einer Listenverbindung.",
                dialog.findViewById<TextView>(android.R.id.message).text.toString(),
            )
            dialog.dismiss()

            compose.scrollToText("Listenverbindungen")
            compose.scrollToText("Liste 2: Soziale Allianz", substring = true)
            // near its start: on a small screen the centred scroll-to-connections button covers the row's middle
            compose.onAllNodesWithText("Liste 2: Soziale Allianz", substring = true).onLast()
                .performTouchInput { click(percentOffset(0.05f, 0.5f)) }
            compose.waitForText("Huber Luca")  // only the connected list's details name him
        }
    }
}
