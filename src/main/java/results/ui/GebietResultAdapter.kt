package results.ui

import android.content.Context
import app.results.ResultGebietListener
import app.ui.results.GemeindeListItem
import app.ui.results.LevelColorProvider
import app.ui.results.RegionSelectionListener
import app.ui.results.ResultItem
import ch.bk.voteinfo.shared.map.RegionType
import ch.ubique.libs.view.recycler.BasicRecyclerViewAdapter

/**
 * The adapter of every ballot results list (Switzerland, canton, district, municipality): header
 * rows first, then one [ResultItem] per region. Keeps the listeners its rows hand taps to and
 * the level chosen in the footer.
 */
class GebietResultAdapter(context: Context) : BasicRecyclerViewAdapter(context), LevelColorProvider {
    /** Opens a region's result page. */
    @JvmField
    var gebietClickListener: ResultGebietListener? = null

    /** Opens the map of a region type. */
    var listener: GemeindeListItem.GemeindeClickListener? = null

    /** Switches the list between municipalities and districts. */
    var regionFilterListener: RegionSelectionListener? = null

    var areaType: RegionType? = null
    var colorScheme: ResultCallback = ResultCallback.UNDECIDED
    var selectedPosition: Int = 0
    var headerCount: Int = 0
    @get:JvmName("getResultItems") @set:JvmName("setResultItems")
    var items: MutableList<ResultItem> = ArrayList()

    override fun colorForLevel(geolevel: ResultCallback): Int {
        colorScheme = geolevel
        return selectedPosition
    }
}
