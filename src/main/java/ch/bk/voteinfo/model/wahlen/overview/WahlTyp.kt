/*
 * Lists the two election types; Moshi maps them by constant name.
 */
package ch.bk.voteinfo.model.wahlen.overview

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class WahlTyp {
    NATIONALRAT,
    STAENDERAT
}
