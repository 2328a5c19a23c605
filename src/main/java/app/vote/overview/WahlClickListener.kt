/*
 * Callbacks from election rows, one for opening an election entry and one for opening an
 * election's result.
 */
package app.vote.overview

import ch.bk.voteinfo.model.wahlen.overview.WahlTyp

interface WahlClickListener {
    fun onWahlClicked(wahlId: Int, wahlTyp: WahlTyp, wahltag: String, position: Int)
    fun onWahlResultClicked(wahlId: Int, wahlTyp: WahlTyp, wahltag: String, hasWeitereWahlgaenge: Boolean)
}
