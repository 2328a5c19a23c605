/*
 * Shows election information for one ballot and a chosen canton, as one tab per chapter plus a
 * final guide tab. onCreate reads the ballot index and an optional canton number from the
 * arguments, saves the canton to preferences and the view model, and starts a normal load.
 * onViewCreated wires up the header, the canton picker, pull to refresh and the pager with its
 * tabs, then collects the selected canton and the load state from the view model. Each load state
 * decides which of the loading indicator, refresh spinner, retry view and content are shown; on
 * success the adapter's chapter list is replaced. The binding is only set between onCreateView and
 * onDestroyView.
 */
package app.brivivia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.binding.FragmentWahlenInformationBinding
import app.canton.map.CallbackAdapter
import app.canton.map.ClickHandler
import app.guide.WahlAnleitungsFragment
import app.navigation.FragmentNavigation
import app.resource.ResourceState
import renlalin.ChapterInformationFragment
import wahlen.CantonSelectionFragment
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.wahlen.information.WahlRenlalinKapitelResponse
import ch.bk.voteinfo.model.wahlen.information.WahlKantonInformationResponse
import ch.ubique.libs.kt.extensions.collectWhenStarted
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class WahlenInformationFragment : Fragment(R.layout.fragment_wahlen_information) {

    internal val viewModel: WahlenInformationViewModel by viewModels()

    private var binding: FragmentWahlenInformationBinding? = null

    internal lateinit var tabAdapter: TabAdapter

    /**
     * Makes sure the fallback canton is set and the picker opened automatically at most once per
     * fragment instance, even if the selected canton becomes null again later.
     */
    private var cantonDefaultShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing key gives null and so the IllegalArgumentException; the index is set before
        // the first load is requested.
        viewModel.wahlgangIndex = arguments?.get("ARG_WAHL_ID") as Int? ?: throw IllegalArgumentException("Argument 'ARG_WAHL_ID' not found")
        viewModel.loadWahlInformation(forceLoad = false)

        val geoLevelNumber = arguments?.get("ARG_GEO_LEVEL_NUMBER") as Int? ?: throw IllegalArgumentException("Argument 'ARG_GEO_LEVEL_NUMBER' not found")
        // -1 means no canton was passed in
        if (geoLevelNumber != -1) {
            // Saved under the same key the fallback below writes, so both paths store the choice
            // in the same place.
            viewModel.favoritenStore.preferences.edit {
                putInt("KEY_WAHLEN_SELECTED_CANTON", geoLevelNumber)
            }
            viewModel.selectedCanton.value = viewModel.areaCatalog.getAreaInformation(geoLevelNumber)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentWahlenInformationBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding!!) {

            // Setup pull to refresh indicator
            val activeColor = intArrayOf(ContextCompat.getColor(requireContext(), R.color.dark_jungle_green))
            swipeRefresh.setColorSchemeColors(*activeColor)
            swipeRefresh.setOnRefreshListener(::onRefreshListener)

            // Canton title
            viewLifecycleOwner.collectWhenStarted(viewModel.selectedCanton) { info ->
                areaImage.setImageResource(info?.getImageIdentifier(requireContext()) ?: 0)
                titleView.text = info?.getAreaName(requireContext())
                // With no canton selected, area 1 is stored and selected, and the picker opens so
                // the user can replace it.
                if (info == null && !cantonDefaultShown) {
                    // Fall back to the first canton and let the user pick another one
                    val area = viewModel.areaCatalog.getAreaInformation(1)
                    val geoLevel = area.geoLevelnummer
                    viewModel.favoritenStore.preferences.edit { putInt("KEY_WAHLEN_SELECTED_CANTON", geoLevel) }
                    viewModel.selectedCanton.value = area

                    val fragment = CantonSelectionFragment()
                    FragmentNavigation.show(childFragmentManager, fragment, CantonSelectionFragment.TAG)

                    cantonDefaultShown = true
                }
            }
            cantonSelector.setOnClickListener {
                val cantonFragment = CantonSelectionFragment()
                FragmentNavigation.show(childFragmentManager, cantonFragment, CantonSelectionFragment.TAG)
            }
            infoButton.setOnClickListener(ClickHandler(12, this@WahlenInformationFragment))

            // Setup view pager
            tabAdapter = TabAdapter(this@WahlenInformationFragment)
            viewPager.adapter = tabAdapter
            // Swiping is turned off, so pages change only through the tabs.
            viewPager.isUserInputEnabled = false

            TabLayoutMediator(tabLayout, viewPager, CallbackAdapter(2, this@WahlenInformationFragment)).attach()

            // Observe information data
            viewLifecycleOwner.collectWhenStarted(
                viewModel.wahlgangInfos,
                this@WahlenInformationFragment::showWahlInformation,
            )
        }
    }

    private fun onRefreshListener() {
        viewModel.loadWahlInformation(forceLoad = true)
    }

    private fun showWahlInformation(
        resourceState: ResourceState<WahlKantonInformationResponse?>,
    ) = with(binding!!) {

        // A forced load shows the pull-to-refresh spinner, and any other load shows the full
        // loading indicator, so the two never appear together.
        loadingIndicator.isVisible =
            resourceState is ResourceState.LoadingState && !resourceState.forceLoad

        // Pull to refresh indicator
        swipeRefresh.isRefreshing =
            resourceState is ResourceState.LoadingState && resourceState.forceLoad

        // Retry view
        errorBinding.root.isVisible = resourceState is ResourceState.StaleState
        // The listener is set again on every emission so that retry uses the callback of the
        // current stale state; in other states a tap does nothing.
        errorBinding.retryButton.setOnClickListener {
            (resourceState as? ResourceState.StaleState)?.retry?.invoke()
        }
        content.isVisible = resourceState is ResourceState.SuccessState

        if (resourceState is ResourceState.SuccessState) {
            // Null data gives an empty list, which leaves only the guide tab.
            val chapters = resourceState.data?.renlalinKapitel ?: emptyList()
            tabAdapter.chapters.run {
                clear()
                addAll(chapters)
            }
            tabAdapter.notifyDataSetChanged()

            // For example, one chapter gives two tabs, which use fixed mode; two or more chapters
            // switch to scrollable tabs.
            tabLayout.tabMode = if (chapters.size == 1) {
                TabLayout.MODE_FIXED
            } else {
                TabLayout.MODE_SCROLLABLE
            }
        }
    }

    class TabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        var chapters: ArrayList<WahlRenlalinKapitelResponse> = ArrayList()

        /**
         * One extra page is kept for the guide. For example, 3 chapters give a count of 4:
         * positions 0 to 2 are chapters and position 3 is the guide.
         */
        override fun getItemCount(): Int = chapters.size + 1

        override fun createFragment(position: Int): Fragment {
            return if (position == itemCount - 1) {
                WahlAnleitungsFragment()
            } else {
                ChapterInformationFragment().apply {
                    // The child page receives only the chapter's position, not the chapter data
                    // itself.
                    arguments = bundleOf("ARG_CHAPTER_INDEX" to position)
                }
            }
        }
    }
}
