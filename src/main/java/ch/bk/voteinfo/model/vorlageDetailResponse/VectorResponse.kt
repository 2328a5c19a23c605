/*
 * Holds four optional strings that default to null. getUrl joins base, id and url with slashes, so
 * "base", 42 and "a.svg" give "base/42/a.svg".
 */
package ch.bk.voteinfo.model.vorlageDetailResponse

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class VectorResponse(
    internal val url: String? = null,
    val altText: String? = null,
    val name: String? = null,
    val caption: String? = null
) : Serializable {

    fun getUrl(baseUrl: String, vorlageId: Long) = "$baseUrl/$vorlageId/$url"

}
