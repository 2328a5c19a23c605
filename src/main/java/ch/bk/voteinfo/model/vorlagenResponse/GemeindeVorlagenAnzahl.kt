/*
 * Pairs a geoLevelNummer with its vorlagenAnzahl count as a plain data holder.
 */
package ch.bk.voteinfo.model.vorlagenResponse

data class GemeindeVorlagenAnzahl(val geoLevelNummer: Int, val vorlagenAnzahl: Int)
