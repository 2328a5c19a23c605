/*
 * Shows the Gemeinden of one archive area as a fast-scroll list. The area number comes from the
 * fragment arguments at the start of onViewCreated, and createAdapter and refresh both read it, so
 * it has to be set before they run. The title and the list observe the activity-scoped archive
 * view model's Kommunal overview state and data. A refresh reloads that overview in the view
 * model's scope, filtered by the current search text of the activity-scoped search view model.
 */
package app.archive.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import app.archive.AlphabetFastScrollAdapter
import app.screen.base.BaseScreenFragment
import app.screen.base.LoadState
import app.vote.overview.OverviewListener
import app.votes.viewmodel.ArchiveViewModel
import app.votes.viewmodel.updateArchivKommunalOverview
import backgroundtasks.StartupRunnable
import repository.CantonRepository
import ch.bk.voteinfo.R
import ch.bk.voteinfo.archiv.ArchiveForLocationHostFragment
import ch.bk.voteinfo.view.FastScroller
import ch.ubique.libs.view.recycler.BasicRecyclerViewAdapter
import kotlinx.coroutines.launch
import viewmodel.SearchViewModel

/**
 * Tab "Gemeinden" of an archive area: its Gemeinden with the number of their archived Vorlagen and their years,
 * favourites first; a tap opens the Gemeinde's archive.
 */
class GemeindeFragmentBase : BaseScreenFragment() {

    /**
     * Kept as the Lazy itself rather than delegated, so callers read viewModel.value. Being
     * activity-scoped, it is shared with other fragments of the same activity.
     */
    @JvmField
    internal val viewModel = activityViewModels<ArchiveViewModel>()
    private val searchViewModel by activityViewModels<SearchViewModel>()
    /**
     * The area number from the arguments; it stays 0 until onViewCreated sets it.
     */
    private var cantonNumber = 0

    lateinit var fastScroller: FastScroller

    override fun onGetFragmentLayout(): Int = R.layout.fragment_archiv_canton

    override fun getToolbarTitle(): String? = null

    override fun hasNavigationIcon() = false

    override fun createAdapter(): BasicRecyclerViewAdapter =
        AlphabetFastScrollAdapter(requireContext(), cantonNumber, OverviewListener(3, this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        cantonNumber = getArgument("archiveGeoLvelNumber")
        fastScroller = findViewById(R.id.fastScroller)
        // as on the ballots tab of the same host: a drag on the scroller collapses the host's app bar and hides the keyboard
        fastScroller.touchListener = FastScroller.OnFastScrollListener {
            (parentFragment as ArchiveForLocationHostFragment).collapsingAppBarLayout.setExpanded(false, false)
            (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
        }
        // Posted to the view's message queue, so StartupRunnable kind 3 runs after onViewCreated
        // has returned, not during it.
        fastScroller.post(StartupRunnable(3, this))
        recyclerView = findViewById(R.id.recycler)
        super.onViewCreated(view, savedInstanceState)
        val cantonName = CantonRepository.getInstance(requireContext().assets).getAreaInformation(cantonNumber).getAreaName(requireContext())
        viewModel.value.kommunalOverviewState.observe(viewLifecycleOwner, CantonTitleObserver(this, cantonName))
        viewModel.value.kommunalOverview.observe(viewLifecycleOwner, TaggedObserver(0, this))
    }

    override fun refresh(loadState: LoadState?) {
        val archiveViewModel = viewModel.value
        // An explicit load state wins, then the last observed overview state, then LOADING. For
        // example, refresh(null) before any state exists passes LOADING.
        val state = loadState ?: archiveViewModel.kommunalOverviewState.value ?: LoadState.LOADING
        val searchText = searchViewModel.searchText
        // Launched in the view model's scope, so the update is tied to the view model's lifetime
        // rather than this fragment's view.
        archiveViewModel.viewModelScope.launch {
            archiveViewModel.updateArchivKommunalOverview(state, searchText, cantonNumber)
        }
    }
}
