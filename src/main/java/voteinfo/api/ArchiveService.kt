/*
 * Retrofit GET calls for archive data, relative to the base URL, each with an optional
 * Cache-Control header.
 */
package voteinfo.api

import ch.bk.voteinfo.model.archive.ArchivOverview
import ch.bk.voteinfo.model.vorlagenResponse.Vorlagen
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface ArchiveService {
    /**
     * Retrofit leaves a null header, search term or geo level out of the request.
     */
    @GET("v1/archive/overview")
    suspend fun getArchivOverview(
        @Header("Cache-Control") cacheControl: String?,
        @Query("searchTerm") searchTerm: String?,
        @Query("geoLevelNummer") geoLevelNummer: Int?,
    ): ArchivOverview

    /**
     * Both geo-level query parameters are non-null here.
     */
    @GET("v1/archive/vorlagen")
    suspend fun getArchivVorlagen(
        @Header("Cache-Control") cacheControl: String?,
        @Query("searchTerm") searchTerm: String?,
        @Query("geoLevelNummer") geoLevelNummer: Int,
        @Query("geoLevelLevel") geoLevelLevel: Int,
    ): Vorlagen
}
