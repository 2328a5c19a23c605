package app.results.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.election.results.WahlResultFilter
import ch.bk.voteinfo.model.wahlen.result.WahlenResultatKantoneResponse

/**
 * List item content that shows the area subtitle.
 */
fun resultsItemContent(
    cantonResults: State<List<WahlenResultatKantoneResponse>>,
    selection: State<Wahlbeteiligung?>,
    chartConfig: State<WahlResultFilter>,
): @Composable LazyItemScope.() -> Unit = {
    AreaSubtitle(cantonResults, selection, chartConfig)
}
