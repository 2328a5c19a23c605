/*
 * Builds the bottom action bar of the results screen: a divider on top, then a full-width accent
 * button and a start-over text button below it. Both click handlers come from the constructor, so
 * this class holds no behavior of its own. The primary button's label is a ResultCountText over
 * the same count State, so the button text follows the current total.
 */
package app.election.results

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ch.bk.voteinfo.R
import theme.accentColor
import theme.backgroundColor
import theme.dividerColor

class ResultsActionBar(
    val onPrimaryClick: () -> Unit,
    val onSecondaryClick: () -> Unit,
    val countState: State<WahlResultCount>
) {

    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .background(color = backgroundColor())
        ) {
            // The divider sits outside the padded column, so it spans the whole width of the bar.
            Divider(color = dividerColor())
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 60.dp, vertical = 10.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The 60dp horizontal padding narrows this full-width button. A minimum height of
                // 44dp keeps it tall enough to tap, and a null elevation draws it flat.
                Button(
                    onClick = onPrimaryClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 44.dp),
                    elevation = null,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = accentColor()
                    ),
                    content = { ResultCountText(countState)(this) }
                )
                // The start-over action uses the second callback and is not tied to the count.
                TextButton(onClick = onSecondaryClick) {
                    Text(text = stringResource(R.string.election_wahl_start_over))
                }
            }
        }
    }
}
