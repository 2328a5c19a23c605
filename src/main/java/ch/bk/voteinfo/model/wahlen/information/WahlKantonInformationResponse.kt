package ch.bk.voteinfo.model.wahlen.information

import com.squareup.moshi.JsonClass

/**
 * Canton-wide election info: general instruction chapters plus candidate chapters.
 *
 * @property geoLevelNummer Canton GEO number.
 * @property geoLevelName Canton GEO name.
 * @property wahlanleitung Election instruction chapters.
 * @property renlalinKapitel Candidate chapters.
 */
@JsonClass(generateAdapter = true)
data class WahlKantonInformationResponse(
    val geoLevelNummer: Int,
    val geoLevelName: String,
    val wahlanleitung: List<WahlAnleitungResponse>,
    val renlalinKapitel: List<WahlRenlalinKapitelResponse>,
)
