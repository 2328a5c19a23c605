/*
 * Renders one WahlListe as a lazy-list item, passing it and the Int click callback unchanged to
 * WahlListeItem.
 */
package app.connection.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Zeigt eine Wahl-Liste an.
 */
@Composable
internal fun LazyItemScope.WahlListeItemsBlock(
    liste: WahlListe,
    onItemClick: (Int) -> Unit,
) {
    WahlListeItem(liste, onItemClick)
}
