/*
 * Holds a blur hash string and an aspect ratio; Moshi adapter generation is requested.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class BlurHash(
    val blurHash: String,
    val aspectRatio: Double
) : Serializable
