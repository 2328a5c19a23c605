/*
 * Full-screen dialog that shows the details of one election list in Compose. newInstance stores
 * the chapter index, wahlgang index and list id as arguments; onViewCreated reads them back,
 * builds a WahlgangListenInfosFlow from the view model's wahlgangInfos and feeds the collected
 * state, the loading flow and the click actions into DetailsScreen. The view model comes from the
 * owner produced by ConnectionInfoAction(this, 0). The binding exists only between onCreateView
 * and onDestroyView.
 */
package app.connection.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import app.canton.map.SwitchedSupplier
import app.binding.ComposeBinding
import app.brivivia.WahlenInformationViewModel
import app.brivivia.WahlgangListenInfosFlow
import ch.bk.voteinfo.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import app.resource.ResourceState
import theme.AppTheme

/**
 * Dialog mit den Details einer Wahl-Liste.
 */
class WahlListeDetailsFragment : DialogFragment() {
    /**
     * viewModels is lazy, so the owner producer runs only on first access of viewModel, which
     * happens in onCreate.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val viewModelLazy: Lazy<WahlenInformationViewModel> =
        viewModels(ownerProducer = ConnectionInfoAction(this, 0) as () -> ViewModelStoreOwner)
    private val viewModel by viewModelLazy

    /**
     * Nullable so the view can be released; the !! uses below assume they run only between
     * onCreateView and onDestroyView.
     */
    private var binding: ComposeBinding? = null

    companion object Factory {
        /**
         * Resolves to the companion's canonical name, so it ends in .Factory rather than the
         * fragment's own class name.
         */
        @JvmField
        val TAG: String = Factory::class.java.canonicalName!!

        @JvmStatic
        fun newInstance(chapterIndex: Int, wahlgangIndex: Int, listId: Int) =
            WahlListeDetailsFragment().apply {
                // These keys must match the ones read in onViewCreated, and each value is stored
                // as an Int.
                arguments = bundleOf(
                    "ARG_CHAPTER_INDEX" to chapterIndex,
                    "ARG_WAHLGANG_INDEX" to wahlgangIndex,
                    "ARG_LIST_ID" to listId,
                )
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.ThemeOverlay_App_FullscreenDialog)
        // Clears any loading flag left in the view model before this screen is shown.
        viewModel.loadingState.value = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with attachToRoot false because the returned root is attached by the fragment
        // machinery.
        binding = ComposeBinding.bind(inflater.inflate(R.layout.fragment_compose, container, false))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is no longer referenced from the fragment.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists only by onStart; MATCH_PARENT in both directions makes it fill
        // the screen.
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument throws IllegalArgumentException, and a non-Int value fails the cast
        // with ClassCastException.
        val chapterIndex: Int = (arguments?.get("ARG_CHAPTER_INDEX")
            ?: throw IllegalArgumentException("Argument 'ARG_CHAPTER_INDEX' not found")) as Int
        val wahlgangIndex: Int = (arguments?.get("ARG_WAHLGANG_INDEX")
            ?: throw IllegalArgumentException("Argument 'ARG_WAHLGANG_INDEX' not found")) as Int
        val listId: Int = (arguments?.get("ARG_LIST_ID")
            ?: throw IllegalArgumentException("Argument 'ARG_LIST_ID' not found")) as Int
        binding!!.composeBottom.setContent {
            AppTheme {
                // remember without keys keeps one flow for the life of this composition, so
                // recomposition does not restart collection.
                val state = remember {
                    // flowOn moves the upstream work to Dispatchers.IO; until the first emission
                    // the collected state holds an ErrorState, which DetailsScreen receives first.
                    WahlgangListenInfosFlow(
                    viewModel.wahlgangInfos,
                    chapterIndex,
                    wahlgangIndex,
                    listId,
                    viewModel,
                )
                    .flowOn(Dispatchers.IO) }
                    .collectAsState(ResourceState.ErrorState())

                val fragment = this@WahlListeDetailsFragment
                // Each callback is an action object wrapping this fragment and cast to a function
                // type; the two Int callbacks also capture chapterIndex and wahlgangIndex.
                @Suppress("UNCHECKED_CAST")
                DetailsScreen(
                    state = state,
                    onBackArrowClick = SwitchedSupplier(4, fragment) as () -> Unit,
                    isLoadingFlow = viewModel.loadingFlow.collectAsState(),
                    onUnterlistenTabClick = UnsubscribeAction(fragment, 0) as () -> Unit,
                    onItemClick = ShowListenPickerAction(chapterIndex, wahlgangIndex, fragment) as (Int) -> Unit,
                    onConnectionInfoClick = ConnectionInfoAction(fragment, 1) as () -> Unit,
                    onUnlistenPickerClick = ShowUnlistenPickerAction(chapterIndex, wahlgangIndex, fragment) as (Int) -> Unit,
                    onStimmenUebertragenClick = UnsubscribeAction(fragment, 1) as () -> Unit,
                )
            }
        }
    }
}
