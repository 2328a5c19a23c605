/*
 * Describes one election as read from JSON. Only resultate may be null or absent; every other
 * field is required.
 */
package ch.bk.voteinfo.model.wahlen.overview

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WahlResponse(
    val wahlId: Int,
    val wahltag: String,
    val wahlTyp: WahlTyp,
    val resultatTyp: WahlResultatTyp,
    val letztesWahlJahr: Int,
    val resultate: WahlResultateResponse?,
    val weitereWahlgaenge: List<WeitererWahlgangResponse>
)
