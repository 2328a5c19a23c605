/*
 * Holds a text string and the isSubtitle flag, which Moshi maps to JSON.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class TitleResponse(
    val text: String,
    val isSubtitle: Boolean
) : Serializable
