/*
 * Retrofit GET calls for the vote list and for the per-vote explanation JSON, all relative to the
 * base URL.
 */
package voteinfo.api

import ch.bk.voteinfo.model.vorlageDetailResponse.InformationsVorlageResponse
import ch.bk.voteinfo.model.vorlagenResponse.Vorlagen
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface ExtendedMainService {

    @GET("vorlagen.json")
    suspend fun getVorlagen(@Header("Cache-Control") cacheControl: String?): Vorlagen

    /**
     * The id is inserted unencoded, so "123" requests 123/erlaeuterung.json. Only getVorlagen
     * takes a Cache-Control header.
     */
    @GET("{vorlagenId}/erlaeuterung.json")
    suspend fun getErlaeuterungForVorlage(
        @Path(value = "vorlagenId", encoded = true) vorlageId: String,
    ): InformationsVorlageResponse

    @GET("{vorlagenId}/resultat_erlaeuterung.json")
    suspend fun getResultErlaeuterungForVorlage(
        @Path(value = "vorlagenId", encoded = true) vorlageId: String,
    ): InformationsVorlageResponse
}
