package renlalin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class CandidateItem(
    val candidate: WahlKandidierender
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        RenlalinRow(candidate)
    }
}
