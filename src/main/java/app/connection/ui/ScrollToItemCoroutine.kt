/*
 * Animates a LazyListState to the index held in a Compose State, reading that value once when
 * called.
 */
package app.connection.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

/**
 * Scrollt zum Element mit Index [intState].
 */
internal suspend fun scrollToItemCoroutine(
    listState: LazyListState,
    intState: State<Int>,
) {
    val index = intState.value
    listState.animateScrollToItem(index)
}
