/*
 * Builds an OkHttp client and a Retrofit proxy for ExtendedMainService from a VorlagenServiceSpec.
 * It exposes suspend wrappers for the vote list and the two explanation files. The client runs the
 * language, user-agent and cache interceptors in that order, and the spec's URL becomes the base
 * URL. Instances come from the companion AssetLoader, which Java also sees as FACTORY.
 */
package voteinfo.api

import com.google.gson.Gson
import retrofit2.converter.gson.GsonConverterFactory
import android.os.Build
import ch.bk.voteinfo.model.vorlageDetailResponse.InformationsVorlageResponse
import ch.bk.voteinfo.model.vorlagenResponse.Vorlagen
import ch.ubique.libs.okhttp.interceptors.UserAgentInterceptor
import app.ui2.AssetLoader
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
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
        service = retrofit.create(ExtendedMainService::class.java)
    }

    /**
     * Requests vorlagen.json through getVorlagen. noCache=true adds Cache-Control: no-cache, and
     * false sends no header.
     */
    suspend fun meineVorlagen(
        noCache: Boolean,
    ): Vorlagen = service.getVorlagen(if (noCache) "no-cache" else null)

    /**
     * The Long id becomes its decimal string, so 42 requests 42/erlaeuterung.json.
     */
    suspend fun getErlaeuterungForVorlage(vorlageId: Long): InformationsVorlageResponse =
        service.getErlaeuterungForVorlage(
            vorlageId = vorlageId.toString(),
        )

    /**
     * Handles the id the same way but reads resultat_erlaeuterung.json.
     */
    suspend fun getResultErlaerungenForVorlage(vorlageId: Long): InformationsVorlageResponse =
        service.getResultErlaeuterungForVorlage(
            vorlageId = vorlageId.toString(),
        )

    companion object : AssetLoader<VorlagenServiceController, VorlagenServiceSpec>(::VorlagenServiceController) {
        // @JvmField exposes the companion itself as a static field for Java callers.
        @JvmField
        val FACTORY: AssetLoader<VorlagenServiceController, VorlagenServiceSpec> = this
    }
}
