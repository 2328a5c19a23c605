/*
 * Sets a fixed User-Agent header on each request that passes through an OkHttp interceptor chain.
 */
package ch.ubique.libs.okhttp.interceptors

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(val userAgent: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val requestBuilder = chain.request().newBuilder()

        // header() replaces any existing User-Agent values, so the request carries only this one.
        requestBuilder.header("User-Agent", userAgent)

        return chain.proceed(requestBuilder.build())
    }
}
