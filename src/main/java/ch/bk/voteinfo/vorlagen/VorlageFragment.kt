package ch.bk.voteinfo.vorlagen

import analytics.Analytics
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
import androidx.fragment.app.B_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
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
import formatting.TextFormatter
import app.komponent.PdfCallbackViewModel
import info.VorlageInfoFragment
import mitabex.MitabexResultsFragment
import resultpages.LocalResultsFragment
import resultpages.NationalResultsFragment
import resultpages.PendingResultsFragment
import ui.PdfButtonObserver
import util.Tracking
import viewmodels.LazyViewModel

class VorlageFragment() : Fragment(R.layout.fragment_vorlage) {
    private var viewPager: ViewPager? = null
    private val voteViewModel = LazyViewModel(VorlagenDetailViewModel::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelProviderFactory }, { requireActivity().defaultViewModelCreationExtras })
    private val geoViewModel = LazyViewModel(PdfCallbackViewModel::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelProviderFactory }, { requireActivity().defaultViewModelCreationExtras })
    private var startTimeMillis: Long = 0
    private var currentPage: Int = 0

    private val trackingDisabled: Boolean by lazy {
        Build.VERSION.SDK_INT < 16 || ActivityManager.isUserAMonkey()
    }

    fun getVoteViewModel(): VorlagenDetailViewModel {
        return voteViewModel.value
    }

    private fun sendTrackingEvent() {
        if (trackingDisabled) return

        val duration = System.currentTimeMillis() - startTimeMillis
        val label = if (currentPage == 1) "Resultat" else "Information"
        val vorlageId: Long = getVoteViewModel().vorlageId
        val level: Int = getVoteViewModel().geoLevelType.geoLevelLevel
        val geoLevelNummer: Int = getVoteViewModel().geoLevelNummer
        Tracking.trackEvent(TrackingEvent.ViewDuration(label, vorlageId, level, geoLevelNummer, duration))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewPager = null
    }

    override fun onStart() {
        super.onStart()
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        sendTrackingEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener { v -> requireActivity().onBackPressed() }
        viewPager = requireView().findViewById(R.id.pager)
        val fab = requireView().findViewById<FloatingActionButton>(R.id.pdfView)
        geoViewModel.value.callback.observe(getViewLifecycleOwner(), PdfButtonObserver(this, 1, fab))
        val vvpcl = object : ViewPager.l_2() {
            override fun b(page_nr: Int) {
                if (startTimeMillis > 0) {
                    sendTrackingEvent()
                }
                startTimeMillis = System.currentTimeMillis()
                currentPage = page_nr
                if (page_nr == 1 || geoViewModel.value.callback.getValue() == null) {
                    fab.setVisibility(View.GONE)
                } else {
                    fab.setVisibility(View.VISIBLE)
                }
            }
        }
        viewPager?.addOnPageChangeListener(vvpcl)
        Analytics.setScreenName("Detail/" + getVoteViewModel().vorlageId)
        val vorlagenTitel: String = getVoteViewModel().vorlageTitle
        val headlineDate: String = getVoteViewModel().vorlageCode
        val youtubeVideoId = getVoteViewModel().loadingMessage
        if (youtubeVideoId.isNullOrEmpty() == false) {
            requireActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + youtubeVideoId)))
            getVoteViewModel().loadingMessage = ""
        }
        val collapsingToolbarLayout = requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
        val myFont = Typeface.create(ResourcesCompat.getFont(requireContext(), R.font.material_roboto_medium_numbers), Typeface.BOLD)
        collapsingToolbarLayout.setCollapsedTitleTypeface(myFont)
        collapsingToolbarLayout.setExpandedTitleTypeface(myFont)
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tabs)
        if (resources.getBoolean(R.bool.twoPanesLayout)) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED)
        } else {
            tabLayout.setTabMode(TabLayout.MODE_AUTO)
        }
        tabLayout.setupWithViewPager(viewPager)
        toolbar.setTitle(vorlagenTitel)
        requireView().findViewById<TextView>(R.id.vorlage_header_title).setText(vorlagenTitel)
        val vorlagenType: VorlagenType = getVoteViewModel().vorlagenType
        val headlineText: String = when (vorlagenType) {
            VorlagenType.ABSTIMMUNG -> getString(R.string.headlineAbstimmungDatum)
            VorlagenType.MAJORZWAHL -> getString(R.string.headlineMajorzwahlDatum)
        }
        val formattedDateText = TextFormatter.formatHeadlineDate(requireContext(), headlineDate)
        val finalHeadlineText = headlineText.replace("{DATE}", formattedDateText)
        requireView().findViewById<TextView>(R.id.vorlage_header_subtitle).setText(finalHeadlineText)
        val pagerAdapter = ResultsPagerAdapter(getChildFragmentManager())
        viewPager?.setAdapter(pagerAdapter)
        if (getVoteViewModel().hasError || getVoteViewModel().isLoadingErlaeuterungen) {
            val tab = tabLayout.h(1)
            tab!!.a()
        }
    }

    // Behavior 0: pages receive the legacy user-visible-hint callbacks
    inner class ResultsPagerAdapter(fm: FragmentManager) : B_2(fm, 0) {
        override fun c(): Int {
            return 2
        }

        override fun k(position: Int): Fragment? {
            when (position) {
                0 -> return VorlageInfoFragment()
                1 -> if (getVoteViewModel().vorlagenType === VorlagenType.MAJORZWAHL) return MitabexResultsFragment() else if (GeoLevelType.NATIONAL == getVoteViewModel().geoLevelType) return NationalResultsFragment() else if (GeoLevelType.KANTONAL == getVoteViewModel().geoLevelType) return if (getVoteViewModel().isLoadingErlaeuterungen) PendingResultsFragment() else ResultateKantonFragment() else return if (getVoteViewModel().isLoadingErlaeuterungen) PendingResultsFragment() else LocalResultsFragment()
                else -> throw IllegalArgumentException()
            }
        }

        override fun d(position: Int): CharSequence? {
            when (position) {
                0 -> return getString(R.string.info)
                1 -> return getString(R.string.result)
                else -> throw IllegalArgumentException()
            }
        }
    }
}
