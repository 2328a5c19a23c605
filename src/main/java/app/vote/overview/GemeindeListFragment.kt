/*
 * Shows a canton's Gemeinden, taking the canton number from the "geoLevelNummer" argument and
 * sending row taps to OverviewListener kind 1, which opens a Gemeinde's votes screen or reopens
 * this overview for it. onCreate must store that number before createAdapter or onViewCreated read
 * it, since until then it is 0. The view model is shared with the activity: its region status and
 * abstimm LiveData drive the rows and the canton-unavailable handling, while refresh reloads the
 * canton's Kommunale Vorlagen through it.
 */
package app.vote.overview

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import app.archive.AlphabetFastScrollAdapter
import app.canton.map.SwitchedFunction
import app.screen.base.BaseScreenFragment
import app.screen.base.LoadState
import app.votes.viewmodel.UpdateKommunaleVorlagenOverviewForCantonContinuation
import app.votes.viewmodel.VorlagenViewModel
import repository.CantonRepository
import ch.bk.voteinfo.R
import ch.ubique.libs.view.recycler.BasicRecyclerViewAdapter
import kotlinx.coroutines.launch

/**
 * Tab "Gemeinden" of a canton in all ballots: its Gemeinden with the number of their Vorlagen, favourites first;
 * a tap opens the Gemeinde's Vorlagen.
 */
class GemeindeListFragment : BaseScreenFragment() {

    private val viewModel by activityViewModels<VorlagenViewModel>()
    private var cantonNumber = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cantonNumber = getArgument<Number>("geoLevelNummer").toInt()
    }

    override fun createAdapter(): BasicRecyclerViewAdapter =
        AlphabetFastScrollAdapter(requireContext(), cantonNumber, OverviewListener(1, this))

    override fun getToolbarTitle(): String? = null

    override fun hasNavigationIcon() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen has no toolbar of its own, matching the null title and the missing navigation
        // icon.
        findViewById<Toolbar>(R.id.toolbar).isGone = true
        val cantonName = CantonRepository.getInstance(requireContext().assets).getAreaInformation(cantonNumber).getAreaName(requireContext())
        val rows = SwitchedFunction(3, this)
        viewModel.regionStatusLive.observe(viewLifecycleOwner) { rows.invoke(it) }
        val state = CantonUnavailableHandler(this, cantonName)
        viewModel.abstimm.observe(viewLifecycleOwner) { state.invoke(it) }
    }

    override fun refresh(loadState: LoadState?) {
        // Falls back from the given state to the last abstimm value, then to LOADING; a null
        // argument with no abstimm value yet passes LOADING.
        val state = loadState ?: viewModel.abstimm.value ?: LoadState.LOADING
        // Runs in the view model's scope, so the update can still finish after this fragment's
        // view is gone.
        viewModel.viewModelScope.launch {
            UpdateKommunaleVorlagenOverviewForCantonContinuation(cantonNumber, state, viewModel)
        }
    }
}
