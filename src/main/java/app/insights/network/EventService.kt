/*
 * Retrofit declaration of the upload: posts an event batch as a JSON body to v1/event, relative to
 * the base URL.
 */
package app.insights.network

import ch.ubique.android.appinsights.models.EventBatch
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface EventService {
    @POST("v1/event")
    suspend fun sendBatch(@Body batch: EventBatch): Response<Unit>
}
