/*
 * Backs a RetrofitStateFlow with a MutableStateFlow that the block writes through emit. A
 * coroutine watching the flow's subscriber count calls the runner's maybeRun when collectors
 * appear and cancelWithDelay with cancellationTimeout when none remain. reload and forceReload
 * both call the runner's restart, and forceReload passes true.
 */
package ch.ubique.libs.retrofit.cron

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class RetrofitStateFlowImpl<T>(
    context: CoroutineContext,
    private val cancellationTimeout: Long,
    private val underlyingStateFlow: MutableStateFlow<T>,
    block: suspend (RetrofitStateFlowImpl<T>, hasActiveCollectors: Boolean) -> Unit
): RetrofitStateFlow<T>(underlyingStateFlow) {

    private var hasActiveCollectors: Boolean = false

    private var blockRunner: StateFlowBlockRunner<T>

    init {
        val job = context[Job]
        // A SupervisorJob keeps a failed child from cancelling the subscriber watcher, and
        // cancelling the context's Job still cancels this scope.
        val coroutineScope = CoroutineScope(context + SupervisorJob(job))
        blockRunner = StateFlowBlockRunner(this, coroutineScope, block)

        coroutineScope.launch(Dispatchers.Default.synchrotron) {
            // Counts 0,1,2,1,0 pass through as false,true,false, so extra collectors do not
            // trigger the runner again.
            underlyingStateFlow.subscriptionCount
                .map { count -> count > 0 }
                .distinctUntilChanged()
                .collect { active ->
                    hasActiveCollectors = active
                    when {
                        active -> blockRunner.maybeRun()
                        else -> blockRunner.cancelWithDelay(cancellationTimeout)
                    }
                }
        }
    }

    /**
     * StateFlow drops a value equal to the current one, so collectors never see the same state
     * twice in a row.
     */
    fun emit(value: T) {
        underlyingStateFlow.value = value
    }

    override fun forceReload() {
        blockRunner.restart(true)
    }

    fun hasActiveCollectors(): Boolean = hasActiveCollectors

    override fun reload() {
        blockRunner.restart()
    }
}
