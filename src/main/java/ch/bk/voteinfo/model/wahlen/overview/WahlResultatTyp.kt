/*
 * Four result types that a WahlResponse's resultatTyp can hold.
 */
package ch.bk.voteinfo.model.wahlen.overview

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class WahlResultatTyp {
  KEINE,
  ZWISCHEN,
  END,
  ZWISCHEN_WAHLGAENGEN
}
