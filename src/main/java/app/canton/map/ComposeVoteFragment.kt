/*
 * Shows a results state from a view model that the parent fragment owns, as Compose content. The
 * view binding lives only from onCreateView until onDestroyView, like a plain view fragment.
 */
package app.canton.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import app.binding.ComposeBinding
import theme.AppTheme

class ComposeVoteFragment : Fragment() {
    // The view model is owned by the parent fragment.
    @Suppress("UNCHECKED_CAST")
    private val viewModel: ResultsViewModel by viewModels(
        ownerProducer = DispatchLambda(0, this) as () -> ViewModelStoreOwner
    )
    /**
     * Null outside the view's lifetime, so the !! in onViewCreated depends on onCreateView having
     * set it first.
     */
    private var binding: ComposeBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeBinding.bind(inflater.inflate(2131492922, container, false))
            .also { binding = it }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView(); binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.composeBottom.setContent {
            AppTheme {
                // collectAsState turns the flow into Compose state, so ResultsViewState recomposes
                // on each new value. The two callbacks are built with this fragment and cast,
                // unchecked, to a no-argument function and a function that takes an Int.
                @Suppress("UNCHECKED_CAST")
                ResultsViewState(
                    viewModel.schweizResultFlow.collectAsState(),
                    SwitchedSupplier(0, this@ComposeVoteFragment) as () -> Unit,
                    SwitchedConsumer(0, this@ComposeVoteFragment) as (Int) -> Unit
                )
            }
        }
    }
}
