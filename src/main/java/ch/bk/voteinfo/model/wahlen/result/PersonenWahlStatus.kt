/*
 * Three status values for a person result, matched to JSON strings by constant name.
 */
package ch.bk.voteinfo.model.wahlen.result

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class PersonenWahlStatus {
    GEWAEHLT,
    NICHT_GEWAEHLT,
    BRAUCHT_WEITEREN_WAHLGANG
}
