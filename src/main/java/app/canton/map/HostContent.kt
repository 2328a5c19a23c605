package app.canton.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

/**
 * Acts as composable content. Retry always forces a reload.
 */
class HostContent(
    private val tabFragment: ComposeHostFragment
) : @Composable () -> Unit {

    @Composable override fun invoke() {
        ResultsScreen(
            tabFragment.viewModel.kantonResultFlow.collectAsState(),
            { tabFragment.viewModel.loadWahlen(force = true) }
        )

    }
}
