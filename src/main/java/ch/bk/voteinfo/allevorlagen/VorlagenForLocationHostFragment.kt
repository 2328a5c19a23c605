/*
 * Hosts the vote overview for one area. It shows a toolbar titled with the area name and a view
 * pager whose pages come from the inner adapter. onCreate reads the area number, the area level
 * and the two availability flags. onViewCreated derives the federal flag, then wires the toolbar,
 * pager and tabs. The adapter reads the host's fields only when the pager asks for pages, so those
 * fields must be set before the adapter is attached.
 */
package ch.bk.voteinfo.allevorlagen

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.Fragment as AndroidFragment
import androidx.viewpager.widget.ViewPager
import repository.CantonRepository
import ch.bk.voteinfo.R
import app.vote.overview.GemeindeListFragment
import app.vote.overview.VorlagenForCantonFragment
import app.vote.overview.ViewClickHandler
import ch.bk.voteinfo.vorlagen.information.NoVorlagenFragment
import ch.ubique.libs.app.Fragment
import com.google.android.material.tabs.TabLayout

class VorlagenForLocationHostFragment : Fragment(R.layout.fragment_location_host) {

    private lateinit var cantonRepository: CantonRepository
    private var geoLevelNumber: Int = 0
    private var vorlagenAvailable: Boolean = false
    private var wahlenAvailable: Boolean = false
    private var geoLevelLevel: Int = 0
    private var isFederalLevel: Boolean = false

    private lateinit var toolbar: Toolbar
    private lateinit var viewPager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The repository is built from the app's assets and supplies the area name that
        // onViewCreated uses as the toolbar title.
        cantonRepository = CantonRepository.getInstance(requireContext().assets)
        geoLevelNumber = getArgument<Int>("ARG_GEO_LEVEL_NUMMER")
        vorlagenAvailable = getArgument<Boolean>("ARG_VORLAGEN_AVAILABLE")
        wahlenAvailable = getArgument<Boolean>("ARG_WAHLEN_AVAILABLE")
        geoLevelLevel = getArgument<Int>("ARG_GEO_LEVEL_LEVEL")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must be set before the adapter is attached below, because getCount reads it: area
        // number 0 gives one page, and any other number gives two.
        isFederalLevel = geoLevelNumber == 0
        toolbar = findViewById(R.id.abstimmungen)
        toolbar.setNavigationIcon(R.drawable.baseline_arrow_back_56)
        toolbar.setNavigationOnClickListener(ViewClickHandler(0, this))

        viewPager = findViewById(R.id.viewPager)
        val adapter = VorlagenPagerAdapter(childFragmentManager)
        viewPager.adapter = adapter
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        // Tablets get fixed tabs. Other devices use auto mode, which lets the strip choose between
        // a fixed and a scrollable layout.
        if (resources.getBoolean(R.bool.isTablet)) {
            tabLayout.tabMode = TabLayout.MODE_FIXED
        } else {
            tabLayout.tabMode = TabLayout.MODE_AUTO
        }
        tabLayout.setupWithViewPager(viewPager)
        // With a single page there is nothing to switch between, so the tab strip is removed from
        // the layout.
        if (isFederalLevel) {
            tabLayout.visibility = View.GONE
        }

        val title = cantonRepository.getAreaInformation(geoLevelNumber).getAreaName(context)
        toolbar.title = title
    }

    /**
     * The pages are owned by the child fragment manager, and only the visible page is resumed; the
     * others stay at most started.
     */
    inner class VorlagenPagerAdapter(fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            return if (isFederalLevel) 1 else 2
        }

        /**
         * Only positions 0 and 1 exist, and any other position throws.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> getString(R.string.allevorlagen_verbindlichkeit_einfacher)
                1 -> getString(R.string.allevorlagen_verbindlichkeit_diplomatischer)
                else -> throw IllegalArgumentException()
            }
        }

        override fun getItem(position: Int): AndroidFragment {
            return when (position) {
                0 -> {
                    // Page 0 shows the overview if either votes or elections exist for the area.
                    // When both flags are false it falls back to a placeholder, which also gets
                    // the area level and is told not to show its own toolbar because this host
                    // already has one.
                    if (vorlagenAvailable || wahlenAvailable)
                        VorlagenForCantonFragment()
                            .apply {
                                arguments =
                                    bundleOf("geoLevelNummer" to geoLevelNumber)
                            }
                    else
                        NoVorlagenFragment().apply {
                            arguments =
                                bundleOf(
                                    "geoLevelNummer" to geoLevelNumber,
                                    "geoLevelLevel" to geoLevelLevel,
                                    "showToolbar" to false
                                )
                        }
                }
                // Page 1 is reached only outside the federal level and lists municipalities for
                // the same area number.
                1 -> {
                    GemeindeListFragment()
                        .apply {
                            arguments =
                                bundleOf("geoLevelNummer" to geoLevelNumber)
                        }
                }
                else -> throw IllegalArgumentException()
            }
        }
    }

}
