/*
 * Wraps one WahlKandidierender as a lazy-list item drawn by RenlalinRow.
 */
package renlalin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class CandidateItem(
    val candidate: WahlKandidierender
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        RenlalinRow(candidate)
    }
}
