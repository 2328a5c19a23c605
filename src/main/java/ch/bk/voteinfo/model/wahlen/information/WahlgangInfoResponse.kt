package ch.bk.voteinfo.model.wahlen.information

import com.squareup.moshi.JsonClass

import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString

/**
 * Detailed information on a specific wahlgang (election round), including candidates and lists.
 */
@JsonClass(generateAdapter = true)
data class WahlgangInfoResponse(
    val titel: List<LocalizedString>,
    val personen: List<WahlKandidierenderResponse>,
    val listen: List<WahlListeResponse>,
    val wahltag: String,
)
