/*
 * Hosts a Compose screen inside a fragment. onCreateView inflates fragment_compose and keeps its
 * binding. onViewCreated then sets AppTheme-wrapped ResultsContent into composeBottom. The view
 * model is scoped to the activity, so it is shared with whatever else uses that activity scope.
 */
package app.mitabex.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import app.binding.ComposeBinding
import theme.AppTheme
import app.votes.viewmodel.VorlagenDetailViewModel
import ch.bk.voteinfo.R

class ResultsFragment : Fragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView. The force unwraps below depend on
     * that window.
     */
    private var binding: ComposeBinding? = null
    /**
     * activityViewModels returns the instance owned by the hosting activity, which ResultsContent
     * reads.
     */
    val viewModel: VorlagenDetailViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ComposeBinding.bind(inflater.inflate(R.layout.fragment_compose, container, false))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the destroyed view hierarchy while the fragment instance
        // itself lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs after onCreateView has assigned binding, so the unwrap holds here.
        binding!!.composeBottom.setContent {
            AppTheme {
                ResultsContent(this@ResultsFragment).invoke()
            }
        }
    }
}
