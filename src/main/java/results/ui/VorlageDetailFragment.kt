package results.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.canton.map.CallbackLambda
import app.election.results.DetailLambda
import app.komponent.ChapterAdapter
import app.komponent.KomponentAdapter
import app.komponent.KomponentType
import app.pdf.ComposeLayoutHelper
import app.pdf.listOfItem
import app.scroll.ScrollImageDialog
import app.scroll.ScrollItem
import app.votes.viewmodel.VorlagenDetailViewModel

import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlageDetailResponse.KapitelResponse
import ch.bk.voteinfo.model.vorlageDetailResponse.KomponentResponse
import ch.bk.voteinfo.viewModels.VoteinfoApplicationInterface
import ch.ubique.libs.apache.http.client.methods.HttpGet
import ch.ubique.libs.app.Fragment
import ch.ubique.libs.net.AsyncLoaderR
import ch.ubique.libs.net.HttpLoader
import ch.ubique.libs.utils.StringUtil

import handlers.ErrorLambda

import information.item.ImageItem
import information.item.YoutubeItem

import lifecycle.LazyViewModel

import loaders.ResultLambda

import voteinfo.api.PdfFile
import voteinfo.api.PdfLoader

class VorlageDetailFragment : Fragment(R.layout.fragment_vorlage_detail) {

    /**
     * Taken from the activity's store, so the same instance is shared with other fragments of that
     * activity, such as ResultsPageFragment.
     */
    val viewModel: VorlagenDetailViewModel by LazyViewModel(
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
     * Keyed by component so onDestroyView can cancel PDF loads still running. Loading the same
     * component again replaces its entry.
     */
    val loaders: MutableMap<KomponentResponse?, HttpLoader> = HashMap()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vorlageId = viewModel.vorlageId
        kapitelRecylerView = findViewById(R.id.rvVorlageDetailTabs) as androidx.recyclerview.widget.RecyclerView

        kapitelListAdapter = ChapterAdapter(context)

        komponentenListView = findViewById(R.id.komponenten) as RecyclerView

        val youtubeListener: YoutubeItem.YoutubeListener = object : YoutubeItem.YoutubeListener {
            override fun onVideoClick(videoId: String) {
                requireActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=$videoId")))
            }
        }

        val imageClickListener: ImageItem.OnImageClickListener = object : ImageItem.OnImageClickListener {
            override fun onImageClick(scrollItem: ScrollItem) {
                ScrollImageDialog.show(
                    parentFragmentManager,
                    listOfItem(scrollItem),
                    0
                )
            }
        }

        komponentListAdapter = KomponentAdapter(requireContext(), youtubeListener, imageClickListener)

        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed.
        viewModel.getUpdateState().observe(viewLifecycleOwner, DetailLambda(view, 3, this))
        viewModel.getErlaeuterungen().observe(viewLifecycleOwner, CallbackLambda(5, this))

        VorlagenDetailViewModel.loadErlaeuterungen(viewModel, vorlageId)
    }

    fun showKapitel(kapitelList: ArrayList<KapitelResponse>, position: Int) {
        kapitelListAdapter.selectPosition(position)
        kapitelRecylerView.e0(position)

        // Cleared first so the previous chapter's components do not remain when the new chapter
        // has none.
        komponentListAdapter.clearItems()
        val komponentenList = ArrayList<KomponentResponse>()
        val komponentResponseList = kapitelList[position].getKomponenten()
        // Without a component list the adapter stays empty and no PDF loads start.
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
        komponentenListView.c0(0)
        // Every component is passed on; loadKomponentPdf ignores all but PDF ones.
        for (komponentResponse in komponentenList) {
            loadKomponentPdf(komponentResponse)
        }
    }

    fun loadKomponentPdf(komponentResponse: KomponentResponse) {
        val pdfType = komponentResponse.getTyp()
        val pdfTypeV2 = komponentResponse.getTypV2()
        var komponentType: KomponentType? = null
        // typV2 is matched first; typ is the fallback only when typV2 matches no entry.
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
            // If neither type matches, komponentType stays null and nothing is loaded.
            if (KomponentType.PDF == komponentType) {
                val gateway = requireActivity().application as VoteinfoApplicationInterface
                val vorlagenId = vorlageId.toString()
                val pdfResponse = komponentResponse.getPdf()
                // The PDF URL is encoded before fetchJson combines it with the id into the request
                // URL.
                val encodedUrl = StringUtil.urlEncode(pdfResponse?.getUrl())
                val url = gateway.fetchJson(vorlagenId, encodedUrl)
                val loader = PdfLoader(HttpGet(url))
                // Registered before the load starts so onDestroyView can cancel it while it is
                // still running.
                loaders[komponentResponse] = loader

                AsyncLoaderR<HttpLoader, PdfFile>()
                    .setResultPostProcessor(ComposeLayoutHelper(20))
                    .setResultCallback(ResultLambda(this, 5, komponentResponse))
                    .setErrorCallback(ErrorLambda(this, 4, komponentResponse))
                    .load(loader)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelled and then cleared, so the map holds no loaders once the view is gone.
        for (loader in loaders.values) {
            loader.cancel()
        }
        loaders.clear()
    }
}
