/*
 * Two-constant enum, annotated so Moshi generates no adapter for it.
 */
package ch.bk.voteinfo.model.wahlen.result

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class WahlgangStatus {
    BRAUCHT_WEITEREN_WAHLGANG,
    END
}
