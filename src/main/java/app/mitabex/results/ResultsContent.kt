/*
 * Draws the fragment view model's vorlage, observed as Compose state, through
 * ZuegehoerigeWahlSection, passing a lambda that returns the fragment.
 */
package app.mitabex.results

import androidx.compose.runtime.Composable
import app.compose.observeAsState

class ResultsContent(private val fragment: ResultsFragment) {
    @Composable
    operator fun invoke() {
        ZuegehoerigeWahlSection(fragment.viewModel.vorlage.observeAsState(), vorlagenDetailNavigationToggle = { fragment })
    }
}
