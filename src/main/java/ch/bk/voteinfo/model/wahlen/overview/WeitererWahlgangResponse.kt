/*
 * Holds wahlgangTag, geoLevelNummer, geoLevelName and a list of LocalizedString texts, mapped by
 * WeitererWahlgangResponseJsonAdapter.
 */
package ch.bk.voteinfo.model.wahlen.overview

import com.squareup.moshi.JsonClass
import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString

@JsonClass(generateAdapter = true)
data class WeitererWahlgangResponse(
    val wahlgangTag: String,
    val geoLevelNummer: Int,
    val geoLevelName: String,
    val text: List<LocalizedString>
)
