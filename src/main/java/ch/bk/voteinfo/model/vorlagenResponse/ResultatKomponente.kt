/*
 * Plain data holder with three nullable localized-string lists, two non-null Float counts and a
 * nullable balken, with no validation.
 */
package ch.bk.voteinfo.model.vorlagenResponse

import java.util.ArrayList

data class ResultatKomponente(
        val titel: ArrayList<LocalizedString>?,
        val jaStimmenAbsolut: Float,
        val neinStimmenAbsolut: Float,
        val resultatWort: ArrayList<LocalizedString>?,
        val resultatWortLang: ArrayList<LocalizedString>?,
        val balken: ResultBalken?
)
