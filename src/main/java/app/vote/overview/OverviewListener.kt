package app.vote.overview

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import app.votes.viewmodel.ArchiveViewModel
import ch.bk.voteinfo.R

/**
 * Opens what an area row of a list stands for; [kind] tells the list, [value] is its fragment:
 * 0 all ballots (a region: its location host), 1 the Gemeinden of a canton (a Gemeinde: its Vorlagen, or the
 * "no Vorlagen" page), 2 the archive overview (an area: its archive host), 3 the Gemeinden of an archive area
 * (a Gemeinde: its archive).
 */
class OverviewListener(@JvmField val kind: Int, @JvmField var value: Any?) : OverviewClickListener {

    override fun onOverviewClicked(geoLevelNumber: Int, geoLevelLevel: Int, showToolbar: Boolean, flag: Boolean) {
        val fragment = value as Fragment
        val navController = Navigation.findNavController(fragment.requireView())
        when (kind) {
            0 -> navController.navigate(
                R.id.action_alleVorlagen_to_vorlagenForLocationHost,
                bundleOf(
                    "ARG_GEO_LEVEL_NUMMER" to geoLevelNumber,
                    "ARG_GEO_LEVEL_LEVEL" to geoLevelLevel,
                    "ARG_VORLAGEN_AVAILABLE" to showToolbar,
                    "ARG_WAHLEN_AVAILABLE" to flag,
                ),
            )
            1 -> {
                // If either flag is set, this opens the votes screen with only the level number. Otherwise
                // it reopens the overview for that level with showToolbar set to true.
                if (showToolbar || flag) {
                    Navigation.findNavController(fragment.requireView()).navigate(
                        R.id.action_overview_fragment_to_votes_fragment,
                        bundleOf("geoLevelNummer" to geoLevelNumber), null
                    )

                } else {
                    Navigation.findNavController(fragment.requireView()).navigate(
                        R.id.action_overview_fragment_self, bundleOf("geoLevelNummer" to geoLevelNumber, "geoLevelLevel" to geoLevelLevel,
                            "showToolbar" to true), null
                    )
                }
            }
            2 -> {
                val gebiet = archiveViewModel(fragment).archivOverview.value?.gebiete?.firstOrNull { it.geoLevelNummer == geoLevelNumber }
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
                    "archiveNumberOfItems" to (archiveViewModel(fragment).kommunalOverview.value?.get(geoLevelNumber)?.vorlagenCount ?: 0),
                ),
            )
        }
    }

    private fun archiveViewModel(fragment: Fragment) = ViewModelProvider(fragment.requireActivity())[ArchiveViewModel::class.java]
}
