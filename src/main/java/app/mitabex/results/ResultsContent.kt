package app.mitabex.results

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState

class ResultsContent(private val fragment: ResultsFragment) {
    @Composable
    operator fun invoke() {
        ZuegehoerigeWahlSection(fragment.viewModel.vorlageResponse.observeAsState(), vorlagenDetailNavigationToggle = { fragment })
    }
}
