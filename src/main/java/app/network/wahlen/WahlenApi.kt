/*
 * Declares Retrofit endpoints for proportional-election data: an overview, plus a result and an
 * explanation for each election id. Every call suspends and sends the caller's Cache-Control
 * header, so the caller decides whether a cached response may be served. Each ByType variant
 * mirrors a plain method with one extra trailing path segment taken from a WahlResultatTyp.
 */
package app.network.wahlen

import ch.bk.voteinfo.model.wahlen.information.WahlenInformationResponse
import ch.bk.voteinfo.model.wahlen.overview.WahlResultatTyp
import ch.bk.voteinfo.model.wahlen.overview.WahlenOverviewResponse
import ch.bk.voteinfo.model.wahlen.result.WahlenResultatResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface WahlenApi {

    /**
     * Retrofit URL-encodes wahlId into {id}, so wahlId 12 requests wahlen/proporz/12/resultat
     * relative to the client's base URL.
     */
    @GET("wahlen/proporz/{id}/resultat")
    suspend fun getResult(
        @Header("Cache-Control") cacheControl: String,
        @Path("id") wahlId: Int,
    ): WahlenResultatResponse

    @GET("wahlen/proporz/{id}/erlaeuterung")
    suspend fun getExplanation(
        @Header("Cache-Control") cacheControl: String,
        @Path("id") wahlId: Int,
    ): WahlenInformationResponse

    @GET("wahlen/proporz/overview")
    suspend fun getOverview(
        @Header("Cache-Control") cacheControl: String,
    ): WahlenOverviewResponse

    /**
     * Same response type as getResult; resultatType is rendered as text into the last path
     * segment.
     */
    @GET("wahlen/proporz/{id}/resultat/{mockResultatTyp}")
    suspend fun getResultByType(
        @Header("Cache-Control") cacheControl: String,
        @Path("id") wahlId: Int,
        @Path("mockResultatTyp") resultatType: WahlResultatTyp,
    ): WahlenResultatResponse

    @GET("wahlen/proporz/{id}/erlaeuterung/{mockResultatTyp}")
    suspend fun getExplanationByType(
        @Header("Cache-Control") cacheControl: String,
        @Path("id") wahlId: Int,
        @Path("mockResultatTyp") resultatType: WahlResultatTyp,
    ): WahlenInformationResponse

    @GET("wahlen/proporz/overview/{mockResultatTyp}")
    suspend fun getOverviewByType(
        @Header("Cache-Control") cacheControl: String,
        @Path("mockResultatTyp") resultatType: WahlResultatTyp,
    ): WahlenOverviewResponse
}
