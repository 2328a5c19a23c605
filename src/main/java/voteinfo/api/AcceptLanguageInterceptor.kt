/*
 * Tags each outgoing OkHttp request with an Accept-Language header set to
 * ColorblindPrefs.getLanguageCode for the given context.
 */
package voteinfo.api

import android.content.Context
import app.ui2.ColorblindPrefs
import okhttp3.Interceptor
import okhttp3.Response

class AcceptLanguageInterceptor(private val applicationContext: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends, so any Accept-Language value already on the request is kept too.
        val request = chain.request().newBuilder()
            .addHeader("Accept-Language", ColorblindPrefs.getLanguageCode(applicationContext))
            .build()
        return chain.proceed(request)
    }
}
