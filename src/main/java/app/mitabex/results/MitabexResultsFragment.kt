package app.mitabex.results

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import ch.bk.voteinfo.R
import app.binding.ComposeBinding
import theme.AppTheme
import app.votes.viewmodel.VorlagenDetailViewModel

class MitabexResultsFragment : Fragment() {

    private var binding: ComposeBinding? = null
    private val viewModel by activityViewModels<VorlagenDetailViewModel>()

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
        binding!!.composeBottom.setContent {
            AppTheme {
                ResultsContent(viewModel.vorlage.collectAsState()) { gebiet ->
                    val r = Intent(requireContext(), VoteDetailWeb::class.java)
                    r.putExtra("url", gebiet.url)
                    startActivity(r)
                }
            }
        }
    }
}
