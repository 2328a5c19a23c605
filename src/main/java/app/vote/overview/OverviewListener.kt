package app.vote.overview

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import ch.bk.voteinfo.R

// The overview screen's region click; value is the overview fragment
class OverviewListener(@JvmField val kind: Int, @JvmField var value: Any?) : OverviewClickListener {

    override fun onOverviewClicked(geoLevelNumber: Int, geoLevelLevel: Int, showToolbar: Boolean, flag: Boolean) {
        val fragment = value as Fragment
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
}
