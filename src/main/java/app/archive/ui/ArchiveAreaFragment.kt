package app.archive.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.archive.adapter.AreaAdapter
import app.canton.repository.CantonRepository
import app.screen.base.BaseScreenFragment
import app.screen.base.LoadState
import app.votes.viewmodel.ArchiveViewModel
import app.votes.viewmodel.SearchViewModel
import ch.bk.voteinfo.R
import ch.bk.voteinfo.archiv.ArchiveForLocationHostFragment
import ch.bk.voteinfo.kantone.AreaInformation
import ch.bk.voteinfo.view.FastScroller
import ch.bk.voteinfo.view.SearchView
import ch.ubique.libs.view.recycler.BasicRecyclerViewAdapter

class ArchiveAreaFragment : BaseScreenFragment() {


    private val searchViewModel by activityViewModels<SearchViewModel>()
    private val archiveViewModel by activityViewModels<ArchiveViewModel>()

    private var geoLevelNumber: Int = 0
    private lateinit var kanton: AreaInformation


    override fun getToolbarTitle(): String {
        return ""
    }


    override val reloadEnabled: Boolean
        get() = false

    private lateinit var recyclerView: RecyclerView
    private lateinit var fastScroller: FastScroller

    override fun hasNavigationIcon(): Boolean {
        return true
    }

    fun hideKeyboard() {
        val activity = activity!!
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            (activity.currentFocus
                ?: View(activity)).windowToken, 0
        )
    }


    override fun onGetFragmentLayout(): Int = R.layout.fragment_archiv_canton

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        (parentFragment as ArchiveForLocationHostFragment).addSearchListener(object : SearchView.SearchTextListener {
            override fun onSearchTextChanged(s: String?) {
                refresh(LoadState.SEARCHING)
            }
        })

        fastScroller = findViewById(R.id.fastScroller)

        fastScroller.touchListener = { hideKeyboard() }
        fastScroller.post {
            refresh()
        }

        recyclerView = findViewById(R.id.recycler)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard()
                }
            }

        })

        val numberOfItems : Int = getArgument("archiveNumberOfItems");


        geoLevelNumber = getArgument("archiveGeoLvelNumber")

        val cantonRepository = CantonRepository.get(requireContext().assets)
        kanton = cantonRepository.getArea(geoLevelNumber)

        archiveViewModel.kantonalVorlagenState.observe(viewLifecycleOwner) { onViewLoadState(it) }
        archiveViewModel.kantonalVorlagen.observe(viewLifecycleOwner) { if(it!= null){
            kanton.children?.forEach{
                k -> it[k.number]?.children = k.children
            }
            fastScroller.setDataSet(it.take(numberOfItems))
        }
        }

        super.onViewCreated(view, savedInstanceState)
    }

    override fun createAdapter(): BasicRecyclerViewAdapter {
        return AreaAdapter(
            requireContext(), kanton, { hideKeyboard() }, { recyclerView.layoutManager?.scrollToPosition(0) }
        )
    }

    override fun refresh(loadState: LoadState?) {
        val loadStateNew: LoadState = loadState ?: archiveViewModel.overviewState.value ?: LoadState.LOADING
        val descendants: Int = if (geoLevelNumber == 0) { 0 } else { 1 }
        val siblings: String = searchViewModel.year

        // updateVorlagen
        archiveViewModel.updateArchivKantonalVorlagen(
            loadStateNew,
            siblings,
            geoLevelNumber,
            descendants
        )
    }
}
