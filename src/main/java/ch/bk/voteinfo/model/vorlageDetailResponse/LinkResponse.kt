/*
 * Holds optional url, text and name strings parsed by Moshi; each defaults to null when absent,
 * and the class is Java-serializable.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class LinkResponse(
    val url: String? = null,
    val text: String? = null,
    val name: String? = null
) : Serializable
