/*
 * Holds one list entry: an id, a localized title and number, a text, two integer lists and its
 * WahlKandidierenderResponse entries, annotated for Moshi adapter generation.
 */
package ch.bk.voteinfo.model.wahlen.information

import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WahlListeResponse(
    val id: Int,
    val titel: List<LocalizedString>,
    val text: String,
    val listenNummer: List<LocalizedString>,
    val verbindungen: List<Int>,
    val unterVerbindungen: List<Int>,
    val personen: List<WahlKandidierenderResponse>
)
