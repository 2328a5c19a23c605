/*
 * Holds one candidate's majority-election data and builds display strings from it, localizing the
 * list-based title and profession with the given Context.
 */
package ch.bk.voteinfo.model.majorzwahl

import android.content.Context
import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString
import ch.bk.voteinfo.model.wahlen.result.PersonenWahlStatus
import localization.localize

data class KandidatMajorzwahl(
    val number: Int,
    val titel: List<LocalizedString>?,
    val nachname: String,
    val vorname: String?,
    val parteiId: Int?,
    val beruf: List<LocalizedString>?,
    val wohnort: String?,
    val jahrgang: Int?,
    val status: PersonenWahlStatus,
    val anzahlStimmen: Int,
    val bisher: Boolean,
    val info: List<LocalizedString>?
) {
    fun fullName(context: Context): String {
        // A title that localizes to blank is dropped like a null one, so the name never starts
        // with a stray space; e.g. no title, vorname "Eva", nachname "Keller" gives "Eva Keller".
        val titel = this.titel?.let { localize(context, it) }?.takeIf { it.isNotBlank() }
        return listOfNotNull(titel, vorname, nachname).joinToString(" ")
    }

    fun jahrgangBerufWohnort(context: Context): String? {
        val politischeInfo = listOfNotNull(
            jahrgang?.toString(),
            beruf?.let { localize(context, it) }
        ).takeIf { it.isNotEmpty() }
        // Year and profession share one line joined by " | ", and wohnort goes on the next line;
        // e.g. 1970 and "Lehrer" with no wohnort gives "1970 | Lehrer", and all three null gives
        // null.
        return listOfNotNull(
            politischeInfo?.joinToString(" | "),
            wohnort
        ).takeIf { it.isNotEmpty() }
        ?.joinToString("\n")
    }
}
