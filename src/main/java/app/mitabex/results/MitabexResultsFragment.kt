/*
 * Fragment that inflates a layout holding a Compose view and fills it with ResultsContent, which
 * is fed the view model's vorlage through observeAsState. The view model comes from
 * activityViewModels, so it is shared with the host activity and its other fragments. The binding
 * exists only between onCreateView and onDestroyView, and onViewCreated depends on it having been
 * set. Each area tapped in the list is passed to a CallbackLambda built with this fragment.
 */
package app.mitabex.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.compose.observeAsState
import app.canton.map.CallbackLambda
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import ch.bk.voteinfo.R
import app.binding.ComposeBinding
import theme.AppTheme
import app.votes.viewmodel.VorlagenDetailViewModel

class MitabexResultsFragment : Fragment() {

    /**
     * Cleared in onDestroyView so the fragment does not keep the destroyed view hierarchy alive.
     */
    private var binding: ComposeBinding? = null
    val viewModel by activityViewModels<VorlagenDetailViewModel>()

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        val cb = ComposeBinding.bind(inflater.inflate(R.layout.fragment_compose, group, false))
        binding = cb
        return cb.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val openGebiet = CallbackLambda(6, this)
        // The !! relies on onCreateView having assigned the binding just before onViewCreated
        // runs.
        binding!!.composeBottom.setContent {
            AppTheme {
                ResultsContent(viewModel.vorlage.observeAsState()) { gebiet ->
                    openGebiet.invoke(gebiet)
                }
            }
        }
    }
}
