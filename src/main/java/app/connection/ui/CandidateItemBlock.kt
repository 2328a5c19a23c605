/*
 * Renders one candidate as a lazy-list item by handing the WahlKandidierender unchanged to
 * RenlalinRow, with no layout or state of its own.
 */
package app.connection.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import renlalin.WahlKandidierender
import renlalin.RenlalinRow

/**
 * Zeigt einen Kandidaten an.
 */
@Composable
internal fun LazyItemScope.CandidateItemBlock(
    candidate: WahlKandidierender,
) {
    RenlalinRow(candidate)
}
