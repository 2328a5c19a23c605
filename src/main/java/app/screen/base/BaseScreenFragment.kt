/*
 * Base fragment for screens built on the shared fragment_base layout. Subclasses supply the
 * adapter, toolbar title, navigation icon choice and refresh logic. onViewCreated binds the
 * layout's state views, the pull-to-refresh swiper and the list, then requests a LOADING refresh.
 * showScreenState decides which of those views is visible for a LoadState. The started flag makes
 * onStart reload content only on later starts, and only for reloadable screens.
 */
package app.screen.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.canton.map.CallbackAdapter
import app.canton.map.ClickHandler
import ch.bk.voteinfo.R
import ch.bk.voteinfo.archiv.ArchivOverviewFragment
import ch.ubique.libs.app.Fragment
import ch.ubique.libs.view.recycler.BasicRecyclerViewAdapter

abstract class BaseScreenFragment : Fragment(R.layout.fragment_base) {

    /**
     * These lateinit views are assigned in onViewCreated, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var loadingView: View
    lateinit var resultView: View
    lateinit var errorView: View
    /**
     * Nullable views are optional in the layout; view.findViewById leaves them null when the id is
     * absent, and showScreenState then skips them.
     */
    var noSearchResultView: ViewGroup? = null
    var gemeindenNotAvailableView: ViewGroup? = null
    var noTemplateView: View? = null
    @JvmField
    var recyclerView: RecyclerView? = null
    @JvmField
    var adapter: BasicRecyclerViewAdapter? = null

    val swiper get() = swipeRefreshLayout

    abstract fun refresh(screenState: LoadState?)
    abstract fun createAdapter(): BasicRecyclerViewAdapter
    abstract fun getToolbarTitle(): String?
    abstract fun hasNavigationIcon(): Boolean
    /**
     * Every screen reloads on restart except ArchivOverviewFragment, and subclasses may override
     * this.
     */
    open val isReloadable: Boolean get() = this !is ArchivOverviewFragment
    open fun hasPullToRefresh(): Boolean = true

    fun showScreenState(screenState: LoadState) {
        // While pulling to refresh or searching, the current content stays on screen and only the
        // swiper's spinner runs.
        val isRefreshing = screenState == LoadState.PULL_TO_REFRESH || screenState == LoadState.SEARCHING
        if (!isRefreshing) {
            errorView.isVisible = screenState == LoadState.ERROR
            resultView.isVisible = screenState == LoadState.RESULT
            noTemplateView?.isVisible = screenState == LoadState.NO_VORLAGE
            noSearchResultView?.isVisible = screenState == LoadState.NO_SEARCH_RESULT
            gemeindenNotAvailableView?.isVisible = screenState == LoadState.GEMEINDEN_NOT_AVAILABLE
        }
        // Loading visibility is set for every state, so PULL_TO_REFRESH or SEARCHING also hides
        // the full-screen loader.
        loadingView.isVisible = screenState == LoadState.LOADING
        swiper.isRefreshing = isRefreshing
    }

    // False until the first start after the view was created; every later start refreshes the content
    var started = false

    override fun onStart() {
        super.onStart()
        // Restarts of the ArchivOverviewFragment screen are ignored, and null is passed so the
        // subclass chooses how to reload.
        if (started && isReloadable) {
            refresh(null)
        }
        started = true
    }

    // A list screen's view is made again on return (back navigation): its new list is looked up again
    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The toolbar may be missing from the layout; when it is present, the back icon is set
        // only if the subclass asks for it, and the title is always set.
        view.findViewById<Toolbar?>(R.id.toolbar)?.let {
            if (hasNavigationIcon()) {
                it.setNavigationIcon(R.drawable.ic_arrow_back)
                it.setNavigationOnClickListener(ClickHandler(1, this))
            }
            it.title = getToolbarTitle()
        }
        errorView = findViewById(R.id.screen_load_error_layout)
        // The reload button lives inside the error layout, so it is looked up from errorView.
        errorView.findViewById<View>(R.id.reloadButton).setOnClickListener(ClickDispatcher(0, this))
        noTemplateView = view.findViewById(R.id.no_vorlage_layout)
        loadingView = findViewById(R.id.loading_layout)
        noSearchResultView = view.findViewById(R.id.no_search_results_layout)
        gemeindenNotAvailableView = view.findViewById(R.id.gemeinden_not_available_layout)
        resultView = findViewById(R.id.result_view)
        swipeRefreshLayout = findViewById(R.id.swiper)
        swiper.setColorSchemeColors(resources.getColor(R.color.colorAccent))
        swiper.setOnRefreshListener(CallbackAdapter(1, this))
        // Subclasses that return false from hasPullToRefresh get a disabled swiper, which stops
        // the pull gesture.
        swiper.isEnabled = hasPullToRefresh()

        // A new adapter is created each time the view is created, because onDestroyView has
        // dropped the previous list.
        adapter = createAdapter()
        // result_view is the same id used for resultView, so the list and the result view are one
        // view.
        recyclerView = recyclerView ?: findViewById(R.id.result_view)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(activity)

        refresh(LoadState.LOADING)
        // started is reset after the initial load, so the onStart that follows this view creation
        // does not load a second time.
        started = false
    }
}
