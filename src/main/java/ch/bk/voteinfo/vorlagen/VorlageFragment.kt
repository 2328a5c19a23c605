/*
 * Shows one vote in a two-tab pager, "info" and "result", with a header built from the
 * activity-scoped VorlagenDetailViewModel. It measures how long each tab is visible and reports a
 * ViewDuration event when the tab changes and when the fragment stops. onStart sets the start
 * time, a page change reports the previous page and restarts the timer, and onStop reports the
 * page still showing. A second activity-scoped view model drives the PDF button, which is hidden
 * on the result tab.
 */
package ch.bk.voteinfo.vorlagen

import app.analytics.Analytics
import app.canton.map.ClickHandler
import android.app.ActivityManager
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelLazy
import androidx.viewpager.widget.ViewPager
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlagenResponse.GeoLevelType
import ch.bk.voteinfo.model.vorlagenResponse.VorlagenType
import ch.bk.voteinfo.vorlagen.results.ResultateKantonFragment
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import app.votes.viewmodel.VorlagenDetailViewModel
import events.TrackingEvent
import app.ui2.TextFormatter
import app.komponent.PdfCallbackViewModel
import app.komponent.VoteDetailFragment
import app.mitabex.results.ResultateMajorzwahlHostFragment
import results.ui.MunicipalityResultFragment
import results.ui.OverviewResultFragment
import results.ui.VorlageDetailFragment
import ui.PdfButtonObserver

class VorlageFragment() : Fragment(R.layout.fragment_vorlage) {
    private var viewPager: ViewPager? = null
    /**
     * Activity-scoped and created on first access to value, so it needs an attached activity and
     * is shared with other fragments of that activity.
     */
    private val voteViewModel = ViewModelLazy(VorlagenDetailViewModel::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelProviderFactory }, { requireActivity().defaultViewModelCreationExtras })
    private val geoViewModel = ViewModelLazy(PdfCallbackViewModel::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelProviderFactory }, { requireActivity().defaultViewModelCreationExtras })
    /**
     * Zero means no timing has started yet; the page listener only reports when this is above
     * zero.
     */
    private var startTimeMillis: Long = 0
    var currentPage: Int = 0

    /**
     * Computed once per fragment. Tracking is off below API 16 or during monkey test runs.
     */
    private val trackingDisabled: Boolean by lazy {
        Build.VERSION.SDK_INT < 16 || ActivityManager.isUserAMonkey()
    }

    fun getVoteViewModel(): VorlagenDetailViewModel {
        return voteViewModel.value
    }

    private fun sendTrackingEvent() {
        if (trackingDisabled) return

        // Time since the last start or page change; for example a start at 10000 and a stop at
        // 25000 reports 15000 ms.
        val duration = System.currentTimeMillis() - startTimeMillis
        // Only page 1 counts as "Resultat"; page 0, and any other value, is reported as
        // "Information".
        val label = if (currentPage == 1) "Resultat" else "Information"
        val vorlageId: Long = getVoteViewModel().vorlageId
        val level: Int = getVoteViewModel().geoLevelType.geoLevelLevel
        val geoLevelNummer: Int = getVoteViewModel().geoLevelNummer
        Analytics.trackEvent(TrackingEvent.ViewDuration(label, vorlageId, level, geoLevelNummer, duration))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the pager so the fragment does not keep the destroyed view alive.
        viewPager = null
    }

    override fun onStart() {
        super.onStart()
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        // Reports the page visible when the fragment stops; the next onStart resets the start
        // time, so the time spent stopped is not counted.
        sendTrackingEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener(ClickHandler(8, this))
        viewPager = requireView().findViewById(R.id.pager)
        val fab = requireView().findViewById<FloatingActionButton>(R.id.pdfView)
        geoViewModel.value.callback.observe(getViewLifecycleOwner(), PdfButtonObserver(this, 1, fab))
        val vvpcl = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(page_nr: Int) {
                // Reports the page being left, using the label of currentPage before it is
                // overwritten below.
                if (startTimeMillis > 0) {
                    sendTrackingEvent()
                }
                startTimeMillis = System.currentTimeMillis()
                currentPage = page_nr
                // The PDF button shows only off the result tab and only while the callback holds a
                // value.
                if (page_nr == 1 || geoViewModel.value.callback.getValue() == null) {
                    fab.setVisibility(View.GONE)
                } else {
                    fab.setVisibility(View.VISIBLE)
                }
            }
        }
        viewPager?.addOnPageChangeListener(vvpcl)
        Analytics.trackScreen("Detail/" + getVoteViewModel().vorlageId)
        // A missing title or code becomes an empty string, so the header is still filled.
        val vorlagenTitel: String = getVoteViewModel().vorlageTitle ?: ""
        val headlineDate: String = getVoteViewModel().vorlageCode ?: ""
        val youtubeVideoId = getVoteViewModel().loadingMessage
        // A non-empty value in loadingMessage is opened as a video page with ACTION_VIEW. It is
        // then cleared because the view model outlives this view, and the page would open again
        // each time the view is recreated.
        if (youtubeVideoId.isNullOrEmpty() == false) {
            requireActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + youtubeVideoId)))
            getVoteViewModel().loadingMessage = ""
        }
        val collapsingToolbarLayout = requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
        val myFont = Typeface.create(ResourcesCompat.getFont(requireContext(), R.font.material_roboto_medium_numbers), Typeface.BOLD)
        collapsingToolbarLayout.setCollapsedTitleTypeface(myFont)
        collapsingToolbarLayout.setExpandedTitleTypeface(myFont)
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tabs)
        // Fixed tabs on two-pane layouts, automatic mode otherwise.
        if (resources.getBoolean(R.bool.twoPanesLayout)) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED)
        } else {
            tabLayout.setTabMode(TabLayout.MODE_AUTO)
        }
        // Linked before the adapter is assigned; the TabLayout picks up the adapter set below and
        // creates its tabs from it.
        tabLayout.setupWithViewPager(viewPager)
        toolbar.setTitle(vorlagenTitel)
        requireView().findViewById<TextView>(R.id.vorlage_header_title).setText(vorlagenTitel)
        val vorlagenType: VorlagenType = getVoteViewModel().vorlagenType
        // Covers both vote types; the chosen string holds a {DATE} placeholder that is filled
        // below.
        val headlineText: String = when (vorlagenType) {
            VorlagenType.ABSTIMMUNG -> getString(R.string.headlineAbstimmungDatum)
            VorlagenType.MAJORZWAHL -> getString(R.string.headlineMajorzwahlDatum)
        }
        val formattedDateText = TextFormatter.formatHeadlineDate(requireContext(), headlineDate)
        // Every {DATE} occurrence is replaced with the formatted vote code.
        val finalHeadlineText = headlineText.replace("{DATE}", formattedDateText)
        requireView().findViewById<TextView>(R.id.vorlage_header_subtitle).setText(finalHeadlineText)
        val pagerAdapter = ResultsPagerAdapter(getChildFragmentManager())
        viewPager?.setAdapter(pagerAdapter)
        // An error or a pending explanations load opens the result tab directly. This fires
        // onPageSelected, which restarts the timer and hides the PDF button.
        if (getVoteViewModel().hasError || getVoteViewModel().isLoadingErlaeuterungen) {
            val tab = tabLayout.getTabAt(1)
            // Tab 1 exists because the adapter always has two pages.
            tab!!.select()
        }
    }

    // Behavior 0: pages receive the legacy user-visible-hint callbacks
    inner class ResultsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, 0) {
        /**
         * Fixed at two pages, matching the two titles below.
         */
        override fun getCount(): Int {
            return 2
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists for the position yet, so
         * later changes in the view model do not swap an existing page.
         */
        override fun getItem(position: Int): Fragment {
            when (position) {
                0 -> return VoteDetailFragment()
                // Majorz elections use their own host. For votes, NATIONAL uses the overview,
                // KANTONAL uses the canton results and any other level uses municipality results.
                // At those last two levels, a pending explanations load shows
                // VorlageDetailFragment instead.
                1 -> if (getVoteViewModel().vorlagenType === VorlagenType.MAJORZWAHL) return ResultateMajorzwahlHostFragment() else if (GeoLevelType.NATIONAL == getVoteViewModel().geoLevelType) return OverviewResultFragment() else if (GeoLevelType.KANTONAL == getVoteViewModel().geoLevelType) return if (getVoteViewModel().isLoadingErlaeuterungen) VorlageDetailFragment() else ResultateKantonFragment() else return if (getVoteViewModel().isLoadingErlaeuterungen) VorlageDetailFragment() else MunicipalityResultFragment()
                else -> throw IllegalArgumentException()
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            when (position) {
                0 -> return getString(R.string.info)
                1 -> return getString(R.string.result)
                else -> throw IllegalArgumentException()
            }
        }
    }
}
