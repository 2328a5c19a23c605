/*
 * Three constants; generateAdapter = false leaves this enum without a generated Moshi adapter.
 */
package ch.bk.voteinfo.model.wahlen

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class Gender {
    M,
    W,
    UNKNOWN
}
