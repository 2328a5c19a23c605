/*
 * Shows the total result count as centered white text, for use as button content. It reads the
 * count from a State, so the text recomposes when the count changes; the RowScope receiver lets it
 * be invoked from a button's content lambda.
 */
package app.election.results

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ch.bk.voteinfo.R
import theme.bodyStyle
import theme.withColor

class ResultCountText(val countState: State<WahlResultCount>) {

    @Composable
    operator fun invoke(receiver: RowScope) {
        // The {RESULTS} placeholder in the string resource is replaced by the total. For example,
        // totalResultCount 12 puts "12" in its place. The gewaehlte and nichtGewaehlte counts are
        // not shown.
        val totalResults = stringResource(R.string.election_wahl_results)
            .replace("{RESULTS}", countState.value.totalResultCount.toString())
        Text(
            text = totalResults,
            textAlign = TextAlign.Center,
            style = bodyStyle().withColor(Color.White)
        )
    }
}
