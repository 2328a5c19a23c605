package app.guide

import app.komponent.KomponentAdapter
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.wahlen.information.WahlKantonInformationResponse
import app.votes.viewmodel.ServiceGateway as VoteinfoApplicationInterface
import ch.ubique.libs.kt.extensions.collectWhenStarted
import information.item.ImageItem
import information.item.YoutubeItem
import app.binding.ListBinding
import androidx.lifecycle.ViewModelStoreOwner
import app.canton.map.DispatchLambda
import app.gallery.ImageGalleryFragment
import app.resource.ResourceState
import app.ui2.ColorblindPrefs
import ch.ubique.libs.kt.extensions.dpToPx
import image.ImageInfo
import app.brivivia.WahlenInformationViewModel

class WahlAnleitungsFragment : Fragment() {
  private var binding: ListBinding? = null
  /**
   * The ViewModel is scoped to the parent fragment, so the parent and its other children share it.
   */
  @Suppress("UNCHECKED_CAST")
  private val viewModel: WahlenInformationViewModel by viewModels(ownerProducer = DispatchLambda(8, this) as () -> ViewModelStoreOwner)
  class GuideLayoutManager(context: Context, orientation: Int): LinearLayoutManager(context, orientation, false) {
    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
      super.calculateExtraLayoutSpace(state, extraLayoutSpace)
      // Lays out items 200dp beyond both ends of the visible area, so nearby items are ready
      // before scrolling reaches them.
      val space = 200.dpToPx.toInt()
      extraLayoutSpace[0] = space // layout space for start
      extraLayoutSpace[1] = space // layout space for end
    }
  }

  private lateinit var componentAdapter: KomponentAdapter

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.vlist_content, container, false)
    binding = ListBinding.bind(view)
    return view
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The view is gone here. Any binding!! access after this throws until the next onCreateView.
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    componentAdapter = KomponentAdapter(
      requireContext(),
      object : YoutubeItem.YoutubeListener {
        override fun onVideoClick(videoId: String) {
          // The video opens through an ACTION_VIEW intent, so any app that handles the web link
          // can show it.
          requireActivity().startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=$videoId"))
          )
        }
      },
      object: ImageItem.OnImageClickListener {
        override fun onImageClick(target: ImageInfo) {
          // The viewer gets only the tapped image, starting at index 0.
          ImageGalleryFragment.show(parentFragmentManager, listOf(target), 0)
        }
      }
      )
    binding!!.scrollContainer.layoutManager = GuideLayoutManager(requireContext(), LinearLayoutManager.VERTICAL)
    binding!!.scrollContainer.adapter = componentAdapter
    viewLifecycleOwner.collectWhenStarted(viewModel.wahlgangInfos) { wahlInfos ->
      val language = ColorblindPrefs.getLanguageCode(requireContext())
      if (wahlInfos is ResourceState.SuccessState<*>) {
        // Items are cleared on every success before rebuilding, so repeated emissions do not
        // stack. Other states leave the list as it is.
        componentAdapter.clearItems()
        val wahlanleitung = (wahlInfos.data as WahlKantonInformationResponse).wahlanleitung
        // Falls back to the first guide when the current language has none
        val kapitel = wahlanleitung.firstOrNull { it.langKey == language }?.kapitel
          ?: wahlanleitung.firstOrNull()?.kapitel
        // When there is no guide in any language, the list stays empty.
        if (kapitel != null) {
          componentAdapter.setComponents(
            kapitel.komponenten ?: emptyList(),
            viewModel.wahlgangIndex.toLong(),
            requireContext().getSharedPreferences("accessibility", Context.MODE_PRIVATE)
              .getBoolean("gebaerdenSprache", false),
            (activity?.application as VoteinfoApplicationInterface).let { ch.bk.voteinfo.Backend.url("v5") }
          )
        }
      }
    }
  }
}
