/*
 * Holds an optional title and string elements parsed by Moshi, plus raw style strings that
 * getStyleType resolves to a StyleType.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ListResponse(
    val titel: String? = null,
    val elemente: List<String>? = null,
    internal val style: String? = null,
    internal val styleV2: String? = null,
    val isBoldTitle: Boolean = true
) : Serializable {
    fun getStyleType(): StyleType {
        // A non-empty styleV2 takes priority; otherwise style is used, even when it is null or
        // empty.
        val foundStyle = if (styleV2?.isNotEmpty() == true) styleV2 else style
        // The match is exact and case-sensitive: "lower-roman" gives LOWER_ROMAN, while "foo" or
        // null falls back to DISC.
        return StyleType.values().firstOrNull { it.description == foundStyle } ?: StyleType.DISC
    }
}
