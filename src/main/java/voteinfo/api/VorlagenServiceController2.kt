/*
 * Builds the OkHttp client and the Retrofit proxy for VorlagenService. The class defines no
 * wrappers, so calls go through the public service property. Unlike VorlagenServiceController, it
 * appends the spec's interceptor after the language, user-agent and cache interceptors.
 */
package voteinfo.api

import com.google.gson.Gson
import retrofit2.converter.gson.GsonConverterFactory
import android.os.Build
import ch.ubique.libs.okhttp.interceptors.UserAgentInterceptor
import app.ui2.AssetLoader
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class VorlagenServiceController2(spec: VorlagenServiceSpec) {
    val service: VorlagenService

    init {
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(AcceptLanguageInterceptor(spec.context))
            .addInterceptor(
                UserAgentInterceptor(
                    "${spec.context.packageName};ch.bk.voteinfo.common;Android;${Build.VERSION.SDK_INT}"
                )
            )
            .addInterceptor(CacheInterceptorHolder[spec.context])
            .addInterceptor(spec.interceptor)
            .build()
        val retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(spec.url)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
        service = retrofit.create(VorlagenService::class.java)
    }

    companion object : AssetLoader<VorlagenServiceController2, VorlagenServiceSpec>(::VorlagenServiceController2) {
        /**
         * Exposes the companion AssetLoader to Java as a static field.
         */
        @JvmField
        val FACTORY: AssetLoader<VorlagenServiceController2, VorlagenServiceSpec> = this
    }
}
