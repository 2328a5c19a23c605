package ch.bk.voteinfo.wahlen

import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import ch.bk.voteinfo.MainActivity
import ch.bk.voteinfo.R
import ch.bk.voteinfo.waitUntil
import wahlen.CantonSelectionFragment

/** Taps election row [index] (0 national council 501, 1 council of states 502) of the list on screen. */
fun ActivityScenario<MainActivity>.openElectionRow(index: Int) = onActivity { activity ->
    fun rows() = activity.findViewById<RecyclerView>(R.id.result_view)?.let { list ->
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<View>(R.id.wahl_result_container) }
    }.orEmpty()
    waitUntil { rows().size > index }
    rows()[index].performClick()
}

/** The fragments of this manager and, below each, of its child managers. */
fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

/**
 * Picks [canton] in the information tab's canton picker. The picker opens by itself while no canton was ever chosen
 * for the elections; otherwise (the choice is kept for the process) the canton title opens it.
 */
fun ActivityScenario<MainActivity>.chooseCanton(compose: ComposeTestRule, canton: String) {
    onActivity { activity ->
        waitUntil { activity.findViewById<TextView>(R.id.titleView)?.text?.isNotEmpty() == true }
        if (activity.supportFragmentManager.all().none { it is CantonSelectionFragment && it.isAdded })
            activity.findViewById<View>(R.id.cantonSelector).performClick()
    }
    compose.waitUntil(10_000) { compose.onAllNodesWithText(canton).fetchSemanticsNodes().isNotEmpty() }
    compose.onNodeWithText(canton).performClick()
    compose.waitForIdle()
}

/** Waits until [text] shows in a Compose screen (chapter contents are mapped off the main thread). */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(10_000) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

/** Scrolls the list opened last (a dialog's, else the chapter's) to [text]. */
fun ComposeTestRule.scrollToText(text: String, substring: Boolean = false) {
    onAllNodes(hasScrollToIndexAction()).onLast().performScrollToNode(hasText(text, substring))
}
