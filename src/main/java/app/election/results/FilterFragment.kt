/*
 * Shows the filter screen as a full-screen fragment without a back button, hosting Compose content
 * in the binding's bottom view. The results view model is tied to whichever store owner
 * SwitchedSupplier returns, which need not be this fragment. FilterScreenContent reaches that view
 * model through the companion.
 */
package app.election.results

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import app.canton.map.SwitchedSupplier
import app.dialog.BaseBindingFragment
import app.results.ui.WahlResultDetailsListViewModel
import app.binding.ComposeBinding
import ch.bk.voteinfo.R
import theme.AppTheme

class FilterFragment : BaseBindingFragment<ComposeBinding>(ComposeBinding::bind) {

    /**
     * The cast is unchecked because SwitchedSupplier is treated as a function returning the
     * ViewModelStoreOwner.
     */
    @Suppress("UNCHECKED_CAST")
    private val viewModel by viewModels<WahlResultDetailsListViewModel>(ownerProducer = SwitchedSupplier(2, this) as () -> ViewModelStoreOwner)

    override val title get() = getString(R.string.menu_filter)
    override val shouldShowBackButton = false
    override val isFullScreen = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.composeBottom.setContent {
            AppTheme {
                FilterScreenContent(this)
            }
        }
    }

    companion object {
        @JvmField
        val TAG: String = this::class.java.canonicalName!!

        /**
         * Gives FilterScreenContent access to the private viewModel. Because viewModels is lazy,
         * the first call must come after the fragment is attached.
         */
        internal fun getViewModel(fragment: FilterFragment) = fragment.viewModel
    }
}
