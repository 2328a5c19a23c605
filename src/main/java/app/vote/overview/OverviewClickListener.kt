/*
 * Click callback for opening a region's overview of votes and elections.
 */
package app.vote.overview

interface OverviewClickListener {
    fun onOverviewClicked(
        geoLevelNumber: Int,
        geoLevelLevel: Int,
        hasAbstimmtage: Boolean,
        hasCount: Boolean,
    )
}
