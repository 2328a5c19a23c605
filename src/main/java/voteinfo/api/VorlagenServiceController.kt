package voteinfo.api

import B6.h_2
import a9.a_2
import android.os.Build
import ch.bk.voteinfo.model.vorlageDetailResponse.InformationsVorlageResponse
import ch.bk.voteinfo.model.vorlagenResponse.Vorlagen
import ch.ubique.libs.okhttp.interceptors.UserAgentInterceptor
import h3.AssetLoader
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class VorlagenServiceController(spec: VorlagenServiceSpec) {
    val service: ExtendedMainService

    init {
        // The spec's own interceptor is not added for this service
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(AcceptLanguageInterceptor(spec.context))
            .addInterceptor(
                UserAgentInterceptor(
                    "${spec.context.packageName};ch.bk.voteinfo.common;Android;${Build.VERSION.SDK_INT}"
                )
            )
            .addInterceptor(CacheInterceptorHolder[spec.context])
            .build()
        val retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(spec.url)
            .addConverterFactory(a_2(h_2()))
            .build()
        service = retrofit.create(ExtendedMainService::class.java)
    }

    suspend fun meineVorlagen(
        noCache: Boolean,
    ): Vorlagen = service.getVorlagen(if (noCache) "no-cache" else null)

    suspend fun getErlaeuterungForVorlage(vorlageId: Long): InformationsVorlageResponse =
        service.getErlaeuterungForVorlage(
            vorlageId = vorlageId.toString(),
        )

    suspend fun getResultErlaerungenForVorlage(vorlageId: Long): InformationsVorlageResponse =
        service.getResultErlaeuterungForVorlage(
            vorlageId = vorlageId.toString(),
        )

    companion object : AssetLoader<VorlagenServiceController, VorlagenServiceSpec>(::VorlagenServiceController)
}
