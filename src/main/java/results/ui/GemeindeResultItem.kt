package results.ui

import ch.bk.voteinfo.model.vorlagenResponse.ResultatResponse
import ch.bk.voteinfo.shared.map.RegionType

/** One region of a results list: its number, name, yes share, turnout and result. */
class GemeindeResultItem(
    @JvmField val areaId: Int,
    @JvmField val name: String?,
    @JvmField val percentage: Double,
    @JvmField val participation: Double,
    @JvmField val hasNoData: Boolean,
    @JvmField val result: ResultatResponse?,
    @JvmField val regionType: RegionType?,
)
