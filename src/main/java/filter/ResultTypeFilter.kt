package filter

import ch.bk.voteinfo.model.wahlen.overview.WahlResultatTyp

/**
 * The election result type picked in the settings to show sample data of that phase; null shows the live data.
 */
object ResultTypeFilter {
    @JvmField
    var selectedTyp: WahlResultatTyp? = null
}
