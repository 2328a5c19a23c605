/*
 * Maps each geo level to a number from 0 (NATIONAL) to 3 (GEMEINDE).
 */
package ch.bk.voteinfo.model.vorlagenResponse

enum class GeoLevelType(val geoLevelLevel: Int) {
    NATIONAL(0),
    KANTONAL(1),
    BEZIRK(2),
    GEMEINDE(3)
}
