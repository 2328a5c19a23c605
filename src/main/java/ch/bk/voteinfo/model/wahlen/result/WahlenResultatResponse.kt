/*
 * Top-level election result holding the election's identifiers and types, an optional national
 * result and one entry per canton. WahlenResultatResponseJsonAdapter reads and writes it field by
 * field.
 */
package ch.bk.voteinfo.model.wahlen.result

import ch.bk.voteinfo.model.wahlen.overview.WahlResultatTyp
import ch.bk.voteinfo.model.wahlen.overview.WahlTyp
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WahlenResultatResponse(
    val wahlId: Int,
    val wahltag: String,
    val wahlTyp: WahlTyp,
    val resultatTyp: WahlResultatTyp,
    val letztesWahlJahr: Int,
    val schweiz: WahlenResultatSchweizResponse?,
    val kantone: List<WahlenResultatKantoneResponse>
)
