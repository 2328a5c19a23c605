/*
 * Holds one labelled integer value, parsed by a generated Moshi adapter and Java-serializable.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class BalkenResponse(
    val label: String,
    val value: Int
) : Serializable
