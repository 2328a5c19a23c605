package ch.ubique.libs.retrofit.cron

import kotlin.coroutines.CoroutineContext
import retrofit2.HttpException
import retrofit2.Response
import ch.ubique.libs.okhttp.extensions.getBackoff
import ch.ubique.libs.okhttp.extensions.getExpiresDate
import ch.ubique.libs.okhttp.extensions.getNextRefreshDate
import ch.ubique.libs.okhttp.extensions.getServerDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * Creates a [RetrofitLiveData] that keeps itself in sync with a remote API using Retrofit.
 *
 * This function accepts a [request] callback which runs the call to Retrofit with the
 * specified Cache-Control headers. See [RequestState] for the kinds of possible states.
 *
 * The next state emission can be calculated from the last response's
 * headers [okhttp3.Response.headers]. It uses a combination of
 * the `Next-Refresh-Date` header and the `max-age` directive
 * of the `Cache-Control` header. If neither are found, the `defaultRefreshInterval` parameter is
 * used to set a timeout. If none of the mentioned are found, the requester only refreshes once.
 *
 * A backoff interval can also be set from the response headers by using the `Retry-after` header.
 * If none of the headers are set, the default backoff is [defaultRefreshBackoff].
 *
 * If `no-cache` is not requested, the requester first tries to only load from the
 * Okhttp Response Cache. Afterwards, the requests to the remote API are performed as usual.
 */
fun <T : Any> retrofitLiveData(
    context: CoroutineContext = Dispatchers.IO,
    defaultRefreshInterval: Long? = null,
    defaultRefreshBackoff: Long = 10_000,
    cancellationTimeout: Long = 3_000,
    request: suspend (cacheControl: String?) -> Response<T>
): RetrofitLiveData<RequestState<T>> {
    return RetrofitLiveDataImpl(context, cancellationTimeout) { impl, hasActiveCollectors ->
        try {
            impl.emit(RequestState.Loading)

            // function that loads and waits for the next refresh date (if any)
            suspend fun loadAndWait(cacheControl: String?, defaultInterval: Long? = defaultRefreshInterval, defaultBackoff: Long = defaultRefreshBackoff): Boolean {
                val resp = request(cacheControl)
                // Unsuccessful responses throw, ending the run with an Error state unless the
                // cache-only attempt swallows it.
                if (!resp.raw().isSuccessful) {
                    throw HttpException(resp)
                }

                impl.emit(RequestState.Result(resp.body()))

                val serverNextRefreshDate = resp.raw().getNextRefreshDate()
                val nextRefreshDate = serverNextRefreshDate ?: resp.raw().getExpiresDate()
                var backoff = resp.raw().getBackoff()?.coerceAtLeast(0) ?: defaultBackoff

                val now = System.currentTimeMillis()

                // handle the case when we are now delivering 'cached' values
                // remove the offset between the request date and present
                // so the backoff has a correct start
                if (cacheControl == "only-if-cached") {
                    val serverDate = resp.raw().getServerDate() ?: now
                    // A cached response is already old, so its age counts toward the backoff: a
                    // 10_000 ms backoff on a response dated 4_000 ms ago leaves 6_000 ms, never
                    // below zero.
                    backoff = (backoff - (now - serverDate)).coerceAtLeast(0)
                }

                // Waits until the refresh or expiry date, but never less than the backoff: a date
                // 4_000 ms ahead with a 10_000 ms backoff waits 10_000 ms. Without either date the
                // default interval applies, and null stops further requests.
                val nextRequestAt = nextRefreshDate?.run { (this - now).coerceAtLeast(backoff) } ?: defaultInterval

                // wait until we try again!
                nextRequestAt?.let { delay(it) }

                // True only when a wait happened, which keeps the loop going; false means one
                // request and done.
                return nextRequestAt != null
            }

            var requestInLoop = true
            // check if we have active collectors
            if (hasActiveCollectors) {
                // if yes, we immediately execute them with "no cache"
                requestInLoop = loadAndWait("no-cache")
            } else {
                // if not, first request cached data only
                // and then execute the normal loop as usual
                try {
                    // Zero defaults keep a cache-only response without date headers from delaying
                    // the network loop. Its result is ignored, so the loop below always runs after
                    // it.
                    loadAndWait("only-if-cached", defaultInterval = 0, defaultBackoff = 0)
                } catch (_: HttpException) { // ignore HTTP errors of the cached request

                } catch (_: IOException) { // ignore I/O errors of the cached request
                }
            }

            while (requestInLoop) {
                requestInLoop = loadAndWait(cacheControl = null)
            }
        } catch (exc: CancellationException) {

        } catch (exc: Exception) {
            // Coroutine cancellation is caught above without emitting; other failures emit an
            // Error whose retry force-reloads.
            impl.emit(RequestState.Error(exc) { impl.forceReload() })
        }
    }
}
