/*
 * Shows the votes and elections of one canton, whose number comes from the geoLevelNummer
 * argument. It shares VorlagenViewModel with the activity and turns its filter off when started.
 * It narrows the collected election groups to this canton and asks the view model to reload the
 * canton's Vorlagen on refresh.
 */
package app.vote.overview

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.fragment.app.activityViewModels
import app.archive.ui.MultiCallback
import app.canton.map.SwitchedConsumer
import app.screen.base.BaseScreenFragment
import app.screen.base.LoadState
import app.votes.viewmodel.VorlagenViewModel
import ch.bk.voteinfo.R
import ch.ubique.libs.kt.extensions.collectWhenStarted
import ch.ubique.libs.view.recycler.BasicRecyclerViewAdapter

class VorlagenForCantonFragment : BaseScreenFragment() {

    override fun createAdapter(): BasicRecyclerViewAdapter {
        return VorlagenAdapter(
            requireContext(),
            MultiCallback(3, this),
            WahlClickAdapter(this),
        )
    }

    private var geoLevelNumber: Int = 0

    private val viewModel by activityViewModels<VorlagenViewModel>()

    override fun hasNavigationIcon(): Boolean = true

    override fun getToolbarTitle(): String? = null

    override fun onStart() {
        super.onStart()
        viewModel.filterEnabled.value = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the argument as Number accepts Int or Long. It must be set here because both
        // refresh and the collector use it.
        geoLevelNumber = getArgument<Number>("geoLevelNummer").toInt()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findViewById<Toolbar>(R.id.toolbar).isGone = true

        // Only the elections are filtered by canton; the voting days are passed on as the view
        // model provides them. The null-safe cast means nothing is updated while no adapter
        // exists.
        viewLifecycleOwner.collectWhenStarted(viewModel.wahlenAndAbstimmTage) { (wahlGruppen, abstimmtage) ->
            val filteredWahlGruppen = wahlGruppen.filter { it.geoLevelNumber == geoLevelNumber }
            (adapter as VorlagenAdapter?)?.updateItems(filteredWahlGruppen, abstimmtage)
        }

        val stateObserver = SwitchedConsumer(1, this)
        viewModel.wahlen.observe(viewLifecycleOwner) { stateObserver.invoke(it) }
    }

    override fun refresh(loadState: LoadState?) {
        // The given state wins, then the view model's current Vorlagen state, then LOADING.
        val refreshLoadState = loadState ?: viewModel.vorlagen.value ?: LoadState.LOADING
        viewModel.updateAlleVorlagenForKanton(
            refreshLoadState,
            geoLevelNumber,
        )
    }
}
