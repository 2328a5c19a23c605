/*
 * Hosts a Compose view that renders a majority election's overall result from the activity-scoped
 * VorlagenDetailViewModel, which the sibling tabs share. onCreateView returns the layout's
 * composeBottom view, and onViewCreated sets its content.
 */
package app.mitabex.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.compose.observeAsState
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding.ComposeBinding
import app.canton.map.DispatchLambda
import app.votes.viewmodel.VorlagenDetailViewModel
import ch.bk.voteinfo.R
import theme.AppTheme

/**
 * The overall result of a majority election; the info button next to the absolute majority
 * shows its explanation.
 */
class DialogFragmentHost : Fragment() {

    private val viewModel by activityViewModels<VorlagenDetailViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeBinding.bind(inflater.inflate(R.layout.fragment_compose, container, false)).composeBottom

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The wrapper is created once per view, outside setContent, and invoked whenever the info
        // callback fires.
        val showInfo = DispatchLambda(5, this)
        ComposeBinding.bind(view).composeBottom.setContent {
            AppTheme {
                showMitabexResults(viewModel.vorlage.observeAsState()) { showInfo.invoke() }
            }
        }
    }
}
