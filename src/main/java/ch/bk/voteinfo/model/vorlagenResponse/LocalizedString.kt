/*
 * Language key and text pair, both non-null, with a Moshi-generated adapter.
 */
package ch.bk.voteinfo.model.vorlagenResponse

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class LocalizedString(val langKey: String, val text: String) : Serializable
