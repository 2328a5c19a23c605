/*
 * Shows the archived communal ballot items for one municipality, filtered by a search text kept in
 * an activity-scoped SearchViewModel. onViewCreated restores that text and wires a listener that
 * stores each change and calls refresh. It then resolves the Gemeinde from the number argument and
 * observes the archive view model's state and item LiveData. refresh hands the load state, search
 * text and number to updateArchivKommunalVorlagen in the view model's scope. gemeinde is assigned
 * before super.onViewCreated runs, and both createAdapter and getToolbarTitle read it.
 */
package ch.bk.voteinfo.archiv

import app.analytics.Analytics
import app.archive.ArchiveGemeindeAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.archive.ui.ArchiveFragmentCallbacks
import app.archive.ui.ArchiveVorlagenObserver
import app.archive.ui.DeferredAction
import app.archive.ui.FragmentObserver
import ch.bk.voteinfo.R
import ch.bk.voteinfo.shared.gemeinden.Gemeinde
import ch.bk.voteinfo.view.FastScroller
import ch.bk.voteinfo.view.SearchView
import ch.ubique.libs.view.recycler.BasicRecyclerViewAdapter
import kotlinx.coroutines.launch
import repository.GemeindeRepository
import app.screen.base.BaseScreenFragment
import app.screen.base.LoadState
import app.votes.viewmodel.ArchiveViewModel
import app.votes.viewmodel.updateArchivKommunalVorlagen
import viewmodel.SearchViewModel

class ArchiveGemeindeFragment : BaseScreenFragment() {

    /**
     * Both properties use this one Lazy, so viewModel and archiveViewModel give the same
     * fragment-scoped ArchiveViewModel.
     */
    @JvmField
    internal val viewModel = viewModels<ArchiveViewModel>()
    private val archiveViewModel: ArchiveViewModel by viewModel
    /**
     * Scoped to the activity, so searchText outlives this fragment's view and is restored when the
     * view is created again.
     */
    private val searchViewModel: SearchViewModel by activityViewModels()

    /**
     * Stays 0 until onViewCreated reads the argument, and refresh passes it on unchanged.
     */
    private var geoLevelNumber = 0
    private var gemeinde: Gemeinde? = null

    private lateinit var searchView: SearchView
    lateinit var fastScroller: FastScroller

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.trackScreen("Archiv")
    }

    override fun onGetFragmentLayout(): Int = R.layout.overview

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        searchView = findViewById(R.id.search_view)
        // Set before the listener below is added, so restoring the text cannot trigger that
        // listener's refresh.
        searchView.text = searchViewModel.searchText
        searchView.searchTextListeners.add(object : SearchView.SearchTextListener {
            override fun onSearchTextChanged(text: String?) {
                searchViewModel.searchText = searchView.text
                // Every text change reloads with the SEARCHING state.
                refresh(LoadState.SEARCHING)
            }
        })

        val numberOfItems: Int = getArgument("archiveNumberOfItems")

        fastScroller = findViewById(R.id.fast_scroller)
        fastScroller.touchListener = ArchiveFragmentCallbacks(this)
        fastScroller.post(DeferredAction(0, this))


        recyclerView = findViewById(R.id.recycler_view)
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Closes the keyboard as soon as the user starts dragging the list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard()
                }
            }
        })
        geoLevelNumber = getArgument("archiveGeoLvelNumber")
        val gemeindeRepository = GemeindeRepository.getInstance(requireContext())
        // Looked up before the observers and super.onViewCreated, so the adapter and title see the
        // resolved municipality.
        gemeinde = gemeindeRepository.source.gemeinde(geoLevelNumber)

        archiveViewModel.kommunalVorlagenState.observe(viewLifecycleOwner,
                FragmentObserver(0, this))
        archiveViewModel.kommunalVorlagen.observe(viewLifecycleOwner,
                ArchiveVorlagenObserver(this, numberOfItems))

        super.onViewCreated(view, savedInstanceState)
    }

    override fun createAdapter(): BasicRecyclerViewAdapter {
        return ArchiveGemeindeAdapter(requireContext(), gemeinde, ArchiveFragmentCallbacks(this))
    }

    override fun refresh(loadState: LoadState?) {
        // An explicit state wins, then the current LiveData value; with neither, for example on
        // first load, LOADING is used.
        val _loadState = loadState ?: archiveViewModel.kommunalVorlagenState.value ?: LoadState.LOADING
        val viewModel = archiveViewModel
        // The values are copied into locals, so the coroutine uses the search text and number as
        // they were when refresh was called.
        val searchText = searchViewModel.searchText
        val geoLevelNumber = this.geoLevelNumber
        // Runs in viewModelScope, so the update is tied to the ViewModel's lifetime rather than to
        // this fragment's view.
        viewModel.viewModelScope.launch {
            viewModel.updateArchivKommunalVorlagen(
                    _loadState,
                    searchText,
                    geoLevelNumber
            )
        }
    }

    override fun hasPullToRefresh() = false

    override fun hasNavigationIcon() = true

    fun hideKeyboard() {
        // Throws if the fragment is no longer attached to an activity.
        val currentActivity = activity!!
        val inputMethodManager = currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Falls back to a new View when nothing has focus, so there is always a view to take a
        // window token from.
        val view = currentActivity.currentFocus ?: View(currentActivity)
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The archive string is followed by a space and the municipality name, or stands alone when
     * gemeinde or its name is null.
     */
    override fun getToolbarTitle(): String = getString(R.string.Archiv) + (gemeinde?.name?.let { " $it" } ?: "")

}
