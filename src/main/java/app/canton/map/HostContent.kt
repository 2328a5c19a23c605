/*
 * Renders ResultsScreen for a ComposeHostFragment. It passes the fragment view model's
 * kantonResultFlow as Compose state, plus two callbacks cast to function types.
 */
package app.canton.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

class HostContent(
    private val tabFragment: ComposeHostFragment
) {

    @Composable operator fun invoke() {
        @Suppress("UNCHECKED_CAST")
        ResultsScreen(
            tabFragment.viewModel.kantonResultFlow.collectAsState(),
            SetSelectedLambda(tabFragment.viewModel, true) as () -> Unit,
            SwitchedFunction(0, tabFragment) as (Int) -> Unit
        )

    }
}
