/*
 * Shows one canton's results for a vote item as a single RecyclerView list made of a date row, a
 * header, a spacer, an optional district/municipality filter, a summary item, a footer, one row
 * per area sorted by name, and an optional provisional notice. showVorlagen receives the loaded
 * item, chooses the canton through geoLevelNumber and viewModel.kantoneById, and hands it to
 * populateItems, which rebuilds the whole adapter list. currentAreaType selects whether
 * municipalities or districts are listed. It survives recreation through the saved state, and
 * onRegionSelected changes it and rebuilds the list. onRegionClick leaves for the map destination
 * using the current canton.
 */
package ch.bk.voteinfo.vorlagen.results

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.canton.map.CallbackAdapter
import app.screen.base.ClickDispatcher
import app.swiperefresh.RefreshSuccessHandler
import app.ui.results.GemeindeListItem
import app.ui.results.ProvisionalNoticeItem
import app.ui.results.RegionFilterState
import app.ui.results.RegionSelectionListener
import app.ui.results.ResultFooterItem
import app.ui.results.ResultHeaderItem
import app.ui.results.ResultItem
import app.ui2.TextFormatter
import app.vote.items.SpacerItem
import app.vote.overview.ViewClickHandler
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.resultResponse.ResultGebiet
import ch.bk.voteinfo.model.resultResponse.ResultKanton
import ch.bk.voteinfo.model.vorlagenResponse.GeoLevelType
import ch.bk.voteinfo.model.vorlagenResponse.VorlageResponse
import ch.bk.voteinfo.shared.map.RegionType
import com.google.android.material.appbar.CollapsingToolbarLayout
import ch.ubique.libs.view.recycler.BasicItem
import java.util.Collections
import listitems.DateInfoItem
import progress.ProgressIndicatorHelper
import repository.CantonRepository
import results.ui.GebietResultAdapter
import results.ui.GemeindeResultItem
import results.ui.ResultCallback
import results.ui.ResultsPageFragment
import app.screen.base.LoadState

class ResultateKantonFragment : ResultsPageFragment(R.layout.fragment_resultate_kanton), RegionSelectionListener,
    GemeindeListItem.GemeindeClickListener {

    lateinit var toolbar: Toolbar
    lateinit var resultList: RecyclerView
    /**
     * Null is treated like any non-district value in populateItems, so municipalities are listed.
     */
    var currentAreaType: RegionType? = null
    /**
     * Set only in showVorlagen; onRegionSelected and populateItems dereference it with !!, so they
     * depend on showVorlagen having run first.
     */
    var currentGebiet: ResultGebiet? = null
    lateinit var resultKantonsAdapter: GebietResultAdapter
    lateinit var cantonRepository: CantonRepository

    override fun onRegionClick(areaType: RegionType) {
        // Does nothing until both the view and a canton are available.
        val view = view ?: return
        val gebiet = currentGebiet ?: return

        val navController = Navigation.findNavController(view)
        val mainActivityId = R.id.navigation_map
        // At national level the second argument is 0, otherwise the canton number; for example,
        // canton 1 gives (areaType, 0, 1, CANTON) nationally and (areaType, 1, 1, CANTON)
        // otherwise.
        val arguments = ResultMapFragment.createArguments(
            areaType, if (GeoLevelType.NATIONAL == viewModel.geoLevelType) {
                0
            } else {
                gebiet.geoLevelnummer
            }, gebiet.geoLevelnummer, RegionType.CANTON
        )
        navController.navigate(mainActivityId, arguments, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built from the app assets in onCreate, so it is ready before showVorlagen needs area
        // names.
        cantonRepository = CantonRepository.getInstance(resources.assets)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keeps the chosen district or municipality view across recreation.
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
        // With no saved value, the list starts with municipalities.
        if (currentAreaType == null) {
            currentAreaType = RegionType.GEMEINDE
        }

        toolbar = findViewById(R.id.toolbar) as Toolbar
        toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back)
            setNavigationOnClickListener(ClickDispatcher(10, this@ResultateKantonFragment))
        }

        getArgument<Number>("argParentGeoLevelNummer", -1).toInt()
        val collapsingToolbarLayout = findViewById(R.id.toolbar_layout) as CollapsingToolbarLayout
        val typeface = Typeface.create(
            ResourcesCompat.getFont(requireContext(), R.font.regular), Typeface.BOLD
        )

        collapsingToolbarLayout.setCollapsedTitleTypeface(typeface)
        collapsingToolbarLayout.setExpandedTitleTypeface(typeface)

        // -1 means no canton number is known yet; the collapsing toolbar is hidden, and
        // showVorlagen later picks the first canton.
        if (geoLevelNumber == -1) {
            collapsingToolbarLayout.visibility = View.GONE
        }

        resultList = findViewById(R.id.list_resultate) as RecyclerView
        val resultsAdapter = GebietResultAdapter(requireContext())

        resultsAdapter.gebietClickListener = CallbackAdapter(0, this)

        resultList.adapter = resultsAdapter
        // The same adapter instance is kept so that clearResults, showVorlagen and populateItems
        // all work on the list shown here.
        resultKantonsAdapter = resultsAdapter
    }

    override fun onRegionSelected(areaType: RegionType) {
        currentAreaType = areaType
        val vorlage = viewModel.vorlage.value
        // Rebuilds only once the item has loaded; otherwise the choice is just stored for the next
        // populate.
        vorlage?.let {
            populateItems(currentGebiet!!, areaType, it)
        }
    }

    override fun clearResults() {
        resultKantonsAdapter.clearItems()
    }

    override fun applyFilter(loadState: LoadState) {
        // Hands the reload to the view model with the requested state and this page's vorlageId.
        viewModel.updateVorlageResult(vorlageId, loadState)
    }

    override fun showVorlagen(vorlageResponse: VorlageResponse) {

        val context = requireContext()

        val title = TextFormatter.format(context, vorlageResponse.vorlagenTitel)
        // Set FragmentToolbar title
        toolbar.title = title

        // Set CollapsingToolbar title
        findTextViewById(R.id.toolbar_title).text = title
        // An empty canton list takes the else branch, which clears the list and offers a retry.
        if (vorlageResponse.kantone.gebiete.size >= 1) {

            if (geoLevelNumber == -1) {
                // With no canton number given, the first canton in the response is used.
                geoLevelNumber = (vorlageResponse.kantone.gebiete[0] as ResultKanton).geoLevelnummer
            }

            getSwipeRefreshLayout().isRefreshing = false
            // The canton is looked up by its number in the view model's map.
            currentGebiet = viewModel.kantoneById?.get(geoLevelNumber)

            // Set List Header Title
            val areaName = cantonRepository.getAreaInformation(geoLevelNumber).getAreaName(this.context)
            // The {NAME} placeholder in the header string is replaced with the canton's display
            // name.
            val toolbar_title = getString(R.string.title_kantone_resultate).replace("{NAME}", areaName!!)
            findTextViewById(R.id.list_header_title).text = toolbar_title


            val resultsAdapter = resultKantonsAdapter
            // Set before populateItems, because populateItems reads both listeners back from the
            // adapter.
            resultsAdapter.regionFilterListener = this
            resultsAdapter.listener = this

            populateItems(currentGebiet!!, currentAreaType, vorlageResponse)

        } else {
            // Hide refresh Layout
            getSwipeRefreshLayout().isRefreshing = false
            resultKantonsAdapter.clearItems()

            ProgressIndicatorHelper.hide(view)
            ProgressIndicatorHelper.showRetry(view, ViewClickHandler(12, this))
        }
    }

    private fun populateItems(
        resultGebiet: ResultGebiet, currentAreaType: RegionType?, vorlageResponse: VorlageResponse,
    ) {
        val adapter = resultKantonsAdapter
        // Reset on every rebuild; the footer built below receives these two values.
        adapter.colorScheme = ResultCallback.UNDECIDED
        adapter.selectedPosition = 0

        val items = ArrayList<BasicItem>()

        // A missing result counts as the default colour scheme, and then no date row is added.
        val hasDefaultFarbschema: Boolean = vorlageResponse.resultat?.isDefaultFarbschema ?: true

        if (!hasDefaultFarbschema) {
            items.add(DateInfoItem(R.string.detail_result_abstimmtag, vorlageResponse.abstimmtag))
        }

        val result = resultGebiet.resultat
        val resultHeaderItem = ResultHeaderItem(result)
        items.add(resultHeaderItem)

        items.add(SpacerItem())


        val kantone = resultGebiet as ResultKanton
        // The filter appears only when the canton has more than one municipality and more than one
        // district.
        if (kantone.gemeinden.gebiete.size > 1 && kantone.bezirke.gebiete.size > 1) {
            val regionFilterListener = resultKantonsAdapter.regionFilterListener
            val regionFilterItem = RegionFilterState()
            regionFilterItem.listener = regionFilterListener
            regionFilterItem.regionType = currentAreaType
            items.add(regionFilterItem)
        }

        val areas = ArrayList<ResultGebiet>()
        // A fresh list, so repeated rebuilds do not stack old rows.
        resultKantonsAdapter.items = arrayListOf<ResultItem>()

        // Every value except BEZIRK, including null, lists municipalities.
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
                resultKantonsAdapter.listener,
                messageCharacterForFilterItem,
                hasDefaultFarbschema
            )
        )


        val pleaseWaitText =
            if (currentAreaType == RegionType.BEZIRK) resultKantonsAdapter.context.getString(R.string.message_results_not_available)
            else resultKantonsAdapter.context.getString(R.string.message_results_not_available_gemeinde)
        val callback = resultKantonsAdapter.colorScheme
        val mode = resultKantonsAdapter.selectedPosition
        val resultFooterItem = ResultFooterItem(pleaseWaitText, resultKantonsAdapter, callback, mode)
        items.add(resultFooterItem)

        val resultItemCount = items.size
        // Counts everything added before the area rows, e.g. date, header, spacer, filter, summary
        // and footer gives 6.
        resultKantonsAdapter.headerCount = resultItemCount

        for (area in areas) {
            // Areas without a result or without a bar keep 0.0 for both figures.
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

            // A district row opens that district's results
            val cantonLongCallback =
                if (currentAreaType == RegionType.BEZIRK) RefreshSuccessHandler(adapter, 3, area) else null

            val resultItem = ResultItem(resultGemeindeItem, cantonLongCallback)

            resultKantonsAdapter.items.add(resultItem)
        }

        // Sort the area rows by name
        Collections.sort(resultKantonsAdapter.items) { first, second ->
            (first.region.name ?: "").compareTo(second.region.name ?: "")
        }
        items.addAll(resultKantonsAdapter.items)

        // The notice goes after all area rows.
        if (result.isProvisorisch) {
            val provisionalNoticeItem = ProvisionalNoticeItem()
            items.add(provisionalNoticeItem)
        }

        // The whole list is swapped in one call, replacing what was shown before.
        resultKantonsAdapter.replaceAll(items)
    }

    companion object {

        /**
         * Bundle key under which currentAreaType is saved and restored.
         */
        const val ARG_CURRENT_AREA_TYPE = "arg_current_area_type"
    }
}
