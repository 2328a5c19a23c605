/*
 * Builds one OkHttp client and a Retrofit proxy for ArchiveService from an ArchiveServiceSpec. It
 * exposes suspend wrappers that turn a noCache flag into a Cache-Control header. The spec supplies
 * the context for the language, user-agent and cache interceptors, the base URL, and one extra
 * interceptor. The companion creates instances through AssetLoader, either from a spec or from an
 * Application.
 */
package voteinfo.api

import com.google.gson.Gson
import retrofit2.converter.gson.GsonConverterFactory
import android.os.Build
import app.votes.viewmodel.ServiceGateway
import ch.bk.voteinfo.Backend
import ch.bk.voteinfo.model.archive.ArchivOverview
import ch.bk.voteinfo.model.vorlagenResponse.Vorlagen
import ch.ubique.libs.okhttp.interceptors.UserAgentInterceptor
import app.ui2.AssetLoader
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class ArchiveServiceController(spec: ArchiveServiceSpec) {
    val service: ArchiveService

    init {
        // Application interceptors run in the order they are added, so the spec's interceptor runs
        // after the other three.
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
        service = retrofit.create(ArchiveService::class.java)
    }

    suspend fun archivOverview(
        noCache: Boolean,
        searchTerm: String?,
        geoLevelNummer: Int?,
    ): ArchivOverview = service.getArchivOverview(
        if (noCache) "no-cache" else null,
        searchTerm,
        geoLevelNummer,
    )

    suspend fun getArchivVorlagen(
        noCache: Boolean,
        searchTerm: String?,
        geoLevelNummer: Int,
        vorlagenLevel: Int,
    ): Vorlagen = service.getArchivVorlagen(
        if (noCache) "no-cache" else null,
        searchTerm,
        geoLevelNummer,
        vorlagenLevel,
    )

    companion object : AssetLoader<ArchiveServiceController, ArchiveServiceSpec>(::ArchiveServiceController) {
        fun createArchiveServiceController(application: android.app.Application) = get(
            ArchiveServiceSpec(application, Backend.url(), (application as ServiceGateway).getHttpClient()),
        )
    }
}
