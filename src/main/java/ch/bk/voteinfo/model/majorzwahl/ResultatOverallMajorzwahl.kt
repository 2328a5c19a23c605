/*
 * Holds the overall result of a majority election and turns its seat and elected counts into a
 * localized summary text.
 */
package ch.bk.voteinfo.model.majorzwahl

import android.content.Context
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString

data class ResultatOverallMajorzwahl(
    val isAusgezaehlt: Boolean,
    val resultatArt: List<LocalizedString>?,
    val absolutesMehr: Int?,
    val weitererWahlgangNotwendig: Boolean?,
    val kandidatenTopList: List<KandidatMajorzwahl>,
    val kandidatenBottomList: List<KandidatMajorzwahl>,
    val anzahlSitze: Int?,
    val anzahlGewaehlte: Int?
) {
    fun overviewSitzeString(context: Context): String? {
        val countSitze: String? = anzahlSitze?.toString()
        val countGewaehlte: String? = anzahlGewaehlte?.toString()

        return when {
            // Without a seat count, null is returned whatever else is set.
            countSitze == null -> null
            // Only a counted result whose elected total differs from the seats fills both
            // placeholders, e.g. 2 of 3 seats gives {X}=2, {Y}=3.
            isAusgezaehlt && countGewaehlte != null && anzahlGewaehlte != anzahlSitze -> context.getString(R.string.results__sitze_z_v_b)
                .replace("{X}", requireNotNull(countGewaehlte))
                .replace("{Y}", countSitze)
            // Any count other than one, zero included, uses the plural template; exactly one seat
            // uses the fixed string.
            anzahlSitze != 1 -> context.getString(R.string.results__sitze_zz_pl)
                .replace("{COUNT}", countSitze)
            else -> context.getString(R.string.results__sitze_zz)
        }
    }
}
