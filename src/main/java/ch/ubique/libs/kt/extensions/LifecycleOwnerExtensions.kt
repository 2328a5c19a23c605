package ch.ubique.libs.kt.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Launch a Coroutine inside the [Lifecycle.Event.ON_RESUME] scope of
 * this [LifecycleOwner]
 */
fun <T> LifecycleOwner.collectWhenResumed(
    flow: Flow<T>,
    block: suspend (value: T) -> Unit
): Job = collectWhenState(flow, Lifecycle.State.RESUMED, block)

/**
 * Launch a Coroutine inside the [Lifecycle.Event.ON_START] scope of
 * this [LifecycleOwner]
 */
fun <T> LifecycleOwner.collectWhenStarted(
    flow: Flow<T>,
    block: suspend (value: T) -> Unit
): Job = collectWhenState(flow, Lifecycle.State.STARTED, block)

private fun <T> LifecycleOwner.collectWhenState(
    flow: Flow<T>,
    state: Lifecycle.State,
    block: suspend (value: T) -> Unit
) = lifecycleScope.launch {
    flow
        .flowWithLifecycle(lifecycle, state)
        .collect { block(it) }
}
