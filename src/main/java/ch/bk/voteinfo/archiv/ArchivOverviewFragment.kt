package ch.bk.voteinfo.archiv

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import adapter.ArchivAdapter
import ch.bk.voteinfo.R
import app.screen.base.BaseScreenFragment
import app.screen.base.LoadState
import tracking.ScreenTracker
import app.votes.viewmodel.ArchiveViewModel
import viewmodel.SearchViewModel
import ch.bk.voteinfo.view.SearchView
import ch.ubique.libs.view.recycler.BasicRecyclerViewAdapter

class ArchivOverviewFragment : BaseScreenFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenTracker.track("Archiv")
    }

    override fun createAdapter(): BasicRecyclerViewAdapter = ArchivAdapter(context) {
        EventBus.post(OpenArchiveEvent(it.areaNummer, it.date))
    }

    private val filterViewModel: SearchViewModel by activityViewModels()
    private val archiveViewModel: ArchiveViewModel by activityViewModels()

    private lateinit var searchView: SearchView

    override fun hasNavigationIcon(): Boolean = false

    override fun getToolbarTitle(): String = getString(R.string.vorlagenuebersicht_toolbar_title_archiv)

    override fun onGetFragmentLayout(): Int = R.layout.screen_archiv

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        searchView = findViewById(R.id.searchView)
        searchView.text = filterViewModel.searchText
        searchView.searchTextListeners.add(object : SearchView.SearchTextListener {
            override fun onSearchTextChanged(searchText: String) {
                filterViewModel.searchText = searchView.text
                refresh(LoadState.SEARCHING)
            }
        })
        (findViewById<View>(R.id.recyclerView) as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideSoftKeyboard()
                }
            }
        })
        archiveViewModel.archivOverview.observe(viewLifecycleOwner) {
            searchView.showFilterStats(it)
            adapter?.submitList(it)
        }
        archiveViewModel.overviewState.observe(viewLifecycleOwner) { props ->
            adapter?.state = props
        }
        super.onViewCreated(view, savedInstanceState)
    }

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
