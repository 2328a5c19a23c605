/*
 * Turns taps on election rows into navigation from the given fragment's view, building
 * WahlenNavigationArgs from the election's id, type and day.
 */
package app.vote.overview

import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import ch.bk.voteinfo.model.wahlen.overview.WahlTyp

/**
 * Opens the election screen from the election rows of the Vorlagen lists.
 */
class WahlClickAdapter(private val fragment: Fragment) : WahlClickListener {

    override fun onWahlClicked(wahlId: Int, wahlTyp: WahlTyp, wahltag: String, position: Int) {
        val direction = WahlenNavigationArgs(wahlId, wahlTyp, wahltag, false)
        // The row position goes under the "geoLevelNumber" key. Weitere Wahlgänge is always false
        // on this path, while the result tap passes its own flag.
        direction.arguments["geoLevelNumber"] = position
        Navigation.findNavController(fragment.requireView()).navigate(direction)
    }

    override fun onWahlResultClicked(wahlId: Int, wahlTyp: WahlTyp, wahltag: String, hasWeitereWahlgaenge: Boolean) {
        Navigation.findNavController(fragment.requireView()).navigate(WahlenNavigationArgs(wahlId, wahlTyp, wahltag, hasWeitereWahlgaenge))
    }
}
