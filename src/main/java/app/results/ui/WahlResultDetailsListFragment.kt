/*
 * Shows detailed election results in a full-screen dialog. onCreate starts a coroutine that reads
 * the party list once from the activity-scoped VorlagenViewModel. It then waits for the first
 * success state of resultFlow and merges both into a WahlResultData, with the year parsed from the
 * election date. Depending on which arguments are present, it passes a party id, a canton geo
 * level number or neither to detailsViewModel.loadResults. Once the view exists, Compose content
 * collects four flows from detailsViewModel and hands them to ResultsPanel, so the panel fills in
 * whenever loading finishes.
 */
package app.results.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.binding.ComposeBinding
import androidx.lifecycle.ViewModelStoreOwner
import app.canton.map.DispatchLambda
import app.canton.map.ResultsViewModel
import app.canton.map.SwitchedInvoker
import app.canton.map.SwitchedSupplier
import app.resource.ResourceState
import theme.AppTheme
import app.votes.viewmodel.VorlagenViewModel
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.wahlen.result.WahlenResultatResponse
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

class WahlResultDetailsListFragment : DialogFragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView; onViewCreated reads it with !!,
     * which relies on onCreateView having set it first.
     */
    private var binding: ComposeBinding? = null

    @Suppress("UNCHECKED_CAST")
    private val resultViewModel: ResultsViewModel by viewModels(
        ownerProducer = DispatchLambda(1, this) as () -> ViewModelStoreOwner
    )

    private val detailsViewModel: WahlResultDetailsListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // applies the full-screen dialog style
        setStyle(STYLE_NORMAL, R.style.FullscreenDialogTheme)

        // The coroutine is tied to the fragment lifecycle, so if the fragment is destroyed before
        // resultFlow emits a success state, the wait is cancelled and loadResults is never called.
        lifecycleScope.launch {
            // getting VorlagenViewModel from parent activity
            val vorlagenViewModel = ViewModelProvider(requireActivity())[VorlagenViewModel::class.java]

            // Get party list from VorlagenViewModel
            val cantonAndParties = vorlagenViewModel.wahlSelectionFlow.value
            // The selection is read once as a snapshot rather than observed, and a missing
            // selection or missing metadata gives an empty party list instead of an error.
            val updatedPartys = cantonAndParties?.metadaten?.parteien ?: emptyList()

            // get WahlenResultat data from WahlenResultatViewModel
            val wahlResultatData = resultViewModel.resultFlow
                .filterIsInstance<ResourceState.SuccessState<WahlenResultatResponse>>()
                .first()
                .data as WahlenResultatResponse

            // add party list to WahlResultatData
            val wahlResultDataWithUpdatedPartys = WahlResultData(
                wahlTyp = wahlResultatData.wahlTyp,
                wahlJahr = getYear(wahlResultatData.wahltag),
                parteien = updatedPartys,
                kantonResultate = wahlResultatData.kantone,
                stimmbeteiligungInProzent = wahlResultatData.schweiz?.stimmbeteiligungInProzent,
                letzteStimmbeteiligungInProzent = wahlResultatData.schweiz?.letzteStimmbeteiligungInProzent
            )

            // This argument is required: if it is missing, the exception is thrown inside the
            // coroutine, and the cast fails if a non-Boolean was stored.
            val isFromSwitzerland = (arguments
                ?.get("ARG_IS_FROM_SWITZERLAND_RESULTS")
                ?: throw IllegalArgumentException("Argument 'ARG_IS_FROM_SWITZERLAND_RESULTS' not found")) as Boolean

            // start loading of data
            if (arguments?.containsKey("ARG_PARTEI_ID") == true) {
                // The keys are checked in order, so a party id takes precedence over a canton geo
                // level number when both are present.
                val argPartyId = arguments
                    ?.get("ARG_PARTEI_ID")
                    ?: throw IllegalArgumentException("Argument 'ARG_PARTEI_ID' not found")
                // The value may be stored as any Number, for example an Int or a Long, and is
                // narrowed with toInt, so a Long beyond the Int range would wrap.
                detailsViewModel.loadResults(
                    isFromSwitzerland = isFromSwitzerland,
                    wahlResultData = wahlResultDataWithUpdatedPartys,
                    partyId = (argPartyId as Number).toInt()
                )

            } else if (arguments?.containsKey("ARG_CANTON_GEO_LEVEL_NUMBER") == true) {
                val argCantonGeoLevelNumber = arguments
                    ?.get("ARG_CANTON_GEO_LEVEL_NUMBER")
                    ?: throw IllegalArgumentException("Argument 'ARG_CANTON_GEO_LEVEL_NUMBER' not found")
                detailsViewModel.loadResults(
                    isFromSwitzerland = isFromSwitzerland,
                    wahlResultData = wahlResultDataWithUpdatedPartys,
                    cantonGeoLevelNumber = (argCantonGeoLevelNumber as Number).toInt()
                )
            } else {
                // With neither key present, only the Switzerland flag and the merged data are
                // passed.
                detailsViewModel.loadResults(
                    isFromSwitzerland = isFromSwitzerland,
                    wahlResultData = wahlResultDataWithUpdatedPartys,
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        return ComposeBinding.bind(inflater.inflate(R.layout.adb_fragment_wahl_detail_list, container, false))
            .also { binding = it }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // This is set in onStart because the dialog window exists by then; together with the
        // full-screen style, it makes the dialog fill the screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each collectAsState call recomposes ResultsPanel when its flow emits, so the panel can
        // show before detailsViewModel has finished loading.
        binding!!.composeBottom.setContent {
            AppTheme {
                val partyResults = detailsViewModel.resultsState.collectAsState()
                val partyCounts = detailsViewModel.partyCounts.collectAsState()
                val filterFlow = detailsViewModel.filterFlow.collectAsState()
                val partyCalculation = detailsViewModel.rangeFilteredCandidates.collectAsState()

                ResultsPanel(
                    hochrechnungsCantons = partyResults,
                    wahlbeteiligung = partyCounts,
                    filter = filterFlow,
                    results = partyCalculation,
                    onBackClicked = SwitchedSupplier(1, this@WahlResultDetailsListFragment),
                    onFilterClicked = SwitchedInvoker(1, this@WahlResultDetailsListFragment),
                )
            }
        }
    }

    companion object {
        @JvmField
        val FRAGMENT_TAG: String = Companion::class.java.canonicalName!!
    }

    /**
     * Parses only the leading yyyy-MM-dd part and ignores any trailing text, so "2023-10-22" gives
     * 2023; text that does not start with that pattern throws ParseException.
     */
    private fun getYear(date: String): Int {
        // create instance of calendar
        val calendar = Calendar.getInstance()

        // create simpledateformat object
        // with desired date format
        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")


        // parse the string into date
        val parseDate = dateFormat.parse(date)

        // set the date in the object
        // of the calendar
        calendar.time = parseDate

        // The formatter and the calendar both use the default time zone, so the year read back
        // matches the parsed date.
        return calendar.get(Calendar.YEAR)
    }
}
