/*
 * Shows the per-municipality results of one vote proposal as a RecyclerView list. onViewCreated
 * builds the GebietResultAdapter and hooks up its click callback, so it must run before
 * showVorlagen, clearResults or any other use of the lateinit fields. showVorlagen turns a
 * VorlageResponse into header rows followed by one sorted ResultItem per municipality and hands
 * the whole list to the adapter with replaceAll; with no municipalities it clears the list and
 * shows a retry control instead. onRegionClick opens the result map for the proposal, and
 * applyFilter passes a new load state to the view model.
 */
package results.ui

import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.archive.ui.MultiCallback
import app.screen.base.LoadState
import app.swiperefresh.RefreshSuccessHandler
import app.vote.overview.ViewClickHandler
import ch.bk.voteinfo.model.resultResponse.ResultGebiet
import ch.bk.voteinfo.model.vorlagenResponse.GeoLevelType
import ch.bk.voteinfo.model.vorlagenResponse.VorlageResponse
import ch.bk.voteinfo.shared.map.RegionType
import ch.bk.voteinfo.vorlagen.results.ResultMapFragment
import app.ui.results.GemeindeListItem
import app.ui.results.GemeindeListItem.GemeindeClickListener
import app.ui.results.ProvisionalNoticeItem
import app.ui.results.ResultFooterItem
import app.ui.results.ResultHeaderItem
import app.ui.results.ResultItem
import app.vote.items.SpacerItem
import ch.bk.voteinfo.R
import ch.ubique.libs.view.recycler.BasicItem
import listitems.DateInfoItem
import progress.ProgressIndicatorHelper
import java.util.ArrayList
import java.util.Collections

class MunicipalityResultFragment :
    ResultsPageFragment(R.layout.fragment_result_municipality),
    GemeindeClickListener {
    private lateinit var resultList: RecyclerView
    private lateinit var resultGemeindeAdapter: GebietResultAdapter

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        resultList = findViewById(R.id.list)
        resultGemeindeAdapter = GebietResultAdapter(requireContext())
        resultGemeindeAdapter.gebietClickListener = MultiCallback(13, this)
        resultList.adapter = resultGemeindeAdapter
    }

    override fun showVorlagen(vorlageResponse: VorlageResponse) {
        // An empty municipality list goes to the retry branch; exactly one municipality still
        // shows the header rows but no list entry or result rows, since that block needs more than
        // one.
        if (vorlageResponse.gemeinden.gebiete.size >= 1) {
            // The refresh indicator is stopped on this branch and on the empty branch, so a
            // pull-to-refresh does not keep spinning once a response arrives.
            getSwipeRefreshLayout().isRefreshing = false
            resultGemeindeAdapter.listener = this
            val resultGemeinden = vorlageResponse.gemeinden
            val regionType = RegionType.GEMEINDE
            // Colour scheme and selection are reset for every response, and the footer row built
            // below reads these reset values.
            resultGemeindeAdapter.colorScheme = ResultCallback.UNDECIDED
            resultGemeindeAdapter.selectedPosition = 0
            val items: MutableList<BasicItem> = ArrayList()
            // A missing overall result counts as default colours; the vote date row is added only
            // when a non-default colour scheme is in use.
            val usesDefaultColors =
                vorlageResponse.resultat == null ||
                    vorlageResponse.resultat.isDefaultFarbschema

            if (!usesDefaultColors) {
                items.add(DateInfoItem(R.string.vote_date, vorlageResponse.abstimmtag))
            }
            if (vorlageResponse.resultat != null) {
                items.add(ResultHeaderItem(vorlageResponse.resultat))
            }
            items.add(SpacerItem())

            // The adapter's own items list holds only the municipality rows; it is replaced here
            // so rows from an earlier response are not kept.
            resultGemeindeAdapter.items = ArrayList()
            val gebiete = ArrayList<ResultGebiet>(resultGemeinden.gebiete)
            if (gebiete.size > 1) {
                // Fills the {Data} placeholder with counted and total areas, e.g. 12 counted of 40
                // gives "12 / 40".
                val byCount =
                    resultGemeindeAdapter.context
                        .getString(R.string.by_count_municipality)
                        .replace(
                            "{Data}",
                            "${resultGemeinden.ausgezaehlt} / ${resultGemeinden.anzahlGebiete}",
                        )
                items.add(
                    GemeindeListItem(
                        vorlageResponse.geoLevelnummer,
                        GeoLevelType.GEMEINDE,
                        gebiete,
                        regionType,
                        0,
                        resultGemeindeAdapter.listener,
                        byCount,
                        usesDefaultColors,
                    ),
                )

                val noDataString =
                    if (regionType ==
                        RegionType.BEZIRK
                    ) {
                        resultGemeindeAdapter.context.getString(R.string.no_selected_district)
                    } else {
                        resultGemeindeAdapter.context.getString(R.string.no_selected_municipality)
                    }

                items.add(
                    ResultFooterItem(
                        noDataString,
                        resultGemeindeAdapter,
                        resultGemeindeAdapter.colorScheme,
                        resultGemeindeAdapter.selectedPosition,
                    ),
                )

                // headerCount is the number of rows before the first municipality row; with a
                // custom colour scheme and an overall result it is 5 (date, header, spacer, list
                // entry, footer).
                resultGemeindeAdapter.headerCount = items.size

                for (gemeinde in gebiete) {
                    // Municipalities without a result or without bar data fall back to 0.0 yes
                    // share and 0.0 turnout instead of being skipped.
                    var percentage = 0.0
                    var participation = 0.0
                    if (gemeinde.resultat != null && gemeinde.resultat.balken != null) {
                        percentage = gemeinde.resultat.balken.jaProzent
                        participation = gemeinde.resultat.stimmbeteiligungInProzent
                    }
                    val item =
                        ResultItem(
                            GemeindeResultItem(
                                gemeinde.geoLevelnummer,
                                gemeinde.geoLevelname,
                                percentage,
                                participation,
                                false,
                                gemeinde.resultat,
                                regionType,
                            ),
                            if (regionType ==
                                RegionType.BEZIRK
                            ) {
                                RefreshSuccessHandler(
                                    resultGemeindeAdapter,
                                    3,
                                    gemeinde,
                                )
                            } else {
                                null
                            },
                        )
                    resultGemeindeAdapter.items.add(item)
                }
                // Sorting the adapter's list before appending it keeps the displayed rows and the
                // adapter items in the same order by region name.
                Collections.sort(resultGemeindeAdapter.items, compareBy { it.region.name })
                items.addAll(resultGemeindeAdapter.items)
            }
            // The provisional notice, when added, goes after the municipality rows as the last
            // row.
            if (vorlageResponse.resultat != null && vorlageResponse.resultat.isProvisorisch) {
                items.add(ProvisionalNoticeItem())
            }
            // replaceAll receives the full list: header rows, sorted municipality rows and the
            // optional notice.
            resultGemeindeAdapter.replaceAll(items)
        } else {
            getSwipeRefreshLayout().isRefreshing = false
            // Without municipalities, old rows are removed, the progress indicator is hidden and a
            // retry control is shown whose click handler is built with 11 and this fragment.
            clearResults()
            ProgressIndicatorHelper.hide(view)
            ProgressIndicatorHelper.showRetry(view, ViewClickHandler(11, this))
        }
    }

    override fun onRegionClick(areaType: RegionType) {
        // Does nothing when the view is gone or the view model holds no proposal yet.
        view?.let {
            val vorlage = viewModel.vorlage.value
            if (vorlage != null) {
                // The proposal's geo level number is passed for both area arguments, together with
                // the canton region type.
                Navigation.findNavController(it).navigate(
                    R.id.resultMapFragment,
                    ResultMapFragment.createArguments(
                        areaType,
                        vorlage.geoLevelnummer,
                        vorlage.geoLevelnummer,
                        RegionType.CANTON,
                    ),
                    null,
                )
            }
        }
    }

    override fun clearResults() {
        resultGemeindeAdapter.clearItems()
    }

    override fun applyFilter(areaState: LoadState) {
        // The filter is applied by reloading through the view model for this fragment's proposal
        // id, not locally in the adapter.
        viewModel.updateVorlageResult(vorlageId, areaState)
    }
}
