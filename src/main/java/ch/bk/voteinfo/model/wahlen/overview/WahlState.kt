/*
 * Models one election's display state as a sealed hierarchy of four cases sharing an id, a type
 * and an election-day string, so a `when` over it can cover every case without an else branch.
 */
package ch.bk.voteinfo.model.wahlen.overview

import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString
import ch.bk.voteinfo.shared.map.WahlenRegionData
import ch.bk.voteinfo.view.HalfDonutView

sealed class WahlState(
    open val wahlId: Int,
    open val wahlTyp: WahlTyp,
    open val wahltag: String
) {
    /**
     * Progress is countedSeats out of totalSeats, with map data keyed by an Int region id.
     */
    data class During(
        override val wahlId: Int,
        override val wahlTyp: WahlTyp,
        override val wahltag: String,
        val countedSeats: Int,
        val totalSeats: Int,
        val hasWeitereWahlgaenge: Boolean,
        val mapData: Map<Int, WahlenRegionData>
    ) : WahlState(wahlId, wahlTyp, wahltag)

    /**
     * seatCounts holds the slices for a HalfDonutView, next to the total seat count.
     */
    data class After(
        override val wahlId: Int,
        override val wahlTyp: WahlTyp,
        override val wahltag: String,
        val totalSeatCount: Int,
        val seatCounts: List<HalfDonutView.Slice>
    ) : WahlState(wahlId, wahlTyp, wahltag)

    data class Before(
        override val wahlId: Int,
        override val wahlTyp: WahlTyp,
        override val wahltag: String
    ) : WahlState(wahlId, wahlTyp, wahltag)

    /**
     * Its type is always STAENDERAT, because the constructor fixes it instead of taking it as a
     * parameter.
     */
    data class WeitererWahlgang(
        override val wahlId: Int,
        override val wahltag: String,
        val geoLevelNumber: Int,
        val subtitle: List<LocalizedString>,
        val isLastEntry: Boolean
    ) : WahlState(wahlId, WahlTyp.STAENDERAT, wahltag)
}
