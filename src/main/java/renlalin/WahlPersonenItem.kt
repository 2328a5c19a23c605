package renlalin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.connection.ui.WahlListe
import app.connection.ui.WahlListeItem

/**
 * Shows one WahlListe as a lazy-list item and passes WahlListeItem's selection value to onSelect
 * together with this item's fixed index.
 */
class WahlPersonenItem(
    val wahlListe: WahlListe,
    val onSelect: (Int, Int) -> Unit,
    val index: Int
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        WahlListeItem(
            wahlListe,
            { onSelect(it, index) }
        )
    }
}
