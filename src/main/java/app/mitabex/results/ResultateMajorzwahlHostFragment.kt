/*
 * Builds the tab pager of a majority election once the shared VorlagenDetailViewModel delivers a
 * Vorlage. The tab list sets both the page count and the fragment each page creates.
 * TabLayoutMediator then links the tab strip to the pager.
 */
package app.mitabex.results

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.votes.viewmodel.VorlagenDetailViewModel
import ch.bk.voteinfo.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dorderex.CallbackAdapter

/**
 * The results of a majority election: tabs for the overall result, the areas and the elections
 * that belong to it (the last only when there are any).
 */
class ResultateMajorzwahlHostFragment : Fragment(R.layout.fragment_majorzwahl_host) {

    enum class TabType { RESULTATE, GEBIETE, ZUGEHOERIGE_WAHLEN }

    private val viewModel by activityViewModels<VorlagenDetailViewModel>()

    inner class TabAdapter(private val tabs: List<TabType>) : FragmentStateAdapter(this) {
        override fun getItemCount(): Int = tabs.size

        // The view type is the tab's ordinal, so each TabType keeps its own view type regardless
        // of its position.
        override fun getItemViewType(position: Int): Int = tabs[position].ordinal

        override fun createFragment(position: Int): Fragment = when (tabs[position]) {
            TabType.RESULTATE -> DialogFragmentHost()
            TabType.GEBIETE -> MitabexResultsFragment()
            TabType.ZUGEHOERIGE_WAHLEN -> ResultsFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabLayout = view.findViewById<TabLayout>(R.id.majorz_tabs)
        val pager = view.findViewById<ViewPager2>(R.id.majorz_pager)
        viewModel.vorlage.observe(viewLifecycleOwner) { vorlage ->
            if (pager.adapter != null) return@observe
            val tabs = mutableListOf(TabType.RESULTATE, TabType.GEBIETE)
            // A null Vorlage, a missing result, or an empty list gives two tabs. For example, two
            // related elections give three tabs.
            if (!vorlage?.resultatMajorzwahl?.zugehoerigeWahlen.isNullOrEmpty()) {
                tabs.add(TabType.ZUGEHOERIGE_WAHLEN)
            }
            val adapter = TabAdapter(tabs)
            pager.adapter = adapter
            // CallbackAdapter receives the adapter to configure each tab. attach fails when the
            // pager has no adapter, so the adapter is set first.
            TabLayoutMediator(tabLayout, pager, CallbackAdapter(adapter, 0, this)).attach()
        }
    }
}
