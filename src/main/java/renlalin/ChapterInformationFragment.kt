/*
 * Fragment that inflates a Compose host layout, reads a required chapter index argument and
 * renders that chapter inside the app theme. The binding exists only between onCreateView and
 * onDestroyView, and onViewCreated depends on it being set. The view model is resolved lazily
 * through an owner producer built from DispatchLambda(9, this).
 */
package renlalin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.binding.ComposeBinding
import androidx.lifecycle.ViewModelStoreOwner
import app.brivivia.WahlenInformationViewModel
import app.canton.map.DispatchLambda
import ch.bk.voteinfo.R
import theme.AppTheme

class ChapterInformationFragment : Fragment() {

    @Suppress("UNCHECKED_CAST")
    val viewModel: Lazy<WahlenInformationViewModel> = viewModels(ownerProducer = DispatchLambda(9, this) as () -> ViewModelStoreOwner)
    private var  binding:ComposeBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val composeBinding = ComposeBinding.bind(inflater.inflate(R.layout.activity_main_compose_fragment, container, false))
        binding = composeBinding

        return composeBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Released so the fragment keeps no reference to the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument fails immediately with IllegalArgumentException instead of falling
        // back to a default index.
        val chapterIndex = arguments?.get("ARG_CHAPTER_INDEX") as Int? ?: throw IllegalArgumentException("Argument 'ARG_CHAPTER_INDEX' not found")

        binding!!.composeBottom.setContent {

            AppTheme {

                ChapterItem(chapterIndex, this)
            }
        }
    }
}
