/*
 * Shows the results of one Bezirk. It reads the Bezirk and parent Kanton numbers from the
 * arguments and looks them up in the activity-scoped VorlagenDetailViewModel, which must already
 * hold the vorlage and both lookup maps. From these it builds header rows and then one ResultItem
 * per Gemeinde, sorted by name, and hands the full list to GebietResultAdapter through replaceAll.
 * Clicks in the Gemeinde list item come back through onRegionClick, which opens the map with the
 * stored numbers. If the Bezirk or the vorlage is missing, only the titles are set and the list
 * stays empty.
 */
package ch.bk.voteinfo.vorlagen.results

import android.graphics.Typeface
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView

import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.resultResponse.ResultGemeinde
import ch.bk.voteinfo.model.resultResponse.ResultKanton
import ch.bk.voteinfo.model.vorlagenResponse.GeoLevelType
import ch.bk.voteinfo.shared.map.RegionType
import ch.ubique.libs.app.Fragment
import ch.ubique.libs.view.recycler.BasicItem

import com.google.android.material.appbar.CollapsingToolbarLayout

import java.util.Collections

import listitems.DateInfoItem
import listitems.DividerItem

import app.ui.results.GemeindeListItem
import app.ui.results.ProvisionalNoticeItem
import app.ui.results.ResultHeaderItem
import app.ui.results.ResultItem
import app.vote.items.HeaderItem
import app.vote.overview.NavigationClickListener
import app.votes.viewmodel.VorlagenDetailViewModel

import results.ui.GebietResultAdapter
import results.ui.GemeindeResultItem

class ResultateBezirksFragment : Fragment(R.layout.fragment_resultate_bezirk), GemeindeListItem.GemeindeClickListener {

    private lateinit var resultList: RecyclerView
    private lateinit var resultBezirksAdapter: GebietResultAdapter
    private var geoLevelNummer: Int = 0
    private var parentGeoLevelNummer: Int = 0
    private lateinit var toolbar: Toolbar
    /**
     * activityViewModels shares one instance with the other fragments of the same activity, so the
     * data loaded there is read here.
     */
    private val viewModel by activityViewModels<VorlagenDetailViewModel>()

    /**
     * The parent number is sent as 0 when the view model's level is NATIONAL and as the Kanton
     * number otherwise, with BEZIRK given as the region type this screen shows.
     */
    override fun onRegionClick(regionType: RegionType) {
        view?.findNavController()?.navigate(
            R.id.action_map,
            ResultMapFragment.createArguments(
                regionType,
                if (viewModel.geoLevelType == GeoLevelType.NATIONAL) 0 else parentGeoLevelNummer,
                geoLevelNummer,
                RegionType.BEZIRK
            ),
            null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = findViewById(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        toolbar.setNavigationOnClickListener(NavigationClickListener(8, this))

        // onRegionClick uses both numbers, so they must be read here before any list click can
        // happen.
        geoLevelNummer = getArgument("geoLevelNummer")
        parentGeoLevelNummer = getArgument("parentGeoLevelNummer")

        val collapsingToolbar = findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar)
        val typeface = Typeface.create(ResourcesCompat.getFont(requireContext(), R.font.message_card_medium), Typeface.BOLD)
        collapsingToolbar.setCollapsedTitleTypeface(typeface)
        collapsingToolbar.setExpandedTitleTypeface(typeface)

        val vorlageTitle = viewModel.vorlageTitle
        toolbar.title = vorlageTitle
        findTextViewById(R.id.vorlageTitle).text = vorlageTitle
        resultList = findViewById(R.id.resultList)
        // The adapter's listener is this fragment, which routes Gemeinde clicks to onRegionClick;
        // areaType GEMEINDE is passed on to both the list item and each result row.
        resultBezirksAdapter = GebietResultAdapter(requireContext()).also {
            it.listener = this
            it.areaType = RegionType.GEMEINDE
        }
        resultList.adapter = resultBezirksAdapter

        // Both maps are nullable, so a missing map or an unknown number skips the whole list
        // build.
        val bezirk = viewModel.bezirkeById?.get(geoLevelNummer)
        if (bezirk != null) {
            val locationPlaceholder = getString(R.string.detail_result_vorlage_regional_title_bezirk)
            // The {NAME} token in the string resource is replaced with the Bezirk name.
            findTextViewById(R.id.locationTitle).text =
                locationPlaceholder.replace("{NAME}", bezirk.geoLevelname)
            val kanton =
                viewModel.kantoneById?.get(parentGeoLevelNummer) as ResultKanton
            val vorlage = viewModel.vorlage.value

            if (vorlage != null) {
                val adapter = resultBezirksAdapter
                val items = ArrayList<BasicItem>()
                // The default colour scheme applies when there is no result or its flag is set;
                // the vote-date row is added only in the other case.
                val defaultFarbschema = vorlage.resultat == null || vorlage.resultat.isDefaultFarbschema
                if (vorlage.resultat != null && !vorlage.resultat.isDefaultFarbschema) {
                    items.add(DateInfoItem(R.string.detail_result_abstimmtag, vorlage.abstimmtag))
                }
                items.add(ResultHeaderItem(bezirk.resultat))
                items.add(DividerItem())

                // "<Gemeinden with a result> / <all Gemeinden of the Bezirk>"
                val gemeindenForBezirk = kanton.getGemeindenForBezirk(bezirk.geoLevelnummer)
                // For example, 7 of 12 Gemeinden with a result gives "7 / 12", which fills the
                // {Data} token.
                val countText = "${gemeindenForBezirk.count { it.resultat != null }} / ${gemeindenForBezirk.size}"
                val gemeindenText = adapter.context.getString(R.string.detail_result_gemeinden_count).replace("{Data}", countText)
                items.add(
                    GemeindeListItem(
                        bezirk.geoLevelnummer,
                        GeoLevelType.BEZIRK,
                        kanton.getGemeindenForBezirk(bezirk.geoLevelnummer),
                        adapter.areaType,
                        kanton.geoLevelnummer,
                        adapter.listener,
                        gemeindenText,
                        defaultFarbschema
                    )
                )
                items.add(HeaderItem(adapter.context.getString(R.string.detail_result_gemeinden_title)))
                // The header count is 4 rows, or 5 with the date row: optional date, result
                // header, divider, Gemeinde list and section header.
                adapter.headerCount = items.size

                // adapter.items serves as a fresh working list for the Gemeinde rows, which are
                // sorted and then copied after the headers.
                adapter.items = ArrayList()
                for (gemeindeGebiet in kanton.getGemeindenForBezirk(bezirk.geoLevelnummer)) {
                    if (gemeindeGebiet !is ResultGemeinde) {
                        return
                    }
                    // A Gemeinde without a result gets 0.0 for both the yes share and the turnout,
                    // and noResult is true.
                    val noResult = gemeindeGebiet.resultat == null
                    val resultat = gemeindeGebiet.resultat
                    val jaProzent =
                        if (resultat != null && resultat.balken != null) resultat.balken.jaProzent else 0.0
                    val name = gemeindeGebiet.geoLevelname
                    val stimmbeteiligung = if (resultat != null) resultat.stimmbeteiligungInProzent else 0.0
                    val gemeindeResult = GemeindeResultItem(
                        gemeindeGebiet.geoLevelnummer,
                        name,
                        jaProzent,
                        stimmbeteiligung,
                        noResult,
                        resultat,
                        adapter.areaType
                    )
                    adapter.items.add(ResultItem(gemeindeResult, null))
                }
                // Rows are sorted by name with plain case-sensitive String ordering; a null name
                // counts as an empty string and sorts first.
                Collections.sort(adapter.items) { first, second ->
                    (first.region.name ?: "").compareTo(second.region.name ?: "")
                }
                items.addAll(adapter.items)
                // The provisional notice goes last, and only when the Bezirk result says so; a
                // null result counts as not provisional.
                if (bezirk.resultat?.isProvisorisch == true) {
                    items.add(ProvisionalNoticeItem())
                }
                // The adapter gets the complete list: headers, sorted Gemeinde rows and the
                // optional notice.
                adapter.replaceAll(items)
            }
        }
    }
}
