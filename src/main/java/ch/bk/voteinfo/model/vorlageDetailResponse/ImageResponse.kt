/*
 * Image metadata read from JSON; every property is nullable and defaults to null.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse

import ch.ubique.libs.utils.StringUtil
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ImageResponse(
    val name: String? = null,
    internal val url: String? = null,
    internal val thumbnailUrl: String? = null,
    val altText: String? = null,
    val caption: String? = null,
    val blurHash: BlurHash? = null
) : Serializable {
    /**
     * Joins the base URL, the vorlagenId and the encoded url into one path: base b with id 7 gives
     * b/7/ followed by the encoded url.
     */
    fun getUrl(vorlagenId: Long, baseUrl: String) =
        "$baseUrl/$vorlagenId/${StringUtil.urlEncode(url)}"
}
