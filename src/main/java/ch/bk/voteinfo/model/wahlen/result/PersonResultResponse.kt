/*
 * Holds one person's result entry as decoded from JSON; the non-null properties must be present,
 * while jahrgang, geburtsDatum, beruf and anzahlStimmen may be null.
 */
package ch.bk.voteinfo.model.wahlen.result

import ch.bk.voteinfo.model.wahlen.Gender
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonResultResponse(
    val bisher: Boolean,
    val vorname: String,
    val nachname: String,
    val jahrgang: Int?,
    val geburtsDatum: String?,
    val geschlecht: Gender,
    val beruf: String?,
    val parteiId: Int,
    val anzahlStimmen: Int?,
    val kantonGeoLevelNummer: Int,
    val glanzresultatFaktor: Float,
    val hochrechnung: Boolean,
    val status: PersonenWahlStatus
)
