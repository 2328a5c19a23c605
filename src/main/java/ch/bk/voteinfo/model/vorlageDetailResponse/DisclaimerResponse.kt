/*
 * Wraps one optional text field parsed by Moshi; it stays null when the JSON omits it.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisclaimerResponse(
    val text: String? = null
)
