package results.ui

import navigation.NavControllerProvider
import refresh.RefreshErrorHandler
import cantons.CantonRepository
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.archive.ui.ArchiveClickHandler
import app.screen.base.LoadState
import app.widget.AreaNameComparator
import ch.bk.voteinfo.model.vorlagenResponse.GeoLevelType
import ch.bk.voteinfo.model.vorlagenResponse.VorlageResponse
import ch.bk.voteinfo.shared.map.RegionType
import ch.bk.voteinfo.vorlagen.results.ResultMapFragment
import listitems.SpacerItem
import listitems.TextItem
import resultitems.GemeindeListItem
import resultitems.GemeindeListItem.GemeindeClickListener
import resultitems.NationalResultItem
import resultitems.ProvisionalNoticeItem
import resultitems.ResultFooterItem
import resultitems.ResultHeaderItem
import resultitems.ResultItem
import java.util.ArrayList
import java.util.Collections

class OverviewResultFragment :
    ResultsPageFragment(R.layout.fragment_result_overview),
    GemeindeClickListener {
    private lateinit var resultList: RecyclerView
    private lateinit var resultOverviewAdapter: OverviewResultAdapter

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        resultList = findViewById(R.id.list)
        val adapter = OverviewResultAdapter(this.requireContext())
        resultOverviewAdapter = adapter
        adapter.listener = this
        adapter.clickHandler = ArchiveClickHandler(14, this)
        resultList.adapter = adapter
    }

    override fun showResults(vorlageResponse: VorlageResponse) {
        swipeRefresh.isRefreshing = false
        val resultat = vorlageResponse.resultat
        val chResultat = vorlageResponse.chResultat
        val cantonRepository =
            CantonRepository.create(resultOverviewAdapter.context.assets)
        val items: ArrayList<Any> = ArrayList()
        val usesDefaultColors =
            if (chResultat != null) chResultat.defaultFarbschema else resultat.isDefaultFarbschema
        if (!usesDefaultColors) {
            items.add(TextItem(R.string.vote_date, vorlageResponse.abstimmtag))
        }
        if (chResultat == null) {
            items.add(ResultHeaderItem(resultat))
        } else {
            items.add(NationalResultItem(chResultat))
        }
        items.add(SpacerItem())
        val cantons = ArrayList(vorlageResponse.kantone.gebiete)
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
        resultOverviewAdapter.headerCount = items.size
        resultOverviewAdapter.items = ArrayList()

        for (canton in cantons) {
            var cantonName: String? = null
            var jaProzent = 0.0
            var stimmbeteiligung = 0.0
            val hasNoData = canton == null || canton.resultat == null
            if (canton != null) {
                cantonName =
                    cantonRepository
                        .find(canton.geoLevelnummer)
                        .getAreaName(resultOverviewAdapter.context)
                val cantonResult = canton.resultat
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
                    RefreshErrorHandler(
                        resultOverviewAdapter,
                        2,
                        canton,
                    ),
                )
            resultOverviewAdapter.items.add(item)
        }
        val areaInformations =
            resultOverviewAdapter.areaInfoSource.areaInformations()
        Collections.sort(
            resultOverviewAdapter.items,
            AreaNameComparator(areaInformations),
        )
        items.addAll(resultOverviewAdapter.items)

        val provisorisch =
            if (chResultat != null) chResultat.provisorisch else resultat.isProvisorisch
        if (provisorisch) {
            items.add(ProvisionalNoticeItem())
        }
        resultOverviewAdapter.replaceAll(items)
    }

    override fun onAreaTypeSelected(areaType: RegionType) {
        view?.let {
            NavControllerProvider.findNavController(it).navigate(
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
        viewModel.setFilter(areaId, areaState)
    }
}
