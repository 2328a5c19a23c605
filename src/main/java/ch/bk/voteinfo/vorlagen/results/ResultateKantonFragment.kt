package ch.bk.voteinfo.vorlagen.results

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.resultResponse.ResultGebiet
import ch.bk.voteinfo.model.resultResponse.ResultKanton
import ch.bk.voteinfo.model.vorlagenResponse.GeoLevelType
import ch.bk.voteinfo.model.vorlagenResponse.VorlageResponse
import ch.bk.voteinfo.shared.map.RegionType
import com.google.android.material.appbar.CollapsingToolbarLayout
import helper.ProgressIndicatorHelper
import items.SpacerItem
import items.TextItem
import java.util.Collections
import listitems.GemeindeListItem
import listitems.ProvisionalNoticeItem
import listitems.RegionFilterItem
import listitems.RegionFilterState
import listitems.ResultFooterItem
import listitems.ResultHeaderItem
import listitems.ResultItem
import repository.CantonRepository
import resultlist.GemeindeResultItem
import resultlist.LongCallback
import resultlist.ResultCallback
import resultlist.ResultsAdapter
import resultlist.ResultsPageFragment
import app.screen.base.LoadState
import text.TextFormatter

class ResultateKantonFragment : ResultsPageFragment(R.layout.fragment_resultate_kanton), RegionFilterState,
    GemeindeListItem.GemeindeClickListener {

    lateinit var toolbar: Toolbar
    lateinit var resultList: RecyclerView
    var currentAreaType: RegionType? = null
    var currentGebiet: ResultGebiet? = null
    lateinit var resultKantonsAdapter: ResultsAdapter
    lateinit var cantonRepository: CantonRepository

    override fun onMapClick(areaType: RegionType) {
        val view = view ?: return
        val gebiet = currentGebiet ?: return

        val navController = Navigation.findNavController(view)
        val mainActivityId = R.id.navigation_map
        val arguments = ResultMapFragment.createArguments(
            areaType, if (GeoLevelType.NATIONAL == vorlagenViewModel().geoLevelType) {
                0
            } else {
                gebiet.geoLevelnummer
            }, gebiet.geoLevelnummer, RegionType.CANTON
        )
        navController.navigate(mainActivityId, arguments, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cantonRepository = CantonRepository.getInstance(resources.assets)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(ARG_CURRENT_AREA_TYPE, currentAreaType)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(ARG_CURRENT_AREA_TYPE)) {
                currentAreaType = savedInstanceState.getSerializable(ARG_CURRENT_AREA_TYPE) as RegionType?
            }
        }
        if (currentAreaType == null) {
            currentAreaType = RegionType.GEMEINDE
        }

        toolbar = findViewById(R.id.toolbar) as Toolbar
        toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back)
            setNavigationOnClickListener({ v -> requireActivity().onBackPressed() })
        }

        getArgument<Number>("argParentGeoLevelNummer", -1).toInt()
        val collapsingToolbarLayout = findViewById(R.id.toolbar_layout) as CollapsingToolbarLayout
        val typeface = Typeface.create(
            ResourcesCompat.getFont(requireContext(), R.font.regular), Typeface.BOLD
        )

        collapsingToolbarLayout.collapsedTitleTypeface = typeface
        collapsingToolbarLayout.expandedTitleTypeface = typeface

        if (selectedRegionId == -1) {
            collapsingToolbarLayout.visibility = View.GONE
        }

        resultList = findViewById(R.id.list_resultate) as RecyclerView
        val resultsAdapter = ResultsAdapter(requireContext())

        resultsAdapter.onItemClick = { item ->
            when (item) {
                is GemeindeResultItem -> {

                    if (currentAreaType != null) {
                        val direction =
                            GemeindeDetailFragment.createArgument(item as GemeindeResultItem, currentAreaType!!)

                        findNavController().navigate(R.id.action_resultate_to_gemeinde_detail, direction)
                    }
                }
            }
        }

        resultList.adapter = resultsAdapter
        resultKantonsAdapter = resultsAdapter
    }

    override fun onRegionFilterChanged(areaType: RegionType) {
        currentAreaType = areaType
        val vorlage = vorlagenViewModel().vorlage.value
        vorlage?.let {
            populateItems(currentGebiet!!, areaType, it)
        }
    }

    override fun clearItems() {
        resultKantonsAdapter.clearItems()
    }

    override fun reload(loadState: LoadState) {
        vorlagenViewModel().loadVorlageResult(vorlageId, loadState)
    }

    override fun showVorlage(vorlageResponse: VorlageResponse) {

        val context = requireContext()

        val title = TextFormatter.format(context, vorlageResponse.vorlagenTitel)
        // Set FragmentToolbar title
        toolbar.title = title

        // Set CollapsingToolbar title
        findTextViewById(R.id.toolbar_title).text = title
        if (vorlageResponse.kantone.gebiete.size >= 1) {

            if (selectedRegionId == -1) {
                selectedRegionId = (vorlageResponse.kantone.gebiete[0] as ResultKanton).geoLevelnummer
            }

            swipeRefreshLayout().isRefreshing = false
            currentGebiet = vorlagenViewModel().kantoneById?.get(selectedRegionId)

            // Set List Header Title
            val areaName = cantonRepository.getCanton(selectedRegionId).getAreaName(this.context)
            val toolbar_title = getString(R.string.title_kantone_resultate).replace("{NAME}", areaName!!)
            findTextViewById(R.id.list_header_title).text = toolbar_title


            val resultsAdapter = resultKantonsAdapter
            resultsAdapter.regionFilterListener = this
            resultsAdapter.gemeindeClickListener = this

            populateItems(currentGebiet!!, currentAreaType, vorlageResponse)

        } else {
            // Hide refresh Layout
            swipeRefreshLayout().isRefreshing = false
            resultKantonsAdapter.clearItems()

            ProgressIndicatorHelper.hideProgress(view)
            ProgressIndicatorHelper.showRetry(view) { reload(LoadState.LOADING) }
        }
    }

    private fun populateItems(
        resultGebiet: ResultGebiet, currentAreaType: RegionType?, vorlageResponse: VorlageResponse,
    ) {
        val adapter = resultKantonsAdapter
        adapter.callback = ResultCallback.UNDECIDED
        adapter.mode = 0

        val items = ArrayList<Any>()

        val hasDefaultFarbschema: Boolean = vorlageResponse.resultat?.isDefaultFarbschema ?: true

        if (!hasDefaultFarbschema) {
            items.add(TextItem(2131952065, vorlageResponse.abstimmtag))
        }

        val result = resultGebiet.resultat
        val resultHeaderItem = ResultHeaderItem(result)
        items.add(resultHeaderItem)

        items.add(SpacerItem())


        val kantone = resultGebiet as ResultKanton
        if (kantone.gemeinden.gebiete.size > 1 && kantone.bezirke.gebiete.size > 1) {
            val regionFilterListener = resultKantonsAdapter.regionFilterListener
            val regionFilterItem = RegionFilterItem()
            regionFilterItem.listener = regionFilterListener
            regionFilterItem.areaType = currentAreaType
            items.add(regionFilterItem)
        }

        val areas: MutableList<ResultGebiet> = ArrayList()
        resultKantonsAdapter.gemeindeItems = arrayListOf<ResultItem<GemeindeResultItem>>()

        if (currentAreaType != RegionType.BEZIRK) {
            areas.addAll(kantone.gemeinden.gebiete)
        } else {
            areas.addAll(kantone.bezirke.gebiete)
        }

        // read the resultsRatio from kanton itself
        val resultsRatio1 = "${kantone.gemeinden.ausgezaehlt} / ${kantone.gemeinden.anzahlGebiete}"
        val mainContext = resultKantonsAdapter.context
        var messageCharacterForFilterItem = mainContext.getString(R.string.filterItem_gemeinden_anstehend).replace("{Data}", resultsRatio1)
        if (currentAreaType == RegionType.BEZIRK) {
            val resultsRatio2 = "${kantone.bezirke.ausgezaehlt} / ${kantone.bezirke.anzahlGebiete}"
            messageCharacterForFilterItem = mainContext.getString(R.string.filterItem_bezirks_anstehend).replace("{Data}", resultsRatio2)
        }

        items.add(
            GemeindeListItem(
                resultGebiet.geoLevelnummer,
                GeoLevelType.KANTONAL,
                areas,
                currentAreaType,
                0,
                resultKantonsAdapter.gemeindeClickListener,
                messageCharacterForFilterItem,
                hasDefaultFarbschema
            )
        )


        val pleaseWaitText =
            if (currentAreaType == RegionType.BEZIRK) resultKantonsAdapter.context.getString(R.string.message_results_not_available)
            else resultKantonsAdapter.context.getString(R.string.message_results_not_available_gemeinde)
        val callback = resultKantonsAdapter.callback
        val mode = resultKantonsAdapter.mode
        val resultFooterItem = ResultFooterItem(pleaseWaitText, resultKantonsAdapter, callback, mode)
        items.add(resultFooterItem)

        val resultItemCount = items.size
        resultKantonsAdapter.headerItemCount = resultItemCount

        for (area in areas) {
            var percentageJa = 0.000
            var stimmbeteiligungInProzent = 0.000

            if (area.resultat != null) {
                if (area.resultat.balken != null) {
                    percentageJa = area.resultat.balken.jaProzent
                    stimmbeteiligungInProzent = area.resultat.stimmbeteiligungInProzent
                }
            }

            val resultGemeindeItem = GemeindeResultItem(
                area.geoLevelnummer,
                area.geoLevelname,
                percentageJa,
                stimmbeteiligungInProzent,
                false,
                area.resultat,
                currentAreaType
            )

            val cantonLongCallback =
                if (currentAreaType == RegionType.BEZIRK) {
                    object : LongCallback {
                        override fun call(param: Long): LoadState {
                            val adapter1 = adapter
                            val mode1 = adapter.mode

                            adapter1.mode = when (mode1) {
                                0 -> 1
                                else -> 0
                            }

                            adapter1.expandFooter(area.geoLevelnummer)
                            return LoadState.NO_RESULT
                        }
                    }
                } else {
                    object : LongCallback {
                        override fun call(param: Long): LoadState {
                            return LoadState.NO_RESULT
                        }
                    }
                }

            val resultItem = ResultItem(resultGemeindeItem, cantonLongCallback)

            resultKantonsAdapter.gemeindeItems.add(resultItem)
        }

        // Sort the area rows by name
        Collections.sort(resultKantonsAdapter.gemeindeItems) { first, second ->
            first.item.geoLevelname.compareTo(second.item.geoLevelname)
        }
        items.addAll(resultKantonsAdapter.gemeindeItems)

        if (result.isProvisorisch) {
            val provisionalNoticeItem = ProvisionalNoticeItem()
            items.add(provisionalNoticeItem)
        }

        resultKantonsAdapter.replaceAll(items)
    }

    companion object {

        const val ARG_CURRENT_AREA_TYPE = "arg_current_area_type"
    }
}
