/*
 * Holds a text string and the isBordered flag, which Moshi maps to JSON.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class TextResponse(
    val text: String,
    val isBordered: Boolean
) : Serializable
