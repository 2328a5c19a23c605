package app.canton.map

import app.localization.localize

import ch.bk.voteinfo.archiv.ArchiveForLocationHostFragment
import ch.bk.voteinfo.model.resultResponse.ResultGebiet
import ch.bk.voteinfo.model.wahlen.information.WahlKantonInformationResponse
import ch.bk.voteinfo.vorlagen.results.ResultateKantonFragment
import ch.bk.voteinfo.wahlen.WahlenFragment
import ch.ubique.libs.utils.BundleBuilder

import com.google.firebase.messaging.FirebaseMessaging

import kotlin.math.pow

/**
 * Shared callback implementation: [tag] selects the behaviour and [target] is the object it acts on.
 */
public class CallbackAdapter(val tag: kotlin.Int, val target: kotlin.Any) : com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy, androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener, ch.bk.voteinfo.view.FastScroller.OnFastScrollListener, m6.a_2.a_3, X4.a_2, c4.b_2, g0.h_2, information.item.PdfLoadingItem.PdfProgressListener, app.results.OnResultGebietClickListener, X4.f_2, X4.d_2, y4.b_2.a_2 {


    public override fun onRefresh(): kotlin.Unit {
        if (tag == 1) {
            (target as app.screen.base.BaseScreenFragment).refresh(app.screen.base.LoadState.PULL_TO_REFRESH)
        } else {
            if (tag == 10) {
                (target as app.results.ResultsPageFragment).refresh(app.screen.base.LoadState.PULL_TO_REFRESH)
            } else {
                val fragment = target as app.mitabex.results.MitabexResultsFragment
                fragment.viewModel.refresh(fragment.viewModel.currentKey, app.screen.base.LoadState.PULL_TO_REFRESH)
            }
        }
    }

    public override fun b(
        item: kotlin.Any?,
    ): kotlin.Boolean {
        return ch.bk.voteinfo.kantone.AreaInformation.hasLangKey(target as kotlin.String, item as ch.bk.voteinfo.kantone.AreaName?)
    }

    public override fun c(
        task: X4.i,
    ): kotlin.Unit {
        (target as java.util.concurrent.ScheduledFuture<*>).cancel(false)
    }

    @Throws(java.io.IOException::class)
    public override fun d(
        task: X4.i,
    ): kotlin.Any? {
        if (tag == 5) {
            val successful = task.n()
            val source = target as X4.j_2
            if (successful) {
                source.c(task.j())
            } else {
                if (task.i() != null) {
                    source.b(task.i())
                }
            }
            return null
        }
        val p = target as t6.p_2
        p.javaClass
        val bundle = task.k() as android.os.Bundle?
        if (bundle == null) {
            throw java.io.IOException("SERVICE_NOT_AVAILABLE")
        } else {
            var string: kotlin.String? = bundle.getString("registration_id")
            if (string == null) {
                string = bundle.getString("unregistered")
                if (string == null) {
                    val string1 = bundle.getString("error")
                    if ("RST" == string1) {
                        throw java.io.IOException("INSTANCE_ID_RESET")
                    }
                    if (string1 != null) {
                        throw java.io.IOException(string1)
                    }
                    android.util.Log.w("FirebaseMessaging", "Unexpected response: ".plus(bundle), java.lang.Throwable())
                    throw java.io.IOException("SERVICE_NOT_AVAILABLE")
                }
            }
            return string
        }
    }

    public override fun onFileSelected(
        index: kotlin.Int,
        file: kotlin.String,
    ): kotlin.Unit {
        val pdfListFragment = target as app.documents.PdfListFragment
        val activity = pdfListFragment.activity
        activity!!.startActivityForResult(
            android.content.Intent(
                activity,
                ch.bk.voteinfo.vorlagen.information.PdfActivity::class.java
            ).putExtra(ch.bk.voteinfo.vorlagen.information.PdfActivity.EXTRA_ID, pdfListFragment.viewModel.id)
                .putExtra(
                    ch.bk.voteinfo.vorlagen.information.PdfActivity.EXTRA_FILE,
                    file,
                )
                .putExtra(ch.bk.voteinfo.vorlagen.information.PdfActivity.EXTRA_INDEX, index), 0
        )
    }

    public override fun f(
        provider: m6.b_2,
    ): kotlin.Unit {
        (target as Q5.a_2).javaClass
        android.util.Log.isLoggable("FirebaseCrashlytics", 3)
        val component = provider.get() as M5.a_2
        component.c()
        android.util.Log.isLoggable("FirebaseCrashlytics", 3)
        component.c()
        android.util.Log.w("FirebaseCrashlytics", "Could not register Firebase Analytics listener; a listener is already registered.", null)
    }

    public override fun g(): kotlin.Any? {
        return (target as x4.d_2).b()
    }

    public override fun onConfigureTab(
        tab: com.google.android.material.tabs.TabLayout.Tab,
        position: kotlin.Int,
    ): kotlin.Unit {
        if (this.tag == 0) {
            val resultatFragment = target as WahlenResultatFragment
            tab.b(if (position == 0) resultatFragment.getString(2131952141) else resultatFragment.getString(2131952140))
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
            tab.b(string)
        } else {
            val wahlenInformationFragment = target as app.brivivia.WahlenInformationFragment
            tab.b(if (position == wahlenInformationFragment.tabAdapter.itemCount - 1) {
                wahlenInformationFragment.getString(2131952089)
            } else {
                (wahlenInformationFragment.viewModel.kantonInformation.state.value.dataOrNull() as WahlKantonInformationResponse?)?.renlalinKapitel?.get(position)?.kapitelName?.let { localize(wahlenInformationFragment.requireContext(), it) }
            })
        }
    }

    public override fun i(
        o: kotlin.Any?,
    ): kotlin.Unit {
        val result = o as D4.a_2?
        val store = FirebaseMessaging.l
        val firebaseMessaging = target as FirebaseMessaging
        firebaseMessaging.javaClass
        if (result != null) {
            t6.r_2.b(result.b)
            firebaseMessaging.e()
        }
    }

    public override fun onResultGebietClick(
        gebiet: ResultGebiet,
    ): kotlin.Unit {
        val resultateKantonFragment = target as ResultateKantonFragment
        val currentGebiet = resultateKantonFragment.currentGebiet
        if (currentGebiet != null) {
            val navController = Q1.F_2.b(resultateKantonFragment.requireView())
            val geoLevelnummer = gebiet.geoLevelnummer
            val geoLevelnummer1 = currentGebiet.geoLevelnummer
            val build = BundleBuilder().putInt("geoLevelNummer", geoLevelnummer).putInt("parentGeoLevelNummer", geoLevelnummer1).build()
            navController.m(
                ch.bk.voteinfo.R.id.action_resultate_kanton_to_vorlagen_overview,
                build,
                null
            )
        }
    }

    public override fun k(
        d: kotlin.Double,
    ): kotlin.Double {
        when (tag) {
            7 -> return (target as android.graphics.ColorSpace.Rgb).eotf.applyAsDouble(d)
            else -> {
                return (target as g0.o_2).let {
                    val bCoeff = it.b
                    val eCoeff = it.e
                    val dCoeff = it.d
                    if (d >= eCoeff * dCoeff) {
                        (((d - it.f).pow(1.0 / it.a) - it.c) / bCoeff)
                    } else {
                        ((d - it.g) / dCoeff)
                    }
                }
            }
        }
    }

    override fun onFastScroll() {
        (target as app.archive.ui.ArchiveAreaFragment).run {
            (parentFragment as ArchiveForLocationHostFragment).collapsingAppBarLayout.f(false, false, true)
            hideKeyboard()
        }
    }
}
