/*
 * Holds one candidate's details as a Moshi-decoded, Java-serializable value; every field is
 * nullable except partei, a list of LocalizedString entries that must be present in the JSON.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse

import com.squareup.moshi.JsonClass

import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class KandidatResponse(
    val kandidatNummer: String?,
    val vorname: String?,
    val nachname: String?,
    val partei: List<LocalizedString>,
    val parteiFarbe: String?,
    val beruf: String?,
    val titel: String?,
    val wohnort: String?,
    val geburtsjahr: Int?,
    val bisher: Boolean?,
    val url: String?,
    val image: ImageResponse?
) : Serializable
