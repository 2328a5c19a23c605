package app.resource

/**
 * State of a resource that is loaded: loading, failed, failed with a way to retry (stale), or loaded.
 */
sealed class ResourceState<out T> {

    /** [forceLoad]: the load was asked for by the user (pull to refresh, retry) and bypasses caches. */
    data class LoadingState<out T>(val forceLoad: Boolean = false) : ResourceState<T>()

    data class ErrorState<out T>(val throwable: Throwable? = null) : ResourceState<T>()

    /** A failed load that the user can repeat with [retry]. */
    data class StaleState<out T>(val throwable: Throwable?, val retry: (() -> Unit)?) : ResourceState<T>()

    data class SuccessState<out T>(val data: T) : ResourceState<T>()

    fun <R> map(f: (T) -> R): ResourceState<R> = when (this) {
        is LoadingState -> LoadingState(forceLoad)
        is ErrorState -> ErrorState(throwable)
        is StaleState -> StaleState(throwable, retry)
        is SuccessState -> SuccessState(f(data))
    }

    fun dataOrNull(): T? = (this as? SuccessState)?.data
}
