/*
 * Shows the archived cantonal votes and elections for one area as a flat list grouped by voting
 * day, loaded through the activity-wide ArchiveViewModel. onViewCreated reads the area number and
 * item count from the fragment arguments, looks up the area's information in CantonRepository, and
 * starts observing the view model before it calls super. When the parent host fragment reports a
 * change in the search text, refresh runs with SEARCHING and passes the current text and area
 * number to updateArchivKantonalVorlagen. Each result is flattened into date, election, proposal
 * and spacer rows and given to the adapter that createAdapter builds.
 */
package app.archive.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.archive.ArchiveYearScrollAdapter
import app.archive.VorlageItem
import app.archive.WahlItem
import app.canton.map.CallbackAdapter
import app.canton.map.SwitchedConsumer
import repository.CantonRepository
import app.screen.base.BaseScreenFragment
import app.screen.base.LoadState
import app.vote.items.DateItem
import app.vote.items.SpacerItem
import app.votes.viewmodel.ArchiveViewModel
import app.votes.viewmodel.updateArchivKantonalVorlagen
import ch.bk.voteinfo.R
import ch.bk.voteinfo.archiv.ArchiveForLocationHostFragment
import ch.bk.voteinfo.kantone.AreaInformation
import ch.bk.voteinfo.view.FastScroller
import ch.bk.voteinfo.view.SearchView
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicRecyclerViewAdapter
import kotlinx.coroutines.launch
import viewmodel.SearchViewModel

class ArchiveAreaFragment : BaseScreenFragment() {


    /**
     * Both view models are scoped to the activity, so this fragment shares the search text and the
     * archive data with other fragments in the same activity.
     */
    private val searchViewModel by activityViewModels<SearchViewModel>()
    private val archiveViewModel by activityViewModels<ArchiveViewModel>()

    /**
     * Filled from the arguments in onViewCreated; refresh turns 0 into descendants 0 and any other
     * value into 1.
     */
    private var geoLevelNumber: Int = 0
    /**
     * Assigned in onViewCreated; createAdapter and every WahlItem read it, so neither may run
     * before that assignment.
     */
    private lateinit var kanton: AreaInformation


    override fun getToolbarTitle(): String {
        return ""
    }


    override val isReloadable: Boolean
        get() = false

    lateinit var fastScroller: FastScroller

    override fun hasNavigationIcon(): Boolean {
        return true
    }

    /**
     * When no view has focus, a newly created View supplies the window token.
     */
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
            // The text in s is not used; refresh reads the search text from searchViewModel
            // instead.
            override fun onSearchTextChanged(s: String?) {
                refresh(LoadState.SEARCHING)
            }
        })

        fastScroller = findViewById(R.id.fastScroller)

        fastScroller.touchListener = CallbackAdapter(2, this)
        fastScroller.post(DeferredAction(1, this))

        recyclerView = findViewById(R.id.recycler)
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Closes the keyboard as soon as the user starts dragging the list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard()
                }
            }

        })

        val numberOfItems : Int = getArgument("archiveNumberOfItems");


        geoLevelNumber = getArgument("archiveGeoLvelNumber")

        val cantonRepository = CantonRepository.getInstance(requireContext().assets)
        kanton = cantonRepository.getAreaInformation(geoLevelNumber)

        val state = SwitchedConsumer(4, this)
        archiveViewModel.kantonalVorlagenState.observe(viewLifecycleOwner) { state.invoke(it) }
        archiveViewModel.kantonalVorlagen.observe(viewLifecycleOwner) { if(it!= null){
            // Emissions that arrive while the adapter is missing or is not an
            // ArchiveYearScrollAdapter are dropped.
            val areaAdapter = adapter as ArchiveYearScrollAdapter? ?: return@observe
            val rows = ArrayList<BasicItem>()
            for (region in it.regionen) {
                for (abstimmtag in region.abstimmtage) {
                    rows.add(DateItem(abstimmtag.abstimmtag, -1, -1))
                    abstimmtag.wahlen?.forEach { wahl -> rows.add(WahlItem(wahl, kanton, areaAdapter.wahlListener)) }
                    for (gruppe in abstimmtag.vorlagenGruppen) {
                        // The flag is false only for the last proposal of a group; for three
                        // proposals, indices 0 and 1 get true and index 2 gets false.
                        gruppe.vorlagen.forEachIndexed { index, vorlage ->
                            rows.add(VorlageItem(vorlage, areaAdapter.vorlageListener, index != gruppe.vorlagen.size - 1))
                        }
                        rows.add(SpacerItem(dateString = abstimmtag.abstimmtag))
                    }
                }
            }
            // Each non-null emission replaces the whole list.
            areaAdapter.replaceAll(rows)
            // as in the archive of a Gemeinde, the fast scroller is shown for more than 60 items
            fastScroller.visibility = if (numberOfItems > 60) View.VISIBLE else View.GONE
            recyclerView?.let { list -> fastScroller.setRecyclerView(list) }
            fastScroller.setFastScrollListener(areaAdapter)
        }
        }

        // Called last, after kanton is set and the observers are registered.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun createAdapter(): BasicRecyclerViewAdapter {
        val callback = MultiCallback(0, this)
        return ArchiveYearScrollAdapter(requireContext(), kanton, callback, callback)
    }

    override fun refresh(loadState: LoadState?) {
        // An explicit state wins, then the view model's last state, then LOADING.
        val loadStateNew: LoadState = loadState ?: archiveViewModel.kantonalVorlagenState.value ?: LoadState.LOADING
        val descendants: Int = if (geoLevelNumber == 0) { 0 } else { 1 }
        val siblings: String = searchViewModel.searchText

        // updateVorlagen
        archiveViewModel.viewModelScope.launch {
            archiveViewModel.updateArchivKantonalVorlagen(
                loadStateNew,
                siblings,
                geoLevelNumber,
                descendants
            )
        }
    }
}
