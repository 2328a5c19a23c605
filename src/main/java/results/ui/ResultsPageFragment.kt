/*
 * Abstract base for result pages that share one VorlagenDetailViewModel with the hosting activity.
 * onViewCreated reads the geo level argument, copies the vorlage id from the view model, and wires
 * the swipe refresh layout and the pending-results text. It then observes the view model's
 * updateState and vorlage. Subclasses supply applyFilter, clearResults and showVorlagen, and
 * refresh reloads by calling applyFilter.
 */
package results.ui

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.canton.map.CallbackAdapter
import app.canton.map.SwitchedConsumer
import app.election.results.MultiActionLambda
import app.screen.base.LoadState
import app.votes.viewmodel.VorlagenDetailViewModel

import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlagenResponse.VorlageResponse
import ch.ubique.libs.app.Fragment

abstract class ResultsPageFragment(layoutResId: Int) : Fragment(layoutResId) {

    /**
     * Scoped to the activity's ViewModelStore, so every fragment of the same activity gets the
     * same view model and vorlage id.
     */
    val viewModel: VorlagenDetailViewModel by ViewModelLazy(
        VorlagenDetailViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
        { requireActivity().defaultViewModelCreationExtras }
    )

    var geoLevelNumber: Int = -1
    var vorlageId: Long = 0

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var noResultsView: View

    fun getSwipeRefreshLayout() = swipeRefreshLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The -1 passed here matches the field's initial value, so a missing argument leaves the
        // level unchanged.
        geoLevelNumber = getArgument<Int>("argGeoLevelNummer", -1)
        vorlageId = viewModel.vorlageId

        swipeRefreshLayout = findViewById(R.id.swipeRefresh) as SwipeRefreshLayout
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.busy_spinner))
        swipeRefreshLayout.setOnRefreshListener(CallbackAdapter(10, this))
        noResultsView = findViewById(R.id.textResultatePending)

        // Either way, swipe refresh ends up enabled, because the else branch only runs when
        // isLoadingErlaeuterungen is false. Only the pending text's visibility differs.
        if (viewModel.hasError || viewModel.isLoadingErlaeuterungen) {
            noResultsView.visibility = View.GONE
            getSwipeRefreshLayout().isEnabled = true
        } else {
            noResultsView.visibility = View.VISIBLE
            getSwipeRefreshLayout().isEnabled = !viewModel.isLoadingErlaeuterungen
        }

        // Both observers are bound to viewLifecycleOwner, so they are removed when this view is
        // destroyed and re-added on the next onViewCreated.
        val stateObserver = MultiActionLambda(view, 2, this)
        viewModel.updateState.observe(viewLifecycleOwner) { stateObserver.invoke(it) }
        val vorlageObserver = SwitchedConsumer(6, this)
        viewModel.vorlage.observe(viewLifecycleOwner) { vorlageObserver.invoke(it) }
    }

    /** Loads the result again, e.g. on pull-to-refresh or retry. */
    fun refresh(loadState: LoadState) {
        // Passes the load state unchanged to the subclass's applyFilter.
        applyFilter(loadState)
    }

    abstract fun applyFilter(areaState: LoadState)

    abstract fun clearResults()

    abstract fun showVorlagen(vorlageResponse: VorlageResponse)
}
