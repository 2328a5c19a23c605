package ch.ubique.libs.retrofit.cron

import ch.ubique.libs.okhttp.extensions.getBackoff
import ch.ubique.libs.okhttp.extensions.getExpiresDate
import ch.ubique.libs.okhttp.extensions.getNextRefreshDate
import ch.ubique.libs.okhttp.extensions.getServerDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlin.math.max

private val Dispatchers.Synchrotron: ExecutorCoroutineDispatcher by lazy {
    Executors.newSingleThreadExecutor().asCoroutineDispatcher()
}

private suspend fun <T> RetrofitStateFlowImpl<RequestState<T>>.loadAndWait(
    request: suspend (cacheControl: String?) -> Response<T>,
    cacheControl: String?,
    defaultRefreshInterval: Long?,
    defaultRefreshBackoff: Long
): Boolean {
    val response = request(cacheControl)
    val rawResponse = response.raw()
    if (rawResponse.isSuccessful) {
        emit(RequestState.Result(response.body()))
    } else {
        // A non-2xx response becomes an exception, so the caller emits an Error state with a
        // reload action instead of a result.
        throw HttpException(response)
    }

    val expirationInMillis = getNextRefreshDate(rawResponse) ?: getExpiresDate(rawResponse)
    var backoffInMillis = defaultRefreshBackoff
    // A negative backoff from the server is clamped to 0.
    getBackoff(rawResponse)?.let { backoffInMillis = max(0L, it) }

    val now = System.currentTimeMillis()
    // A cached copy already aged, so the backoff shrinks by its age. Example: backoff 10000 ms,
    // cache 4000 ms old, so the backoff becomes 6000 ms, never below 0.
    if (cacheControl == "only-if-cached") {
        // Without a server date the cache age counts as 0.
        val cacheTimestamp = getServerDate(rawResponse) ?: now
        val cacheAgeInMillis = now - cacheTimestamp
        backoffInMillis = max(0L, backoffInMillis - cacheAgeInMillis)
    }
    val refreshInterval =
            expirationInMillis?.let { max(backoffInMillis, it - now) } ?: defaultRefreshInterval
    refreshInterval?.let { delay(it) }
    return refreshInterval != null
}

/**
 * This method creates a [RetrofitStateFlow] which can be used from Android in order to create a reactive flow
 * which will periodically retrieve the data from the backend.
 *
 * In order to respect the server side caching instructions, the interval is calculated
 *
 * @param context Context for the co-routine
 * @param defaultRefreshInterval Fallback refresh interval if server side caching instructions are not available
 * @param defaultRefreshBackoff Minimal refresh interval, to ensure that no refresh happens before this interval
 * @param cancellationTimeout Timeout which should be used to cancel the job
 * @param request Lambda which is used to retrieve the data from the backend
 */
fun <T> retrofitStateFlow(
    context: CoroutineContext = Dispatchers.IO,
    defaultRefreshInterval: Long? = null,
    defaultRefreshBackoff: Long = 10 * 1000L,
    cancellationTimeout: Long = 3 * 1000L,
    request: suspend (cacheControl: String?) -> Response<T>
): RetrofitStateFlow<RequestState<T>> {
    return RetrofitStateFlowImpl<RequestState<T>>(
        context,
        cancellationTimeout,
        MutableStateFlow(RequestState.Loading)
    ) { impl, forceReload ->
        try {
            impl.emit(RequestState.Loading)
            var wait = true
            if (forceReload) {
                wait =
                    impl.loadAndWait(
                        request,
                        "no-cache",
                        defaultRefreshInterval,
                        defaultRefreshBackoff
                    )
            } else {
                // Try to restore the data from the cache
                wait = try {
                    // Interval and backoff 0 make a cached response without expiry fall through
                    // almost at once to a network load.
                    impl.loadAndWait(request, "only-if-cached", 0L, 0)
                } catch (e: HttpException) {
                    true
                } catch (e: IOException) {
                    true
                }
            }
            while (wait) {
                wait =
                    impl.loadAndWait(
                        request,
                        null,
                        defaultRefreshInterval,
                        defaultRefreshBackoff
                    ) // Pass null for cacheControl because we do not give explicit instructions which cache should be used
            }
        } catch (e: CancellationException) {
            // Cancellation ends the flow without emitting an Error state.
            return@RetrofitStateFlowImpl
        } catch (e: Exception) {
            impl.emit(RequestState.Error(e, { impl.forceReload() }))
        }
    }
}
