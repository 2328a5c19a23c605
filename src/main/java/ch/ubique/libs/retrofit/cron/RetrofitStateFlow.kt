package ch.ubique.libs.retrofit.cron

import kotlinx.coroutines.flow.StateFlow

/**
 * A [StateFlow] which wraps the [RetrofitLiveData] data and introduces
 * functions to trigger a reload. See [reload] and [forceReload].
 */
public abstract class RetrofitStateFlow<T> internal constructor(
    underlyingStateFlow: StateFlow<T>
): StateFlow<T> by underlyingStateFlow {

    /**
     * Pokes the request and waits for the data if `only-if-cached` was set
     * by the previous iteration. See [retrofitLiveData] for further info.
     */
    public abstract fun reload()

    /**
     * Tries to reset `only-if-cached` and triggers a hard request
     * without caching. See [retrofitLiveData] for further info.
     */
    public abstract fun forceReload()
}
