/*
 * Lays out the party filter as a grid of chips, below a heading. The grid is one select-all chip
 * followed by one chip per party. Everything comes from the WahlResultFilter State, so chips
 * recompose when the selection changes. Selection is not changed here: clicks go back through
 * onCantonToggle for select-all and onPartySelected for single parties. The number of columns
 * depends on the width that the surrounding BoxWithConstraints allows.
 */
package app.election.results

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import ch.bk.voteinfo.R
import app.compose.Chip
import app.compose.IconChip
import theme.bodyStyle

class PartyListContent(
    val resultState: State<WahlResultFilter>,
    val onCantonToggle: (Boolean) -> Unit,
    val onPartySelected: (Int) -> Unit,
) {

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) {
        val maxWidth = with(boxScope) {
            maxWidth
        }
        // A width of more than 320dp gives 3 columns; exactly 320dp or less gives 2.
        val columnCount = when {
            maxWidth > 320.dp -> 3
            else -> 2
        }
        Column {
            Text(text = stringResource(2131952101), style = bodyStyle())
            Spacer(Modifier.height(10.dp))
            // The Context is read once here and passed to each PartyItemContent, which needs it to
            // localize party names.
            val state = LocalContext.current
            val searchResultsValue = resultState.value
            val allParties = searchResultsValue.parteiMetadata
            // Each row holds columnCount cells; the last party fills the cells left over in its row
            FlowRow(maxItemsInEachRow = columnCount) {
                val selectedParties = searchResultsValue.selectedParteiIds
                IconChip(
                    modifier = Modifier.weight(1f).fillMaxRowHeight(),
                    icon = when (selectedParties.size) {
                        // The branches are checked in order, so with an empty party list both the
                        // first and second cases match and Off wins. For example, 2 of 5 selected
                        // gives Indeterminate.
                        0 -> ToggleableState.Off
                        allParties.size -> ToggleableState.On
                        else -> ToggleableState.Indeterminate
                    },
                    label = stringResource(R.string.election_wahl_party_select_all),
                    onClick = { onCantonToggle(it != ToggleableState.On) }
                )
                // For example, with 7 parties and 3 columns the rows are [all, p1, p2], [p3, p4,
                // p5], [p6, p7]. The last party gets weight 3 - 7 % 3 = 2 while every other chip
                // gets 1, so p6 and p7 together span the full row.
                allParties.forEachIndexed { index, party ->
                    @Suppress("UNCHECKED_CAST")
                    Chip(
                        modifier = Modifier
                            .weight((if (index == allParties.lastIndex) columnCount - (allParties.size % columnCount) else 1).toFloat())
                            .fillMaxRowHeight(),
                        content = { PartyItemContent(party, state)() },
                        selected = selectedParties.contains(party.id),
                        onClick = MultiActionLambda(onPartySelected, 1, party) as (Boolean) -> Unit
                    )
                }
            }
        }
    }
}
