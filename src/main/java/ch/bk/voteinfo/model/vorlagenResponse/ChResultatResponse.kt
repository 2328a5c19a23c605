/*
 * Immutable holder whose list fields of LocalizedString or ResultatKomponente may be null, while
 * its Boolean fields and its single Double are required.
 */
package ch.bk.voteinfo.model.vorlagenResponse

data class ChResultatResponse(
    val resultatWort: ArrayList<LocalizedString>?,
    val resultatWortLang: ArrayList<LocalizedString>?,
    val angenommen: Boolean,
    val grau: Boolean,
    val staendemehrInfoAnzeigen: Boolean,
    val stimmbeteiligungInProzent: Double,
    val resultatArt: ArrayList<LocalizedString>?,
    val defaultFarbschema: Boolean,
    val provisorisch: Boolean,
    val reserveInfoText: ArrayList<LocalizedString>?,
    val resultatKomponenten: ArrayList<ResultatKomponente>?
)
