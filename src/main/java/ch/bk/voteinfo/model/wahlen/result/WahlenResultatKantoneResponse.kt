/*
 * Holds one canton's election result: party and candidate results, turnout and vote figures, total
 * seats and the election round's status. Turnout, vote count, round status and next-round text may
 * be null; all other fields are required.
 */
package ch.bk.voteinfo.model.wahlen.result

import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString
import ch.bk.voteinfo.model.wahlen.overview.WahlKantonResultat
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class WahlenResultatKantoneResponse(
    val geoLevelNummer: Int,
    val geoLevelName: String,
    val resultatStatus: WahlKantonResultat,
    val parteien : List<ParteiResultatResponse>,
    val anzahlAbgegebeneStimmen: Int?,
    val stimmbeteiligungInProzent: Double?,
    val letzteStimmbeteiligungInProzent: Double?,
    val personen: List<PersonResultResponse>,
    val sitzeTotal: Int,
    val wahlgangStatus: WahlgangStatus?,
    val nextWahlgangText: List<LocalizedString>?,
)
