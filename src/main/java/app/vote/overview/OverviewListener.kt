package app.vote.overview

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import app.votes.viewmodel.ArchiveViewModel
import ch.bk.voteinfo.R

/**
 * Opens what an area row of a list stands for; [kind] tells the list:
 * 0 all ballots (a region: its location host), 1 the Gemeinden of a canton (a Gemeinde: its Vorlagen, or the
 * "no Vorlagen" page), 2 the archive overview (an area: its archive host), 3 the Gemeinden of an archive area
 * (a Gemeinde: its archive).
 */
class OverviewListener(private val kind: Int, private val fragment: Fragment) : OverviewClickListener {

    override fun onOverviewClicked(geoLevelNumber: Int, geoLevelLevel: Int, hasAbstimmtage: Boolean, hasCount: Boolean) {
        val navController = Navigation.findNavController(fragment.requireView())
        when (kind) {
            0 -> navController.navigate(
                R.id.action_alleVorlagen_to_vorlagenForLocationHost,
                bundleOf(
                    "ARG_GEO_LEVEL_NUMMER" to geoLevelNumber,
                    "ARG_GEO_LEVEL_LEVEL" to geoLevelLevel,
                    "ARG_VORLAGEN_AVAILABLE" to hasAbstimmtage,
                    "ARG_WAHLEN_AVAILABLE" to hasCount,
                ),
            )
            1 -> if (hasAbstimmtage || hasCount) {
                navController.navigate(R.id.action_vorlagenForLocationHost_to_vorlagenForGemeinde, bundleOf("geoLevelNummer" to geoLevelNumber))
            } else {
                navController.navigate(
                    R.id.action_vorlagenForLocationHost_to_noVorlagen,
                    bundleOf("geoLevelNummer" to geoLevelNumber, "geoLevelLevel" to geoLevelLevel, "showToolbar" to true),
                )
            }
            2 -> {
                val gebiet = archiveViewModel().archivOverview.value?.gebiete?.firstOrNull { it.geoLevelNummer == geoLevelNumber }
                navController.navigate(
                    R.id.action_archivOverview_to_archiveForLocationHost,
                    bundleOf(
                        "geoLevelNummer" to geoLevelNumber,
                        "geoLevelLevel" to geoLevelLevel,
                        "archiveNumberOfItems" to (gebiet?.metaData?.sumOf { it.anzVorlagen } ?: 0),
                    ),
                )
            }
            else -> navController.navigate(
                R.id.action_archiveForLocationHost_to_archiveGemeinde,
                bundleOf(
                    "archiveGeoLvelNumber" to geoLevelNumber,
                    "archiveNumberOfItems" to (archiveViewModel().kommunalOverview.value?.get(geoLevelNumber)?.vorlagenCount ?: 0),
                ),
            )
        }
    }

    private fun archiveViewModel() = ViewModelProvider(fragment.requireActivity())[ArchiveViewModel::class.java]
}
