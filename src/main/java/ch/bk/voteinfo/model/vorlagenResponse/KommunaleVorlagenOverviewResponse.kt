/*
 * Groups per-Gemeinde counts under one geoLevelNummer, with an availability flag.
 */
package ch.bk.voteinfo.model.vorlagenResponse

data class KommunaleVorlagenOverviewResponse(
        val geoLevelNummer: Int,
        val gemeinden: List<GemeindeVorlagenAnzahl>,
        val isGemeindenAvailable: Boolean
)
