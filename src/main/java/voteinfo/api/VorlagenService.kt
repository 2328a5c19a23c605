/*
 * Retrofit GET calls for a vote's result, a canton's overview and a municipality's vote list. Each
 * takes an optional Cache-Control header, which Retrofit omits when it is null.
 */
package voteinfo.api

import ch.bk.voteinfo.model.vorlagenResponse.KommunaleVorlagenOverviewResponse
import ch.bk.voteinfo.model.vorlagenResponse.VorlageResponse
import ch.bk.voteinfo.model.vorlagenResponse.Vorlagen
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface VorlagenService {
    @GET("{vorlagenId}/result.json")
    suspend fun getVorlageResult(
        @Header("Cache-Control") cacheControl: String?,
        @Path(value = "vorlagenId", encoded = true) vorlageId: String,
    ): VorlageResponse

    /**
     * encoded = true inserts the path value as it is, so canton number 1 requests
     * alleVorlagen/1/kanton_overview.json.
     */
    @GET("alleVorlagen/{cantonGeoLevelNummer}/kanton_overview.json")
    suspend fun getKantonOverview(
        @Header("Cache-Control") cacheControl: String?,
        @Path(value = "cantonGeoLevelNummer", encoded = true) cantonGeoLevelNummer: Int,
    ): KommunaleVorlagenOverviewResponse

    /**
     * Takes the municipality number as a String, while the canton number is an Int.
     */
    @GET("meineKommunalenVorlagen/{gemeindeGeoLevelNummer}/vorlagen.json")
    suspend fun getMeineVorlagen(
        @Header("Cache-Control") cacheControl: String?,
        @Path(value = "gemeindeGeoLevelNummer", encoded = true) bfsId: String,
    ): Vorlagen
}
