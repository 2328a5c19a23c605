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
import app.candidates.CandidatesOverviewFragment
import app.canton.CantonRepository
import app.cantonselector.CantonSelectorFragment
import renlalin.ChapterInformationFragment
import app.util.replaceFragment
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.wahlen.information.WahlRenlalinKapitelResponse
import ch.bk.voteinfo.model.wahlen.information.WahlKantonInformationResponse
import ch.bk.voteinfo.viewstate.ViewState
import ch.ubique.libs.kt.extensions.collectWhenStarted
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class WahlenInformationFragment : Fragment(R.layout.fragment_wahlen_information) {

    private val viewModel: WahlenInformationViewModel by viewModels()

    private var binding: FragmentWahlenInformationBinding? = null

    private lateinit var tabAdapter: TabAdapter

    private var cantonDefaultShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.wahlgangIndex = arguments?.get("ARG_WAHL_ID") as Int? ?: throw IllegalArgumentException("Argument 'ARG_WAHL_ID' not found")
        viewModel.loadWahlInformation(refresh = false)

        val geoLevelNumber = arguments?.get("ARG_GEO_LEVEL_NUMBER") as Int? ?: throw IllegalArgumentException("Argument 'ARG_GEO_LEVEL_NUMBER' not found")
        // -1 means no canton was passed in
        if (geoLevelNumber != -1) {
            viewModel.favoritenStore.sharedPreferences.edit {
                putInt("KEY_WAHLEN_SELECTED_CANTON", geoLevelNumber)
            }
            viewModel.selectedCanton.value = viewModel.areaCatalog.areaByGeoLevel(geoLevelNumber)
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
            viewLifecycleOwner.collectWhenStarted(viewModel.selectedCantonInfo) { info ->
                areaImage.setImageResource(info?.getImageIdentifier(requireContext()) ?: 0)
                titleView.text = info?.getAreaName(requireContext())
                if (info == null && !cantonDefaultShown) {
                    // Fall back to the first canton and let the user pick another one
                    val area = CantonRepository.loader.load(requireContext().assets).areaByGeoLevel(1)
                    val geoLevel = area.geoLevelnummer
                    viewModel.favoritenStore.sharedPreferences.edit { putInt("KEY_WAHLEN_SELECTED_CANTON", geoLevel) }
                    viewModel.selectedCanton.value = area

                    val fragment = CantonSelectorFragment()
                    replaceFragment(childFragmentManager, fragment, CantonSelectorFragment.TAG)

                    cantonDefaultShown = true
                }
            }
            cantonSelector.setOnClickListener {
                val cantonFragment = CantonSelectorFragment()
                replaceFragment(parentFragmentManager, cantonFragment, CantonSelectorFragment.TAG)
            }

            // Setup view pager
            tabAdapter = TabAdapter(this@WahlenInformationFragment)
            viewPager.adapter = tabAdapter
            viewPager.isUserInputEnabled = false

            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                tab.text = viewPager.adapter?.let { adapter ->
                    if (position == adapter.itemCount - 1) {
                        getString(R.string.wahlen_topic_candidates)
                    } else {
                        val chapter = tabAdapter.chapters[position]
                        chapter.getAbbreviation(requireContext()) ?: chapter.getTitle(requireContext())
                    }
                }
            }.attach()

            // Observe information data
            viewLifecycleOwner.collectWhenStarted(
                viewModel.wahlInformationState,
                this@WahlenInformationFragment::showWahlInformation,
            )
        }
    }

    private fun onRefreshListener() {
        viewModel.loadWahlInformation(refresh = true)
    }

    private fun showWahlInformation(
        resourceState: ViewState<WahlKantonInformationResponse>,
    ) = with(binding!!) {

        loadingIndicator.isVisible =
            resourceState is ViewState.Loading && !resourceState.refreshing

        // Pull to refresh indicator
        swipeRefresh.isRefreshing =
            resourceState is ViewState.Loading && resourceState.refreshing

        // Retry view
        errorBinding.root.isVisible = resourceState is ViewState.Error
        errorBinding.retryButton.setOnClickListener {
            (resourceState as? ViewState.Error)?.retry?.invoke()
        }
        content.isVisible = resourceState is ViewState.Success

        if (resourceState is ViewState.Success) {
            tabAdapter.chapters.run {
                clear()
                addAll(resourceState.response.renlalinKapitel)
            }
            tabAdapter.notifyDataSetChanged()

            tabLayout.tabMode = if (resourceState.response.renlalinKapitel.size == 1) {
                TabLayout.MODE_FIXED
            } else {
                TabLayout.MODE_SCROLLABLE
            }
        }
    }

    class TabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        var chapters: ArrayList<WahlRenlalinKapitelResponse> = ArrayList()

        override fun getItemCount(): Int = chapters.size + 1

        override fun createFragment(position: Int): Fragment {
            return if (position == itemCount - 1) {
                CandidatesOverviewFragment()
            } else {
                ChapterInformationFragment().apply {
                    arguments = bundleOf("ARG_CHAPTER_INDEX" to position)
                }
            }
        }
    }
}
