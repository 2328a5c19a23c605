package app.canton.map

import android.app.Application
import androidx.appcompat.app.AlertDialog
import voteinfo.api.VorlagenServiceController2
import voteinfo.api.VorlagenServiceSpec
import app.mitabex.results.DialogCallback
import app.mitabex.results.DialogFragmentHost
import app.results.ui.WahlResultDetailsListFragment
import app.brivivia.WahlenInformationViewModel
import ch.bk.voteinfo.viewModels.VoteinfoApplicationInterface
import ch.bk.voteinfo.vorlagen.VorlageFragment
import ch.bk.voteinfo.vorlagen.results.majorzwahl.ResultateMajorzwahlGebietFragment
import renlalin.ChapterInformationFragment
import results.ResultsFragmentA

// Lambdas of several screens, selected by kind.
class DispatchLambda(private val kind: Int, private val target: Any?) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> (target as ComposeVoteFragment).requireParentFragment()
        1 -> (target as WahlResultDetailsListFragment).requireParentFragment()
        2 -> {
            @Suppress("UNCHECKED_CAST")
            (target as (() -> Any?)?)?.invoke()
            Unit
        }
        3 -> {
            val application = target as Application
            VorlagenServiceController2.FACTORY.getInstance(
                VorlagenServiceSpec(
                    application,
                    ch.bk.voteinfo.Backend.url("v5/"),
                    (application as VoteinfoApplicationInterface).httpClient
                )
            ) as VorlagenServiceController2
        }
        4 -> {
            (target as VorlageFragment).requireContext().applicationContext as VoteinfoApplicationInterface
            false
        }
        5 -> {
            val host = target as DialogFragmentHost
            val builder = AlertDialog.Builder(host.requireContext())
            builder.setMessage(2131951648)
            builder.setPositiveButton(host.getString(2131951797), DialogCallback(0))
            builder.create().show()
            Unit
        }
        6 -> {
            val host = target as ResultateMajorzwahlGebietFragment
            val builder = AlertDialog.Builder(host.requireContext())
            builder.setMessage(2131952114)
            builder.setPositiveButton(host.getString(2131951797), DialogCallback(1))
            builder.create().show()
            Unit
        }
        7 -> {
            (target as WahlenInformationViewModel).loadWahlInformation(true)
            Unit
        }
        8 -> (target as ResultsFragmentA).requireParentFragment()
        else -> (target as ChapterInformationFragment).requireParentFragment()
    }
}
