/*
 * Draws a full-width segmented button row with a candidates segment and a parties segment. The
 * selected segment is driven by a shared Boolean state, and the row's selection callback is bound
 * to that same state.
 */
package renlalin

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ch.bk.voteinfo.R
import app.compose.SegmentedButtonRow
import app.vote.overview.MultiFunction

class ToggleSegmentsContent(
    private val selectedState: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        @Suppress("UNCHECKED_CAST")
        SegmentedButtonRow(
            listOf(
                stringResource(R.string.candidates),
                stringResource(R.string.parties)
            ),
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 30.dp, vertical = 10.dp),
            if (!selectedState.value) 1 else 0,
            remember { MultiFunction(5, selectedState) } as (Int) -> Unit
        )
    }
}
