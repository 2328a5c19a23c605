/*
 * Lists the available cantons lazily as rows and checks the one whose geo-level number equals the
 * selected canton's. A tap passes that row's canton to onSelectedCantonChanged.
 */
@file:JvmName("CantonSelection")

package app.cantons

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import cantons.CantonRow
import ch.bk.voteinfo.kantone.AreaInformation

/** The cantons to pick from, the selected one checked. */
@Composable
fun CantonDropdown(
    selectedCanton: State<AreaInformation?>,
    availableCantons: ArrayList<AreaInformation>,
    onSelectedCantonChanged: (AreaInformation) -> Unit,
) {
    LazyColumn {
        // With no selection, the state value is null, no number equals it, and no row is checked.
        items(availableCantons) { canton ->
            CantonRow(canton, canton.geoLevelnummer == selectedCanton.value?.geoLevelnummer) { onSelectedCantonChanged(canton) }
        }
    }
}
