package app.canton.map

import localization.localize

import ch.bk.voteinfo.archiv.ArchiveForLocationHostFragment
import ch.bk.voteinfo.model.resultResponse.ResultGebiet
import ch.bk.voteinfo.model.wahlen.information.WahlKantonInformationResponse
import ch.bk.voteinfo.vorlagen.results.ResultateKantonFragment
import ch.bk.voteinfo.wahlen.WahlenFragment
import ch.ubique.libs.utils.BundleBuilder

/**
 * Shared callback implementation: [tag] selects the behaviour and [target] is the object it acts on.
 */
public class CallbackAdapter(val tag: kotlin.Int, val target: kotlin.Any) : com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy, androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener, ch.bk.voteinfo.view.FastScroller.OnFastScrollListener, information.item.PdfLoadingItem.PdfProgressListener, app.results.ResultGebietListener {


    public override fun onRefresh(): kotlin.Unit {
        if (tag == 1) {
            (target as app.screen.base.BaseScreenFragment<*>).refresh(app.screen.base.LoadState.PULL_TO_REFRESH)
        } else {
            if (tag == 10) {
                (target as results.ui.ResultsPageFragment).refresh(app.screen.base.LoadState.PULL_TO_REFRESH)
            } else {
                val fragment = target as app.mitabex.results.MitabexResultsFragment
                fragment.viewModel.updateVorlageResult(fragment.viewModel.vorlageId, app.screen.base.LoadState.PULL_TO_REFRESH)
            }
        }
    }

    public override fun onFileSelected(
        index: kotlin.Int,
        file: kotlin.String,
    ): kotlin.Unit {
        val pdfListFragment = target as app.komponent.VoteDetailFragment
        val activity = pdfListFragment.activity
        activity!!.startActivityForResult(
            android.content.Intent(
                activity,
                ch.bk.voteinfo.vorlagen.information.PdfActivity::class.java
            ).putExtra(ch.bk.voteinfo.vorlagen.information.PdfActivity.EXTRA_ID, pdfListFragment.voteId)
                .putExtra(
                    ch.bk.voteinfo.vorlagen.information.PdfActivity.EXTRA_FILE,
                    file,
                )
                .putExtra(ch.bk.voteinfo.vorlagen.information.PdfActivity.EXTRA_INDEX, index), 0
        )
    }

    public override fun onConfigureTab(
        tab: com.google.android.material.tabs.TabLayout.Tab,
        position: kotlin.Int,
    ): kotlin.Unit {
        if (this.tag == 0) {
            val resultatFragment = target as ResultsFragment
            tab.setText(if (position == 0) resultatFragment.getString(2131952141) else resultatFragment.getString(2131952140))
        } else if (this.tag == 16) {
            val wahlenFragment = target as WahlenFragment
            val string = if (position != 0) {
                if (position == 1) {
                    wahlenFragment.getString(2131951711)
                } else {
                    throw java.lang.IllegalArgumentException("Invalid position for tab layout: $position")
                }
            } else {
                wahlenFragment.getString(2131951710)
            }
            tab.setText(string)
        } else {
            val wahlenInformationFragment = target as app.brivivia.WahlenInformationFragment
            tab.setText(if (position == wahlenInformationFragment.tabAdapter.itemCount - 1) {
                wahlenInformationFragment.getString(2131952089)
            } else {
                wahlenInformationFragment.viewModel.wahlgangInfos.value.dataOrNull()?.renlalinKapitel?.get(position)?.kapitelName?.let { localize(wahlenInformationFragment.requireContext(), it) }
            })
        }
    }

    public override fun navigateToResult(
        gebiet: ResultGebiet,
    ): kotlin.Unit {
        val resultateKantonFragment = target as ResultateKantonFragment
        val currentGebiet = resultateKantonFragment.currentGebiet
        if (currentGebiet != null) {
            val navController = androidx.navigation.Navigation.findNavController(resultateKantonFragment.requireView())
            val geoLevelnummer = gebiet.geoLevelnummer
            val geoLevelnummer1 = currentGebiet.geoLevelnummer
            val build = BundleBuilder().putInt("geoLevelNummer", geoLevelnummer).putInt("parentGeoLevelNummer", geoLevelnummer1).build()
            navController.navigate(
                ch.bk.voteinfo.R.id.action_resultate_kanton_to_vorlagen_overview,
                build,
                null
            )
        }
    }

    override fun onFastScroll() {
        (target as app.archive.ui.ArchiveAreaFragment).run {
            (parentFragment as ArchiveForLocationHostFragment).collapsingAppBarLayout.setExpanded(false, false)
            hideKeyboard()
        }
    }
}
