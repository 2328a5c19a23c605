package app.komponent

import A.k0_2
import A.u0_2
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.election.results.ViewStateHandler
import app.gallery.GalleryImage
import app.gallery.ImageGalleryFragment
import app.votes.viewmodel.VoteinfoApplicationInterface
import app.votes.viewmodel.VorlagenDetailViewModel
import ch.bk.voteinfo.model.vorlageDetailResponse.KapitelResponse
import ch.bk.voteinfo.model.vorlageDetailResponse.KomponentResponse
import ch.ubique.libs.apache.http.client.methods.HttpGet
import ch.ubique.libs.app.Fragment
import ch.ubique.libs.net.AsyncLoaderR
import ch.ubique.libs.utils.StringUtil
import information.item.ImageItem
import information.item.YoutubeItem
import java.io.File
import voteinfo.api.VoteHttpLoader

class VoteDetailFragment : Fragment(R.layout.vote_detail_fragment) {
    var voteId = 0L

    lateinit var kapitelRecylerView: RecyclerView
    lateinit var kapitelListAdapter: ChapterAdapter

    lateinit var komponentenListView: RecyclerView
    lateinit var komponentListAdapter: KomponentAdapter

    val detailViewModel by activityViewModels<VorlagenDetailViewModel>()
    private val sharedViewModel by activityViewModels<PdfCallbackViewModel>()

    val loaders = HashMap<KomponentResponse, VoteHttpLoader>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        voteId = detailViewModel.vorlageId

        kapitelRecylerView = findViewById<RecyclerView>(R.id.chapterRecyclerView)
        kapitelListAdapter = ChapterAdapter(context)

        komponentenListView = findViewById<RecyclerView>(R.id.vorlageRecyclerView)
        komponentListAdapter = KomponentAdapter(
                requireContext(), youtubeListener = YoutubeItem.YoutubeListener { videoId: String ->
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=$videoId"))
            requireActivity().startActivity(intent)
        }, imageClickListener = ImageItem.OnImageClickListener { image: GalleryImage ->
            ImageGalleryFragment.show(parentFragmentManager, k0_2.F(image), 0)
        }
        )

        detailViewModel.loadingState.observe(viewLifecycleOwner, ViewStateHandler(view, 2, this))

        detailViewModel.kapitel.observe(viewLifecycleOwner) {
            showChapter(it, 0)
        }
        detailViewModel.fetchData(voteId)
    }

    fun showChapter(chapter: ArrayList<KapitelResponse>, index: Int) {
        // Update selected state
        kapitelListAdapter.setSelectedPosition(index)
        kapitelRecylerView.e0(index)
        // Update shown vote components
        komponentListAdapter.clearItems()
        val komponenten = ArrayList<KomponentResponse>()
        val selectedChapter = if (index < chapter.size) chapter[index].komponenten else null

        if (index < chapter.size && selectedChapter != null) {
            komponenten.addAll(selectedChapter)
            komponentListAdapter.setComponents(komponenten, detailViewModel.vorlageId, detailViewModel.isRefreshing, (activity?.application as VoteinfoApplicationInterface).V5_LINK)
        }
        komponentenListView.c0(0)
        for (komponent in komponenten) {
            openKomponent(komponent)
        }
    }

    fun openKomponent(komponent: KomponentResponse) {
        sharedViewModel.callback.value = null
        val komponentType = KomponentType.getByInt(komponent.typ, komponent.typV2)
        if (KomponentType.PDF == komponentType) {
            val url = (requireActivity().application as VoteinfoApplicationInterface).fetchJson(voteId.toString(), StringUtil.urlEncode(komponent.pdf?.url))
            val loader = VoteHttpLoader(HttpGet(url))
            loaders[komponent] = loader

            AsyncLoaderR<File>()
                    .setResultPostProcessor(u0_2(19))
                    .setResultCallback {
                        if (it != null) komponentListAdapter.activatePdf(komponent, it)
                    }
                    .setErrorCallback {
                        loaders -= komponent
                    }
                    .load(loader)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        for (loader in loaders.values) {
            loader.cancel()
        }
        loaders.clear()
    }
}
