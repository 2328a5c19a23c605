package renlalin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.connection.ui.WahlListe
import listen.WahlListeRow

class WahlPersonenItem(
    val wahlListe: WahlListe,
    val onSelect: (Int, Int) -> Unit,
    val index: Int
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        WahlListeRow(
            wahlListe,
            { onSelect(it, index) }
        )
    }
}
