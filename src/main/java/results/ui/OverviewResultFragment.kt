/*
 * Shows the national overview of one vote proposal: a national or overall result header, a canton
 * list entry and one result row per canton, sorted by name. onViewCreated creates the
 * GebietResultAdapter with canton area type and this fragment as listener, and must run first
 * because the adapter field is lateinit. showVorlagen resolves canton names from the
 * CantonRepository loaded from the app assets, builds the rows and replaces the adapter content in
 * one call. onRegionClick opens the result map at canton level.
 */
package results.ui

import app.swiperefresh.LoadErrorHandler
import repository.CantonRepository
import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.archive.ui.MultiCallback
import app.screen.base.LoadState
import app.ui.results.GemeindeListItem
import app.ui.results.GemeindeListItem.GemeindeClickListener
import app.ui.results.NationalResultItem
import app.ui.results.ProvisionalNoticeItem
import app.ui.results.ResultFooterItem
import app.ui.results.ResultHeaderItem
import app.ui.results.ResultItem
import app.vote.items.SpacerItem
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.resultResponse.ResultGebiet
import ch.bk.voteinfo.model.vorlagenResponse.GeoLevelType
import ch.bk.voteinfo.model.vorlagenResponse.VorlageResponse
import ch.bk.voteinfo.shared.map.RegionType
import ch.bk.voteinfo.vorlagen.results.ResultMapFragment
import listitems.DateInfoItem
import ch.ubique.libs.view.recycler.BasicItem
import java.util.ArrayList
import java.util.Collections

class OverviewResultFragment :
    ResultsPageFragment(R.layout.fragment_result_overview),
    GemeindeClickListener {
    private lateinit var resultList: RecyclerView
    private lateinit var resultOverviewAdapter: GebietResultAdapter

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        resultList = findViewById(R.id.list)
        val adapter = GebietResultAdapter(this.requireContext())
        resultOverviewAdapter = adapter
        adapter.listener = this
        // Setting areaType here matters because showVorlagen passes it on to the list entry and to
        // each canton row.
        adapter.areaType = RegionType.CANTON
        adapter.gebietClickListener = MultiCallback(14, this)
        resultList.adapter = adapter
    }

    override fun showVorlagen(vorlageResponse: VorlageResponse) {
        getSwipeRefreshLayout().isRefreshing = false
        val resultat = vorlageResponse.resultat
        val chResultat = vorlageResponse.chResultat
        val cantonRepository =
            CantonRepository.getInstance(resultOverviewAdapter.context.assets)
        val items: ArrayList<BasicItem> = ArrayList()
        // The national result takes precedence: its colour scheme, and later its provisional flag,
        // are used when present, otherwise those of the overall result.
        val usesDefaultColors =
            if (chResultat != null) chResultat.defaultFarbschema else resultat.isDefaultFarbschema
        if (!usesDefaultColors) {
            items.add(DateInfoItem(R.string.vote_date, vorlageResponse.abstimmtag))
        }
        // Exactly one header row is added: NationalResultItem when a national result exists,
        // ResultHeaderItem otherwise.
        if (chResultat == null) {
            items.add(ResultHeaderItem(resultat))
        } else {
            items.add(NationalResultItem(chResultat))
        }
        items.add(SpacerItem())
        // Copied into a new list that both the list entry and the row loop below use.
        val cantons = ArrayList<ResultGebiet>(vorlageResponse.kantone.gebiete)
        val byCount =
            resultOverviewAdapter.context
                .getString(R.string.by_count)
                .replace(
                    "{Data}",
                    "${vorlageResponse.kantone.ausgezaehlt} / ${vorlageResponse.kantone.anzahlGebiete}",
                )
        items.add(
            GemeindeListItem(
                vorlageResponse.geoLevelnummer,
                GeoLevelType.NATIONAL,
                cantons,
                resultOverviewAdapter.areaType,
                0,
                resultOverviewAdapter.listener,
                byCount,
                usesDefaultColors,
            ),
        )
        items.add(
            ResultFooterItem(
                resultOverviewAdapter.context.getString(R.string.no_selected_canton),
                resultOverviewAdapter,
                resultOverviewAdapter.colorScheme,
                resultOverviewAdapter.selectedPosition,
            ),
        )
        // Set before any canton row is added, so headerCount covers only the date, header, spacer,
        // list entry and footer rows; e.g. 4 when the default colour scheme leaves out the date.
        resultOverviewAdapter.headerCount = items.size
        resultOverviewAdapter.items = ArrayList()

        for (canton in cantons) {
            var cantonName: String? = null
            var jaProzent = 0.0
            var stimmbeteiligung = 0.0
            // A canton entry that is null or has no result is marked as no data; a null entry also
            // gets number 0 and no name.
            val hasNoData = canton == null || canton.resultat == null
            if (canton != null) {
                // The display name comes from the repository, looked up by geo level number, not
                // from the response.
                cantonName =
                    cantonRepository
                        .getAreaInformation(canton.geoLevelnummer)
                        .getAreaName(resultOverviewAdapter.context)
                val cantonResult = canton.resultat
                // Missing bar data leaves yes share and turnout at 0.0.
                if (cantonResult != null && cantonResult.balken != null) {
                    jaProzent = cantonResult.balken.jaProzent
                    stimmbeteiligung = cantonResult.stimmbeteiligungInProzent
                }
            }

            val cantonNumber = canton?.geoLevelnummer ?: 0
            val item =
                ResultItem(
                    GemeindeResultItem(
                        cantonNumber,
                        cantonName,
                        jaProzent,
                        stimmbeteiligung,
                        hasNoData,
                        canton?.resultat,
                        resultOverviewAdapter.areaType,
                    ),
                    LoadErrorHandler(
                        resultOverviewAdapter,
                        2,
                        canton,
                    ),
                )
            resultOverviewAdapter.items.add(item)
        }
        // Rows are sorted by region name before being appended, so the display order matches the
        // adapter's own list.
        Collections.sort(
            resultOverviewAdapter.items,
            compareBy { it.region.name },
        )
        items.addAll(resultOverviewAdapter.items)

        val provisorisch =
            if (chResultat != null) chResultat.provisorisch else resultat.isProvisorisch
        if (provisorisch) {
            items.add(ProvisionalNoticeItem())
        }
        resultOverviewAdapter.replaceAll(items)
    }

    override fun onRegionClick(areaType: RegionType) {
        // Passes 0 for both area numbers with the canton region type; nothing happens once the
        // view is gone.
        view?.let {
            Navigation.findNavController(it).navigate(
                R.id.resultMapFragment,
                ResultMapFragment.createArguments(areaType, 0, 0, RegionType.CANTON),
                null,
            )
        }
    }

    override fun clearResults() {
        resultOverviewAdapter.clearItems()
    }

    override fun applyFilter(areaState: LoadState) {
        // Filtering reloads through the view model for this fragment's proposal id.
        viewModel.updateVorlageResult(vorlageId, areaState)
    }
}
