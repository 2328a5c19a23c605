/*
 * A bottom sheet that hosts a Compose canton dropdown on the parent fragment's
 * election-information view model. The dropdown gets the selected canton as Compose state and the
 * area catalog's areas. A picked area goes to a MultiFunction callback built with this fragment.
 */
package wahlen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.brivivia.WahlenInformationViewModel
import app.cantons.CantonDropdown
import app.vote.overview.MultiFunction
import ch.bk.voteinfo.kantone.AreaInformation
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import theme.AppTheme

/** Canton picker of the election information: the picked canton is stored and shown (MultiFunction kind 4). */
class CantonSelectionFragment : BottomSheetDialogFragment() {

    /**
     * Scoped to the parent fragment, so the sheet shares the view model of the screen that opened
     * it. It is resolved only when setContent first reads it, and requireParentFragment throws if
     * the sheet has no parent fragment.
     */
    @JvmField
    val viewModelLazy: Lazy<WahlenInformationViewModel> = viewModels(ownerProducer = { requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    val viewModel = viewModelLazy.value
                    @Suppress("UNCHECKED_CAST")
                    CantonDropdown(
                        viewModel.selectedCanton.collectAsState(),
                        viewModel.areaCatalog.areas,
                        MultiFunction(4, this@CantonSelectionFragment) as (AreaInformation) -> Unit,
                    )
                }
            }
        }

    fun close() = dismiss()

    companion object {
        @JvmField
        val TAG: String = CantonSelectionFragment::class.java.name
    }
}
