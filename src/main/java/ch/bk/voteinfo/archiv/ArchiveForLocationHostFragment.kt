/*
 * Hosts the archive for one area. It shows a search field, a collapsing app bar, a toolbar titled
 * with the area name, and a view pager filled by the inner adapter. onCreate reads the area
 * number, the area level and the archive item count from the arguments. onViewCreated ties the
 * search view to the activity-scoped search model, derives the federal flag, and builds the
 * toolbar, pager and tabs. Area number 0 counts as federal and gets one page with the tabs hidden;
 * any other area also gets a municipality page.
 */
package ch.bk.voteinfo.archiv

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.Fragment as AndroidFragment
import androidx.viewpager.widget.ViewPager
import app.archive.ui.ArchiveAreaFragment
import app.archive.ui.GemeindeFragmentBase
import app.screen.base.ClickDispatcher
import repository.CantonRepository
import ch.bk.voteinfo.R
import viewmodel.SearchViewModel
import ch.bk.voteinfo.view.SearchView
import ch.bk.voteinfo.vorlagen.information.NoVorlagenFragment
import ch.ubique.libs.app.Fragment
import ch.ubique.libs.utils.BundleBuilder
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

class ArchiveForLocationHostFragment : Fragment(R.layout.fragment_archive_host) {

    private lateinit var cantonRepository: CantonRepository
    private var isFederalLevel: Boolean = false
    private var geoLevelNumber: Int = 0
    private var geoLevelLevel: Int = 0
    private var numberOfItems: Int = 0

    private lateinit var toolbar: Toolbar
    /**
     * This is public and is assigned in onViewCreated from the app bar view; reading it before
     * then throws, since it is lateinit.
     */
    lateinit var collapsingAppBarLayout: AppBarLayout
    private lateinit var viewPager: ViewPager
    private lateinit var searchView: SearchView
    private val searchViewModel: SearchViewModel by activityViewModels()

    /**
     * This is public so other code can listen to search edits. It needs searchView, so calling it
     * before onViewCreated throws because the lateinit field is still unset.
     */
    fun addSearchListener(searchTextListener: SearchView.SearchTextListener) {
        searchView.searchTextListeners.add(searchTextListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cantonRepository = CantonRepository.getInstance(requireContext().assets)
        geoLevelNumber = getArgument<Int>("geoLevelNummer")
        numberOfItems = getArgument<Int>("archiveNumberOfItems")
        geoLevelLevel = getArgument<Int>("geoLevelLevel")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchView = findViewById(R.id.searchView)
        searchView.text = searchViewModel.searchText
        addSearchListener(object : SearchView.SearchTextListener {
            override fun onSearchTextChanged(searchText: String?) {
                // The listener only stores the text in the activity-scoped model; this host
                // triggers no reload itself, so any refresh must come from other listeners.
                searchViewModel.searchText = searchView.text
            }
        })
        // This must come before the adapter is assigned, because getCount reads this flag when the
        // pager is attached.
        isFederalLevel = geoLevelNumber == 0
        toolbar = findViewById(R.id.abstimmungen)
        toolbar.setNavigationIcon(R.drawable.baseline_arrow_back_56)
        toolbar.setNavigationOnClickListener(ClickDispatcher(2, this))

        collapsingAppBarLayout = findViewById(R.id.appbar)

        viewPager = findViewById(R.id.viewPager)
        val adapter = ArchivePagerAdapter(childFragmentManager)
        viewPager.adapter = adapter
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        // Tablets get fixed tabs, and other devices use auto mode.
        if (resources.getBoolean(R.bool.isTablet)) {
            tabLayout.tabMode = TabLayout.MODE_FIXED
        } else {
            tabLayout.tabMode = TabLayout.MODE_AUTO
        }
        tabLayout.setupWithViewPager(viewPager)
        // The federal level has a single page, so the tab strip is dropped.
        if (isFederalLevel) {
            tabLayout.visibility = View.GONE
        }

        val title = cantonRepository.getAreaInformation(geoLevelNumber).getAreaName(context)
        toolbar.title = title
    }

    /**
     * The child fragment manager owns the pages, and only the current page is resumed.
     */
    inner class ArchivePagerAdapter(fragmentManager: FragmentManager) :
            FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            return if (isFederalLevel) 1 else 2
        }

        /**
         * Titles exist only for the two pages, and any other position throws.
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
                    // An item count above zero shows the archive list, passing the area number and
                    // the count. Zero or a negative count shows the placeholder instead, which
                    // also gets the area level and hides its own toolbar because the host supplies
                    // one.
                    if (numberOfItems > 0)
                        ArchiveAreaFragment()
                                .apply {
                                    arguments = BundleBuilder()
                                            .putInt("archiveGeoLvelNumber", geoLevelNumber)
                                            .putInt("archiveNumberOfItems", numberOfItems)
                                            .build()
                                }
                    else
                        NoVorlagenFragment().apply {
                            arguments =
                                    bundleOf("geoLevelNummer" to geoLevelNumber,
                                            "geoLevelLevel" to geoLevelLevel,
                                            "showToolbar" to false)
                        }
                }
                // Page 1 is reached only outside the federal level, since getCount returns 1
                // there.
                1 -> {
                    // This page gets only the area number, under the same key the archive page
                    // uses.
                    GemeindeFragmentBase()
                            .apply {
                                arguments = BundleBuilder()
                                        .putInt("archiveGeoLvelNumber", geoLevelNumber)
                                        .build()
                            }
                }
                else -> throw IllegalArgumentException()
            }
        }
    }

}
