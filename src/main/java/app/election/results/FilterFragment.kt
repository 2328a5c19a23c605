package app.election.results

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.dialog.BaseBindingFragment
import app.results.ui.WahlResultDetailsListViewModel
import app.theme.AppTheme
import ch.bk.voteinfo.common.databinding.FragmentComposeViewBinding

class FilterFragment : BaseBindingFragment<FragmentComposeViewBinding>(FragmentComposeViewBinding::bind) {

    private val viewModel by viewModels<WahlResultDetailsListViewModel>(ownerProducer = { requireParentFragment() })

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
        val TAG: String = this::class.java.canonicalName!!

        internal fun getViewModel(fragment: FilterFragment) = fragment.viewModel
    }
}
