/*
 * Holds one area's identifiers, its district id and its overall result.
 */
package ch.bk.voteinfo.model.majorzwahl

data class MajorzwahlGebiet(
    val geoLevelnummer: Int,
    val geoLevelname: String,
    val bezirkId: Int,
    val resultat: ResultatOverallMajorzwahl
)
