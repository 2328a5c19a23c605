/*
 * Shows the archive overview list with a search field above it. Rows and load state come from an
 * activity-scoped archive view model and are passed to helper objects created with this fragment.
 * Each search edit stores the text in the shared search view model and requests a reload in
 * SEARCHING state, and dragging the list hides the keyboard.
 */
package ch.bk.voteinfo.archiv

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.analytics.Analytics
import app.canton.map.SwitchedConsumer
import app.canton.map.SwitchedFunction
import app.vote.overview.OverviewAdapter
import app.vote.overview.OverviewListener
import ch.bk.voteinfo.R
import app.screen.base.BaseScreenFragment
import app.screen.base.LoadState
import app.votes.viewmodel.ArchiveViewModel
import viewmodel.SearchViewModel
import ch.bk.voteinfo.view.SearchView
import ch.ubique.libs.view.recycler.BasicRecyclerViewAdapter

class ArchivOverviewFragment : BaseScreenFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.trackScreen("Archiv")
    }

    /**
     * The base class builds the adapter through this override, using a listener bound to this
     * fragment.
     */
    override fun createAdapter(): BasicRecyclerViewAdapter = OverviewAdapter(requireContext(), OverviewListener(2, this))

    private val filterViewModel: SearchViewModel by activityViewModels()
    private val archiveViewModel: ArchiveViewModel by activityViewModels()

    private lateinit var searchView: SearchView

    override fun hasNavigationIcon(): Boolean = false

    override fun getToolbarTitle(): String = getString(R.string.vorlagenuebersicht_toolbar_title_archiv)

    override fun onGetFragmentLayout(): Int = R.layout.screen_archiv

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        searchView = findViewById(R.id.searchView)
        // The last search text is restored from the activity-scoped model, so it survives this
        // fragment's view being recreated.
        searchView.text = filterViewModel.searchText
        searchView.searchTextListeners.add(object : SearchView.SearchTextListener {
            override fun onSearchTextChanged(searchText: String?) {
                // The text is read from the view rather than from the callback argument, and the
                // list then reloads with the new filter.
                filterViewModel.searchText = searchView.text
                refresh(LoadState.SEARCHING)
            }
        })
        recyclerView = findViewById(R.id.recyclerView)
        // The keyboard closes as soon as the user starts dragging the list, not on every scroll
        // event.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideSoftKeyboard()
                }
            }
        })
        val rows = SwitchedConsumer(3, this)
        archiveViewModel.archivOverview.observe(viewLifecycleOwner) { rows.invoke(it) }
        val state = SwitchedFunction(4, this)
        archiveViewModel.overviewState.observe(viewLifecycleOwner) { state.invoke(it) }
        // The base call runs last, after the search view, the list and both observers are set up.
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The state falls back from the passed value to the model's current state, then to LOADING.
     * For example, refresh(null) before any state was posted asks the model for a LOADING refresh
     * using the stored search text.
     */
    override fun refresh(state: LoadState?) {
        val stateOrDefault = state ?: archiveViewModel.overviewState.value ?: LoadState.LOADING
        val filterText = filterViewModel.searchText
        archiveViewModel.refreshArchivOverview(stateOrDefault, filterText)
    }

    private fun hideSoftKeyboard() {
        (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow((requireActivity().currentFocus
                        ?: View(activity)).windowToken, 0)
    }

}
