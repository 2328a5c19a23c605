package ch.bk.voteinfo.model.wahlen.information

import com.squareup.moshi.JsonClass

import ch.bk.voteinfo.model.wahlen.Gender

/**
 * Candidate as delivered by the backend.
 *
 * @property nummer Backend nummer; `null` when not set.
 * @property bisher `true` for incumbent.
 * @property vorname First name.
 * @property nachname Last name.
 * @property jahrgang Birth year; `null` when unknown.
 * @property geschlecht [Gender] code.
 * @property beruf Profession; may be `null`.
 * @property wohnortGeoLevelNummer Community GEO number for residence; may be `null`.
 */
@JsonClass(generateAdapter = true)
data class WahlKandidierenderResponse(
    val nummer: String?,
    val bisher: Boolean,
    val vorname: String,
    val nachname: String,
    val jahrgang: Int?,
    val geschlecht: Gender,
    val beruf: String?,
    val wohnortGeoLevelNummer: Int?,
)
