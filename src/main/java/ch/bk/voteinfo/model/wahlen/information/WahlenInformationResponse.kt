package ch.bk.voteinfo.model.wahlen.information

import ch.bk.voteinfo.model.wahlen.overview.WahlTyp
import com.squareup.moshi.JsonClass

/**
 * Eine Liste von Kantonen mit den Informationen über die WahlId
 */
@JsonClass(generateAdapter = true)
data class WahlenInformationResponse(
    val wahlId: Int,
    val wahltag: String,
    val wahlTyp: WahlTyp,
    val kantone: List<WahlKantonInformationResponse>
)
