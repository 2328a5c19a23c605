/*
 * Pairs an optional titel with a required list of BalkenResponse items.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class VoteResponse(
    val titel: String? = null,
    val balken: List<BalkenResponse>
) : Serializable
