/*
 * Shows the votes for one municipality: its number comes from the "geoLevelNummer" argument, and
 * its name, looked up in GemeindeRepository, becomes the toolbar title. The view model is scoped
 * to the activity, so other fragments of that activity share its state. refresh publishes a load
 * state to the view model and starts the update coroutine for this municipality. The observers set
 * up in onViewCreated feed the view model's vote days and detail state back into this fragment.
 */
package ch.bk.voteinfo.allevorlagen

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import app.screen.base.BaseScreenFragment
import app.screen.base.LoadState
import app.archive.ui.MultiCallback
import app.canton.map.SwitchedConsumer
import ch.ubique.libs.view.recycler.BasicRecyclerViewAdapter
import kotlinx.coroutines.launch
import app.vote.overview.MultiFunction
import app.vote.overview.VorlagenAdapter
import app.vote.overview.WahlClickAdapter
import repository.GemeindeRepository
import app.votes.viewmodel.UpdateAlleVorlagenForGemeindeContinuation
import app.votes.viewmodel.VorlagenViewModel

class VorlagenForGemeindeFragment : BaseScreenFragment() {

    private val viewModelLazy = activityViewModels<VorlagenViewModel>()

    private var gemeindeName: String? = null
    private var geoLevelNummer: Int = 0

    override fun createAdapter(): BasicRecyclerViewAdapter {
        val connections = MultiCallback(2, this)
        return VorlagenAdapter(requireContext(), connections, WahlClickAdapter(this))
    }

    override fun getToolbarTitle(): String? {
        return gemeindeName
    }

    override fun hasNavigationIcon(): Boolean {
        return true
    }

    override fun refresh(loadState: LoadState?) {
        // An explicit state wins; otherwise the view model's current vorlagen state is reused, and
        // LOADING is used only when that is null too.
        val load = loadState ?: viewModelLazy.value.vorlagen.value ?: LoadState.LOADING
        val vm = viewModelLazy.value
        // These are read before launching, so the coroutine, which runs in the view model's scope,
        // works with the values of this call.
        val nummer = geoLevelNummer
        vm.detailMutable.value = load
        vm.viewModelScope.launch {
            UpdateAlleVorlagenForGemeindeContinuation(nummer, load, vm)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument must be present and numeric; otherwise the cast throws and the fragment is
        // not created.
        geoLevelNummer = (getArgument("geoLevelNummer") as Number).toInt()

        val context = requireContext()
        val gemeinde = GemeindeRepository.getInstance(context).source.gemeinde(geoLevelNummer)
        // If the repository has no such municipality, the name stays null and so does the toolbar
        // title.
        gemeindeName = gemeinde?.name
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rows = MultiFunction(1, this)
        viewModelLazy.value.abstimmTageLive.observe(viewLifecycleOwner) { rows.invoke(it) }
        val state = SwitchedConsumer(2, this)
        viewModelLazy.value.detail.observe(viewLifecycleOwner) { state.invoke(it) }
    }
}
