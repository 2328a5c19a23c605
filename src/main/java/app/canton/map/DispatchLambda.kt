/*
 * Packs many small callbacks into one function type: the constructor fixes a kind and a target,
 * and each invoke casts the target to the type that kind needs and runs that kind's action. Kinds
 * 0, 1 and 8, and any value not listed, return the target fragment's parent, which a view model
 * can use as its owner. The other kinds show a dialog, reload data, call a function or build a
 * service controller. A target of the wrong type fails with ClassCastException only when invoked.
 */
package app.canton.map

import android.app.Application
import androidx.appcompat.app.AlertDialog
import voteinfo.api.VorlagenServiceController2
import voteinfo.api.VorlagenServiceSpec
import androidx.fragment.app.Fragment
import app.connection.ui.DismissOnClickListener
import app.guide.WahlAnleitungsFragment
import app.results.ui.WahlResultDetailsListFragment
import app.brivivia.WahlenInformationViewModel
import app.votes.viewmodel.ServiceGateway
import ch.bk.voteinfo.vorlagen.VorlageFragment
import ch.bk.voteinfo.vorlagen.results.majorzwahl.ResultateMajorzwahlGebietFragment
import renlalin.ChapterInformationFragment

// Lambdas of several screens, selected by kind.
class DispatchLambda(private val kind: Int, private val target: Any?) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> (target as ComposeVoteFragment).requireParentFragment()
        1 -> (target as WahlResultDetailsListFragment).requireParentFragment()
        // Calls the target as a function and returns Unit whatever it produced; a null target does
        // nothing.
        2 -> {
            @Suppress("UNCHECKED_CAST")
            (target as (() -> Any?)?)?.invoke()
            Unit
        }
        // Needs an Application that also implements ServiceGateway, which supplies the HTTP client
        // for the v5 backend spec.
        3 -> {
            val application = target as Application
            VorlagenServiceController2.FACTORY.get(
                VorlagenServiceSpec(
                    application,
                    ch.bk.voteinfo.Backend.url("v5/"),
                    (application as ServiceGateway).getHttpClient()
                )
            ) as VorlagenServiceController2
        }
        // Always returns false once the application context casts to ServiceGateway; the cast
        // throws otherwise.
        4 -> {
            (target as VorlageFragment).requireContext().applicationContext as ServiceGateway
            false
        }
        5 -> {
            val host = target as Fragment
            val builder = AlertDialog.Builder(host.requireContext())
            builder.setMessage(2131951648)
            builder.setPositiveButton(host.getString(2131951797), DismissOnClickListener())
            builder.create().show()
            Unit
        }
        // Same dialog as kind 5, but the host must be this fragment type and the message differs.
        6 -> {
            val host = target as ResultateMajorzwahlGebietFragment
            val builder = AlertDialog.Builder(host.requireContext())
            builder.setMessage(2131952114)
            builder.setPositiveButton(host.getString(2131951797), DismissOnClickListener())
            builder.create().show()
            Unit
        }
        7 -> {
            (target as WahlenInformationViewModel).loadWahlInformation(true)
            Unit
        }
        8 -> (target as WahlAnleitungsFragment).requireParentFragment()
        else -> (target as ChapterInformationFragment).requireParentFragment()
    }
}
