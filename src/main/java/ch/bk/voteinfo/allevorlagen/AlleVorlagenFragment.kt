/*
 * Shows every region as a list row, each labelled with its number of elections. Each emission of
 * alleWahlenAndVorlagen rebuilds the whole adapter list, and that rebuild stops while the view
 * lifecycle is below STARTED. A separate observer on vorlagen passes load states to a
 * SwitchedFunction. refresh pushes the chosen state into the shared activity-scoped view model.
 */
package ch.bk.voteinfo.allevorlagen

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.analytics.Analytics
import app.canton.map.SwitchedFunction
import app.screen.base.BaseScreenFragment
import app.screen.base.LoadState
import app.vote.items.RegionTitleItem
import app.vote.items.SpacerItem
import app.vote.overview.OverviewAdapter
import app.vote.overview.OverviewListener
import app.vote.overview.RegionItem
import app.votes.viewmodel.VorlagenViewModel
import ch.bk.voteinfo.R
import ch.ubique.libs.kt.extensions.collectWhenStarted
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicRecyclerViewAdapter

class AlleVorlagenFragment : BaseScreenFragment() {
    override fun createAdapter(): BasicRecyclerViewAdapter {
        return OverviewAdapter(requireContext(), OverviewListener(0, this))
    }

    override fun getToolbarTitle() = getString(R.string.header_all_votings)

    override fun refresh(loadState: LoadState?) {
        // Without an explicit state, reuse the current one or start loading
        val state = loadState ?: viewModel.vorlagen.value ?: LoadState.LOADING
        viewModel.updateAlleVorlagen(state)
    }

    override fun hasNavigationIcon() = false

    // region Data binding

    private val viewModel by activityViewModels<VorlagenViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Analytics.trackScreen("Alle Vorlagen")

        viewLifecycleOwner.collectWhenStarted(viewModel.alleWahlenAndVorlagen) { (wahlGruppen, regions) ->
            (adapter as OverviewAdapter?)?.apply {
                replaceAll(ArrayList<BasicItem>().apply {
                    var firstHeader = true
                    for (region in regions) {
                        // A Switzerland header is added before every Swiss region. The cantons
                        // header is added only once, before the first non-Swiss region.
                        if (region.isSwitzerlandVorlage) {
                            add(RegionTitleItem(R.string.assignment_overview_header_switzerland, "1"))
                        } else if (firstHeader) {
                            add(RegionTitleItem(R.string.assignment_overview_header_cantons, "2"))
                            firstHeader = false
                        }

                        // Sums the distinct election ids of each group whose level matches the
                        // region. Groups with ids [1,1,2] and [2] give 2+1 = 3, so an id that
                        // appears in two groups is counted twice.
                        val vorlagenInKanton = wahlGruppen.filter { it.geoLevelNumber == region.geoLevelnummer }.sumOf { it.wahlStates.map { it.wahlId }.distinct().size }
                        add(RegionItem(region, vorlagenInKanton, listener))
                        add(SpacerItem())
                    }
                })
            }
        }

        // Each vorlagen value is forwarded to this observer for the lifetime of the view.
        val stateObserver = SwitchedFunction(2, this)
        viewModel.vorlagen.observe(viewLifecycleOwner) { stateObserver.invoke(it) }
    }

    // endregion
}
