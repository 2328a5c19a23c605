package app.brivivia.model

import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString
import renlalin.WahlGang

/** A candidates chapter of the election information: a link to follow, or the rounds with lists and candidates. */
data class WahlRenlalinKapitel(
    val hasLink: Boolean,
    val linkUrl: String?,
    val linkText: List<LocalizedString>?,
    val disclaimer: List<LocalizedString>?,
    val wahlgaenge: List<WahlGang>,
)
