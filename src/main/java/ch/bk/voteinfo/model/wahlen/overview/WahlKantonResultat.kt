/*
 * Three result states that a WahlKantonResponse's resultatStatus can hold.
 */
package ch.bk.voteinfo.model.wahlen.overview

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class WahlKantonResultat {
  KEINE,
  AUSGEZAEHLT,
  HOCHRECHNUNG
}
