/*
 * Shows one election as two tabs, an information page and a results page. They sit in a ViewPager2
 * under a collapsing toolbar whose texts come from the navigation arguments. onCreateView binds
 * the required views or throws, naming the first missing one. onViewCreated builds the TabAdapter
 * from the election id and geo level number, gives it to the pager, links the tabs through
 * TabLayoutMediator and, on first creation only, may open the results tab. The binding lives only
 * between onCreateView and onDestroyView, and each page receives its ids through an argument
 * bundle.
 */
package ch.bk.voteinfo.wahlen

import ch.bk.voteinfo.R

import app.binding.ScreenBinding

import app.ui2.TextFormatter

import app.canton.map.CallbackAdapter
import app.canton.map.ResultsFragment

import wahlenargs.WahlenArgs

import app.brivivia.WahlenInformationFragment

import wahltyp.WahlTypResources

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import ch.bk.voteinfo.view.NestedCoordinatorLayout
import ch.ubique.libs.app.Fragment

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Fragment class for Wahlen screen.
 */
class WahlenFragment : Fragment(R.layout.screen) {

    /**
     * navArgs reads wahlId, geoLevelNumber, wahlTyp, wahlDate and showResults from this fragment's
     * arguments on first access.
     */
    private val viewModel: WahlenArgs by navArgs()

    /**
     * Set in onCreateView and cleared in onDestroyView; onViewCreated relies on it being non-null.
     */
    private var binding: ScreenBinding? = null
    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tabAdapter: TabAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.screen, container, false)
        // Every required child view must be present; the first missing one is reported by its id.
        var missingId = 2131296367
        // Each step records the id it is about to check, so on failure missingId names that view;
        // this layout needs a tab layout and a view pager but no compose view.
        if (ViewBindings.findChildViewById<AppBarLayout>(view, 2131296367) != null) {
            missingId = 2131296442
            if (ViewBindings.findChildViewById<NestedCoordinatorLayout>(view, 2131296442) != null) {
                missingId = 2131296735
                val toolbar = ViewBindings.findChildViewById<Toolbar>(view, 2131296735)
                if (toolbar != null) {
                    missingId = 2131296736
                    if (ViewBindings.findChildViewById<CollapsingToolbarLayout>(view, 2131296736) != null) {
                        missingId = 2131296737
                        val titleView = ViewBindings.findChildViewById<TextView>(view, 2131296737)
                        if (titleView != null) {
                            missingId = 2131296738
                            val subtitleView = ViewBindings.findChildViewById<TextView>(view, 2131296738)
                            if (subtitleView != null) {
                                missingId = 2131297010
                                val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, 2131297010)
                                if (tabLayout != null) {
                                    missingId = 2131297075
                                    val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, 2131297075)
                                    if (viewPager != null) {
                                        // The cast requires the inflated root to be a
                                        // CoordinatorLayout; any other root type throws
                                        // ClassCastException.
                                        val root = view as CoordinatorLayout
                                        binding = ScreenBinding(root, toolbar, titleView, subtitleView, tabLayout, viewPager)
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName converts the numeric id into a
        // readable name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh adapter is built for every created view, from the navigation arguments, before
        // the pager receives it below.
        tabAdapter = TabAdapter(this, viewModel.wahlId, viewModel.geoLevelNumber)
        binding!!.apply {
            toolbar.apply {
                setNavigationOnClickListener { parentFragmentManager.popBackStack() }
                setTitle(WahlTypResources.titleRes(viewModel.wahlTyp))
            }
            subtitleView.setText(WahlTypResources.titleRes(viewModel.wahlTyp))
            // The {DATUM} placeholder is replaced with the headline-formatted election date; a
            // string without the placeholder is left unchanged.
            titleView.text = getString(R.string.label_uebersicht_title)
                .replace("{DATUM}", TextFormatter.formatHeadlineDate(requireContext(), viewModel.wahlDate))
            (content as ViewPager2).apply {
                adapter = tabAdapter
                // With swiping turned off, the page changes only through tab selection or
                // setCurrentItem.
                isUserInputEnabled = false
            }
            val tabLayout = container as TabLayout
            // This boolean resource can differ between resource qualifiers, so fixed or auto tab
            // mode follows the device configuration.
            if (resources.getBoolean(R.bool.tablayout_mode_fixed)) {
                tabLayout.tabMode = TabLayout.MODE_FIXED
            } else {
                tabLayout.tabMode = TabLayout.MODE_AUTO
            }
            // attach() keeps tab selection and pager position in step, and the callback is called
            // to configure each tab by position.
            TabLayoutMediator(tabLayout, content as ViewPager2, CallbackAdapter(16, this@WahlenFragment)).attach()
            // Only on first creation; after recreation the tabs and pager restore their own
            // position, and forcing tab 1 would override the user's choice.
            if (savedInstanceState == null) {
                if (viewModel.showResults) {
                    // Index 1 is the ResultsFragment page in TabAdapter; both the tab and the
                    // pager are moved, the pager without animation.
                    tabLayout.getTabAt(1)?.select()
                    (content as ViewPager2).setCurrentItem(1, false)
                }
            }
        }
    }

    /**
     * Always exactly two pages; each one gets its ids through arguments, so a fragment the adapter
     * recreates from saved state still has them.
     */
    class TabAdapter(fragment: Fragment, val wahlId: Int, val geoLevelNumber: Int) : FragmentStateAdapter(fragment) {
        override fun getItemCount() = 2
        override fun createFragment(position: Int): androidx.fragment.app.Fragment {
            return when (position) {
                // The information page needs both the election id and the geo level number.
                0 -> WahlenInformationFragment()
                    .also {
                        it.arguments = bundleOf(
                            "ARG_WAHL_ID" to wahlId,
                            "ARG_GEO_LEVEL_NUMBER" to geoLevelNumber
                        )
                    }
                // The results page receives only the election id.
                1 -> ResultsFragment()
                    .also {
                        it.arguments = bundleOf(
                            "ARG_WAHL_ID" to wahlId
                        )
                    }
                else -> throw IllegalArgumentException("Invalid position for viewpager: $position")
            }
        }
    }
}
