package onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.notifications.PushPermissionHelper
import app.vote.overview.ViewClickHandler
import ch.bk.voteinfo.MainActivity
import ch.bk.voteinfo.R

/**
 * The last onboarding page: switches push messages on (asking for the permission on API 33+), ends onboarding and
 * opens the app.
 */
class PushOnboardingFragment : Fragment(R.layout.fragment_onboarding_push) {
    @JvmField
    val permissionLauncher = PushPermissionHelper(this) {
        startActivity(Intent(context, MainActivity::class.java))
        requireActivity().finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.onboarding_push).setOnClickListener(ViewClickHandler(6, this))
    }
}
