/*
 * Holds per-area majority-election results with counting progress, and maps area numbers to their
 * counted state.
 */
package ch.bk.voteinfo.model.majorzwahl

import ch.bk.voteinfo.shared.map.WahlenRegionData

data class MajorzwahlGebiete(
    val ausgezaehlt: Int,
    val anzahlGebiete: Int,
    val gebiete: List<MajorzwahlGebiet>
) {
    fun getResultateMapData(): Map<Int, WahlenRegionData> {
        // Keys by geoLevelnummer, so if two areas share a number, the later one wins.
        return gebiete.associateBy(
            MajorzwahlGebiet::geoLevelnummer
        ) { gebiet -> WahlenRegionData(gebiet.resultat.isAusgezaehlt, false, false) }
    }
}
