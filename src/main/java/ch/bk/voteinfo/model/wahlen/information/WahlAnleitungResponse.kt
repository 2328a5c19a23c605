/*
 * Pairs a langKey with one KapitelResponse; WahlAnleitungResponseJsonAdapter handles its JSON
 * mapping.
 */
package ch.bk.voteinfo.model.wahlen.information

import com.squareup.moshi.JsonClass

import ch.bk.voteinfo.model.vorlageDetailResponse.KapitelResponse

@JsonClass(generateAdapter = true)
data class WahlAnleitungResponse(
        val langKey: String,
        val kapitel: KapitelResponse
)
