/*
 * Bundles a geoLevelNumber and a wahltag with their list of WahlState entries.
 */
package ch.bk.voteinfo.model.wahlen.overview

data class WahlGruppe(
    val geoLevelNumber: Int,
    val wahltag: String,
    val wahlStates: List<WahlState>,
)
