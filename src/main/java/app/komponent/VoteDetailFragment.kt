/*
 * Shows a vote's chapters and the components of the selected chapter in two lists, and starts a
 * PDF download for each PDF component. onViewCreated reads the vote id from the activity-scoped
 * view model. It builds the component adapter with YouTube and image click handlers, mirrors the
 * loading state into a progress indicator, and then fetches the data. showChapter marks the chosen
 * chapter, refills the component list and opens each of its components. Running PDF loaders are
 * kept per component and cancelled when replaced or when the view is destroyed.
 */
package app.komponent

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.canton.map.CallbackLambda
import app.gallery.ImageGalleryFragment
import app.pdf.ComposeLayoutHelper
import app.screen.base.LoadState
import app.swiperefresh.LoadErrorHandler
import app.votes.viewmodel.ServiceGateway as VoteinfoApplicationInterface
import app.votes.viewmodel.VorlagenDetailViewModel
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlageDetailResponse.KapitelResponse
import ch.bk.voteinfo.model.vorlageDetailResponse.KomponentResponse
import ch.ubique.libs.apache.http.client.methods.HttpGet
import ch.ubique.libs.app.Fragment
import ch.ubique.libs.net.AsyncLoaderR
import ch.ubique.libs.utils.StringUtil
import dorderex.CallbackAdapter
import image.ImageInfo
import information.item.ImageItem
import information.item.YoutubeItem
import java.io.File
import progress.ProgressIndicatorHelper
import voteinfo.api.PdfLoader

class VoteDetailFragment : Fragment(R.layout.vote_detail_fragment) {
    var voteId = 0L

    lateinit var kapitelRecylerView: RecyclerView
    lateinit var kapitelListAdapter: ChapterAdapter

    lateinit var komponentenListView: RecyclerView
    lateinit var komponentListAdapter: KomponentAdapter

    val detailViewModel by activityViewModels<VorlagenDetailViewModel>()
    val sharedViewModel by activityViewModels<PdfCallbackViewModel>()

    /**
     * Holds one loader per component, so a new load for the same component cancels the earlier
     * one; matching depends on KomponentResponse equality.
     */
    val loaders = HashMap<KomponentResponse, PdfLoader>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The retry handler and the first fetch below both use this id.
        voteId = detailViewModel.vorlageId

        kapitelRecylerView = findViewById<RecyclerView>(R.id.chapterRecyclerView)
        kapitelListAdapter = ChapterAdapter(context)

        komponentenListView = findViewById<RecyclerView>(R.id.vorlageRecyclerView)
        komponentListAdapter = KomponentAdapter(
                requireContext(), youtubeListener = YoutubeItem.YoutubeListener { videoId: String ->
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=$videoId"))
            requireActivity().startActivity(intent)
        }, imageListener = ImageItem.OnImageClickListener { image: ImageInfo ->
            ImageGalleryFragment.show(parentFragmentManager, listOf(image), 0)
        }
        )

        detailViewModel.loadingState.observe(viewLifecycleOwner) { state ->
            when (state) {
                LoadState.LOADING -> ProgressIndicatorHelper.show(view)
                // On error, the retry control repeats the fetch for the same vote id.
                LoadState.ERROR -> ProgressIndicatorHelper.showRetry(view) { detailViewModel.fetchData(voteId) }
                else -> ProgressIndicatorHelper.hide(view)
            }
        }

        val kapitelObserver = CallbackLambda(4, this)
        detailViewModel.kapitel.observe(viewLifecycleOwner) { kapitelObserver.invoke(it) }
        // The fetch runs after both observers are attached, so they receive its results.
        detailViewModel.fetchData(voteId)
    }

    fun showChapter(chapter: ArrayList<KapitelResponse>, index: Int) {
        // Update selected state
        kapitelListAdapter.setSelectedPosition(index)
        kapitelRecylerView.smoothScrollToPosition(index)
        // Update shown vote components
        komponentListAdapter.clearItems()
        val komponenten = ArrayList<KomponentResponse>()
        // An index at or past the chapter count, or a chapter with null components, leaves the
        // component list cleared and starts no loads.
        val selectedChapter = if (index < chapter.size) chapter[index].komponenten else null

        if (index < chapter.size && selectedChapter != null) {
            komponenten.addAll(selectedChapter)
            // The application is cast to the gateway interface to supply the link passed to the
            // adapter.
            komponentListAdapter.setComponents(komponenten, detailViewModel.vorlageId, detailViewModel.isRefreshing, (activity?.application as VoteinfoApplicationInterface).V5_LINK)
        }
        komponentenListView.scrollToPosition(0)
        // Each component is opened in list order; for example, a chapter holding two PDF
        // components starts two loads.
        for (komponent in komponenten) {
            openKomponent(komponent)
        }
    }

    fun openKomponent(komponent: KomponentResponse) {
        // Clears the shared callback value before any new load is started.
        sharedViewModel.callback.value = null
        val komponentType = KomponentType.valueOf(komponent.typ, komponent.typV2)
        if (KomponentType.PDF == komponentType) {
            // The download URL is built from the vote id and the URL-encoded PDF address.
            val url = (requireActivity().application as VoteinfoApplicationInterface).fetchJson(voteId.toString(), StringUtil.urlEncode(komponent.pdf?.url))
            val loader = PdfLoader(HttpGet(url))
            // put returns the loader previously stored for this component, which is cancelled;
            // when there is none, the call is skipped.
            loaders.put(komponent, loader)?.cancel()

            // The post-processor turns the downloaded File into a List<Float> before the result
            // callback; both callbacks receive the component.
            @Suppress("UNCHECKED_CAST")
            AsyncLoaderR<File, PdfLoader, List<Float>>()
                    .setResultPostProcessor(ComposeLayoutHelper(19) as AsyncLoaderR.ResultPostProcessor<File, PdfLoader, List<Float>>)
                    .setResultCallback(LoadErrorHandler(this, 3, komponent) as AsyncLoaderR.ResultCallback<List<Float>, PdfLoader>)
                    .setErrorCallback(CallbackAdapter(this, 2, komponent))
                    .setIgnoreCancellation(true)
                    .load(loader)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels every loader still in the map, so no load outlives the view.
        for (loader in loaders.values) {
            loader.cancel()
        }
        loaders.clear()
    }
}
