package voteinfo.api

import B6.h_2
import a9.a_2
import android.os.Build
import ch.ubique.libs.okhttp.interceptors.UserAgentInterceptor
import h3.AssetLoader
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
            .addConverterFactory(a_2(h_2()))
            .build()
        service = retrofit.create(VorlagenService::class.java)
    }

    companion object : AssetLoader<VorlagenServiceController2, VorlagenServiceSpec>(::VorlagenServiceController2)
}
