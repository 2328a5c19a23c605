/*
 * One archive entry: a count of Vorlagen, whether it is a Wahl, a numeric geo level and a year
 * string that ArchivGebietOverview.getJahre merges.
 */
package ch.bk.voteinfo.model.archive

import ch.bk.voteinfo.model.vorlagenResponse.GeoLevelType
import java.io.Serializable

data class ArchivMetaData(
        val anzVorlagen: Int,
        val isWahl: Boolean,
        val geoLevelLevel: Int,
        val jahre: String
) : Serializable {
    /**
     * Same 0 to 3 mapping as ArchivGebietOverview, and any other level throws
     * IllegalArgumentException.
     */
    fun getGeoLevelType() : GeoLevelType {
        return when (this.geoLevelLevel) {
            0 -> GeoLevelType.NATIONAL
            1 -> GeoLevelType.KANTONAL
            2 -> GeoLevelType.BEZIRK
            3 -> GeoLevelType.GEMEINDE
            else -> throw IllegalArgumentException("no geo level defined ")
        }
    }
}
