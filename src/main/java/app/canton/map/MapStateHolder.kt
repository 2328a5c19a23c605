package app.canton.map

import ch.bk.voteinfo.model.wahlen.overview.WahlTyp
import ch.bk.voteinfo.model.wahlen.result.ParteiPercentageResult
import ch.bk.voteinfo.model.wahlen.result.ParteiSeatResult
import ch.bk.voteinfo.shared.map.WahlenRegionData
import ch.bk.voteinfo.view.HalfDonutView

/**
 * What the Switzerland tab of an election's results shows: nothing yet ([Empty]), the canton map with the counted
 * cantons ([MapViewModel], majority election), or the seat allocation per party ([MapData], proportional election).
 */
sealed class MapStateHolder {

    object Empty : MapStateHolder()

    data class MapViewModel(
        val totalSeats: Int,
        val allocatedSeats: Int,
        val countedUnits: Int,
        val totalUnits: Int,
        val mapData: Map<Int, WahlenRegionData>,
        val partyResults: List<ParteiPercentageResult>,
    ) : MapStateHolder()

    data class MapData(
        val totalSeats: Int,
        val allocatedSeats: Int,
        val wahlTyp: WahlTyp,
        val seatResults: List<ParteiSeatResult>,
        val slices: List<HalfDonutView.Slice>,
        val partyResults: List<ParteiPercentageResult>,
        val lastYear: Int,
        val percentage: Double?,
        val previousPercentage: Double?,
    ) : MapStateHolder()
}
