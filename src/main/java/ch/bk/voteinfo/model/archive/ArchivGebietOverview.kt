/*
 * Summary of one archived area: its numeric geo level, its area number and its metadata entries.
 * getGeoLevelType maps levels 0 to 3 to a GeoLevelType and throws for any other level, and
 * getJahre merges all entries' year strings into one span.
 */
package ch.bk.voteinfo.model.archive

import ch.bk.voteinfo.model.vorlagenResponse.GeoLevelType
import java.io.Serializable

data class ArchivGebietOverview(
        val geoLevelLevel: Int,
        val geoLevelNummer: Int,
        val metaData: List<ArchivMetaData>
) : Serializable {
    fun getGeoLevelType() : GeoLevelType {
        return when (this.geoLevelLevel) {
            0 -> GeoLevelType.NATIONAL
            1 -> GeoLevelType.KANTONAL
            2 -> GeoLevelType.BEZIRK
            3 -> GeoLevelType.GEMEINDE
            else -> throw IllegalArgumentException("no geo level defined ")
        }
    }

    /** The span of years over all entries ("2023" or "2023-2026" each); "" without any. */
    fun getJahre(): String {
        // Each year string is split at "-" and any part that isn't an integer is dropped, so
        // "2019" and "2021-2023" give 2019, 2021 and 2023, which becomes "2019-2023".
        val years = metaData.flatMap { it.jahre.split("-") }.mapNotNull { it.trim().toIntOrNull() }
        return if (years.isEmpty()) "" else if (years.min() == years.max()) "${years.min()}" else "${years.min()}-${years.max()}"
    }
}
