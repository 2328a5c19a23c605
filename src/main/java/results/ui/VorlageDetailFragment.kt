/*
 * Shows the explanation chapters and components of one vorlage, using the view model shared with
 * the activity. onViewCreated builds the component adapter with YouTube and image click handlers.
 * It then observes the load state to show progress or retry, observes the explanations, and
 * requests them. showKapitel selects a chapter, fills the component list and hands each component
 * to loadKomponentPdf. loadKomponentPdf starts an async PDF load for components of type PDF and
 * tracks it in loaders, which onDestroyView cancels and empties.
 */
package results.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import androidx.lifecycle.ViewModelLazy
import app.canton.map.CallbackLambda
import app.gallery.ImageGalleryFragment
import app.komponent.ChapterAdapter
import app.komponent.KomponentAdapter
import app.komponent.KomponentType
import app.pdf.ComposeLayoutHelper
import app.screen.base.LoadState
import app.swiperefresh.LoadErrorHandler
import app.votes.viewmodel.VorlagenDetailViewModel

import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlageDetailResponse.KapitelResponse
import ch.bk.voteinfo.model.vorlageDetailResponse.KomponentResponse
import app.votes.viewmodel.ServiceGateway as VoteinfoApplicationInterface
import ch.ubique.libs.apache.http.client.methods.HttpGet
import ch.ubique.libs.app.Fragment
import ch.ubique.libs.net.AsyncLoaderR
import ch.ubique.libs.net.HttpLoader
import ch.ubique.libs.utils.StringUtil

import dorderex.CallbackAdapter

import image.ImageInfo

import information.item.ImageItem
import information.item.YoutubeItem

import java.io.File

import progress.ProgressIndicatorHelper

import voteinfo.api.PdfLoader

class VorlageDetailFragment : Fragment(R.layout.fragment_vorlage_detail) {

    val viewModel: VorlagenDetailViewModel by ViewModelLazy(
        VorlagenDetailViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
        { requireActivity().defaultViewModelCreationExtras }
    )
    var vorlageId: Long = 0

    lateinit var komponentenListView: RecyclerView
    lateinit var kapitelListAdapter: ChapterAdapter
    lateinit var komponentListAdapter: KomponentAdapter
    lateinit var kapitelRecylerView: androidx.recyclerview.widget.RecyclerView

    /**
     * Holds one running PDF loader per component, compared by the component's equals and hashCode.
     */
    val loaders: MutableMap<KomponentResponse?, HttpLoader<*>> = HashMap()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vorlageId = viewModel.vorlageId
        kapitelRecylerView = findViewById<RecyclerView>(R.id.rvVorlageDetailTabs)

        kapitelListAdapter = ChapterAdapter(context)

        komponentenListView = findViewById<RecyclerView>(R.id.komponenten)

        val youtubeListener: YoutubeItem.YoutubeListener = object : YoutubeItem.YoutubeListener {
            override fun onVideoClick(videoId: String) {
                // The video id is appended to a YouTube watch URL and opened through an
                // ACTION_VIEW intent.
                requireActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=$videoId")))
            }
        }

        val imageClickListener: ImageItem.OnImageClickListener = object : ImageItem.OnImageClickListener {
            override fun onImageClick(scrollItem: ImageInfo) {
                // Opens the gallery with only the clicked image, starting at index 0.
                ImageGalleryFragment.show(
                    parentFragmentManager,
                    listOf(scrollItem),
                    0
                )
            }
        }

        komponentListAdapter = KomponentAdapter(requireContext(), youtubeListener, imageClickListener)

        viewModel.updateState.observe(viewLifecycleOwner) { state ->
            when (state) {
                LoadState.LOADING -> ProgressIndicatorHelper.show(view)
                // Retry requests the explanations again for the same vorlageId.
                LoadState.ERROR -> ProgressIndicatorHelper.showRetry(view) { viewModel.updateVorlageResultErlaeuterungen(vorlageId) }
                else -> ProgressIndicatorHelper.hide(view)
            }
        }
        val kapitelObserver = CallbackLambda(5, this)
        viewModel.erlaeuterungen.observe(viewLifecycleOwner) { kapitelObserver.invoke(it) }

        // Loading starts only after both observers are registered, so they react to the state and
        // data it produces.
        viewModel.updateVorlageResultErlaeuterungen(vorlageId)
    }

    /**
     * If position is out of range, for example 5 with three chapters, getOrNull gives null. The
     * adapter is then left cleared, no PDFs load, and the list still scrolls to the top.
     */
    fun showKapitel(kapitelList: ArrayList<KapitelResponse>, position: Int) {
        kapitelListAdapter.setSelectedPosition(position)
        kapitelRecylerView.smoothScrollToPosition(position)

        komponentListAdapter.clearItems()
        val komponentenList = ArrayList<KomponentResponse>()
        val komponentResponseList = kapitelList.getOrNull(position)?.komponenten
        if (position < kapitelList.size && null != komponentResponseList) {
            komponentenList.addAll(komponentResponseList)
            val vorlageId = viewModel.vorlageId
            val isRefreshing = viewModel.isRefreshing
            val application = requireActivity().application as VoteinfoApplicationInterface
            komponentListAdapter.setComponents(
                komponentenList,
                vorlageId, isRefreshing,
                ch.bk.voteinfo.Backend.url("v5")
            )
        }
        komponentenListView.scrollToPosition(0)
        // Every component is passed on; loadKomponentPdf ignores those that do not resolve to PDF.
        for (komponentResponse in komponentenList) {
            loadKomponentPdf(komponentResponse)
        }
    }

    fun loadKomponentPdf(komponentResponse: KomponentResponse) {
        val pdfType = komponentResponse.typ
        val pdfTypeV2 = komponentResponse.typV2
        var komponentType: KomponentType? = null
        // typV2 takes precedence. typ is matched only when no KomponentType value equals typV2,
        // and if neither matches, komponentType stays null and nothing loads.
        for (type in KomponentType.entries) {
            if (type.value == pdfTypeV2) {
                komponentType = type
                break
            }
        }
        if (null == komponentType) {
            for (type in KomponentType.entries) {
                if (type.value == pdfType) {
                    komponentType = type
                    break
                }
            }
        }
            // Only PDF components start a load; any other type, or none, leaves this method
            // without effect.
            if (KomponentType.PDF == komponentType) {
                val gateway = requireActivity().application as VoteinfoApplicationInterface
                val vorlagenId = vorlageId.toString()
                val pdfResponse = komponentResponse.pdf
                // The PDF URL is encoded before being passed to the gateway with the vorlage id as
                // a string. The result is used as the request URL.
                val encodedUrl = StringUtil.urlEncode(pdfResponse?.url)
                val url = gateway.fetchJson(vorlagenId, encodedUrl)
                val loader = PdfLoader(HttpGet(url))
                // put returns the loader previously stored for this component, and cancelling it
                // keeps at most one load per component running.
                loaders.put(komponentResponse, loader)?.cancel()

                // The chain converts the downloaded File into a List<Float> through the
                // post-processor. Results and errors go to handlers built with this fragment and
                // the component. The casts are unchecked, so the handler types must match these
                // generic parameters at runtime.
                @Suppress("UNCHECKED_CAST")
                AsyncLoaderR<File, PdfLoader, List<Float>>()
                    .setResultPostProcessor(ComposeLayoutHelper(20) as AsyncLoaderR.ResultPostProcessor<File, PdfLoader, List<Float>>)
                    .setResultCallback(LoadErrorHandler(this, 5, komponentResponse) as AsyncLoaderR.ResultCallback<List<Float>, PdfLoader>)
                    .setErrorCallback(CallbackAdapter(this, 4, komponentResponse))
                    .setIgnoreCancellation(true)
                    .load(loader)
        }
    }

    /**
     * Cancels every loader started for this view and empties the map, so a recreated view starts
     * without stale entries.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        for (loader in loaders.values) {
            loader.cancel()
        }
        loaders.clear()
    }
}
