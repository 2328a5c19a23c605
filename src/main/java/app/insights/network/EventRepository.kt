/*
 * Sends event batches to a JSON HTTP endpoint. The constructor builds a single Retrofit client
 * with a user-agent interceptor and Moshi conversion, and sendBatch posts through it on the IO
 * dispatcher.
 */
package app.insights.network

import ch.ubique.android.appinsights.models.EventBatch
import ch.ubique.libs.okhttp.interceptors.UserAgentInterceptor
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class EventRepository(
    baseUrl: String?,
    userAgent: String,
) {

    private val service: EventService = provideRetrofit(baseUrl, userAgent)
        .create(EventService::class.java)

    /**
     * Returns normally only on a successful response; any other status is thrown as an
     * HttpException.
     */
    suspend fun sendBatch(batch: EventBatch) = withContext(Dispatchers.IO) {
        val result = service.sendBatch(batch)
        if (!result.isSuccessful) {
            throw HttpException(result)
        }
    }

    /**
     * Retrofit needs the base URL to end with a slash so that v1/event resolves beneath it.
     */
    private fun provideRetrofit(routingKey: String?, userAgent: String) = Retrofit.Builder()
        .client((OkHttpClient.Builder()).addInterceptor(UserAgentInterceptor(userAgent)).build())
        .baseUrl(routingKey)
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
        .build()
}
