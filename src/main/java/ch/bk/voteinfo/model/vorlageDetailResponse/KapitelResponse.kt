/*
 * Represents a chapter whose text and component list both default to null when missing from the
 * JSON.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class KapitelResponse(
    val text: String? = null,
    val komponenten: List<KomponentResponse>? = null
) : Serializable
