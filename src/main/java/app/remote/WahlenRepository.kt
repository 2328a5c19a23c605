/*
 * Builds one Retrofit client for the elections backend and offers three suspending loads:
 * overview, result and explanation. Each load calls the plain endpoint when no result type is
 * given and the per-type endpoint otherwise. Each load first passes a cache-control string derived
 * from its refresh flag. Instances come only from create, since the constructor is private.
 */
package app.remote

import android.content.Context
import app.network.wahlen.WahlenApi
import ch.bk.voteinfo.model.wahlen.information.WahlenInformationResponse
import ch.bk.voteinfo.model.wahlen.overview.WahlResultatTyp
import ch.bk.voteinfo.model.wahlen.overview.WahlenOverviewResponse
import ch.bk.voteinfo.model.wahlen.result.WahlenResultatResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * httpClient is an Interceptor, not a client; it is the single interceptor added to a new
 * OkHttpClient.
 */
class WahlenRepositoryParams(
    val context: Context,
    val backendBaseUrl: String,
    val staticBaseUrl: String,
    val httpClient: Interceptor,
)

/**
 * Elections data of the backend: overview, result and explanation of one election; a result type given (picked in
 * the settings) loads the sample data of that phase instead of the live data.
 */
class WahlenRepository private constructor(params: WahlenRepositoryParams) {

    /**
     * KotlinJsonAdapterFactory lets Moshi fill Kotlin response classes by reflection; Retrofit's
     * baseUrl throws IllegalArgumentException for an unparsable URL, so construction fails there.
     */
    private val api: WahlenApi = Retrofit.Builder()
        .client(OkHttpClient.Builder().addInterceptor(params.httpClient).build())
        .baseUrl(params.backendBaseUrl)
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        .build()
        .create(WahlenApi::class.java)

    /**
     * For example, loadOverview(null, true) calls getOverview("no-cache"), and passing a type with
     * refresh false calls getOverviewByType("", type).
     */
    suspend fun loadOverview(resultatTyp: WahlResultatTyp?, refresh: Boolean): WahlenOverviewResponse =
        if (resultatTyp == null) api.getOverview(cacheControl(refresh))
        else api.getOverviewByType(cacheControl(refresh), resultatTyp)

    /**
     * selectedIndex is passed through unchanged, with no range check here.
     */
    suspend fun loadWahlenResult(resultatTyp: WahlResultatTyp?, refresh: Boolean, selectedIndex: Int): WahlenResultatResponse =
        if (resultatTyp == null) api.getResult(cacheControl(refresh), selectedIndex)
        else api.getResultByType(cacheControl(refresh), selectedIndex, resultatTyp)

    suspend fun loadInformation(resultatTyp: WahlResultatTyp?, forceLoad: Boolean, wahlgangIndex: Int): WahlenInformationResponse =
        if (resultatTyp == null) api.getExplanation(cacheControl(forceLoad), wahlgangIndex)
        else api.getExplanationByType(cacheControl(forceLoad), wahlgangIndex, resultatTyp)

    /**
     * False gives an empty string, not null, so every API call receives a value.
     */
    private fun cacheControl(refresh: Boolean) = if (refresh) "no-cache" else ""

    companion object {
        /**
         * The only way to obtain a repository.
         */
        fun create(params: WahlenRepositoryParams) = WahlenRepository(params)
    }
}
