package ch.ubique.libs.okhttp.cache

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Stand-in for the maker's HTTP cache interceptor (its library is not to be had): passes every request on unchanged,
 * so caching is left to the Cache-Control headers of request and response.
 */
class CacheInterceptor(context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
