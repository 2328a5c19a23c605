package onboarding

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.vote.overview.NavigationClickListener
import ch.bk.voteinfo.R
import deferred.PendingWork
import pager.NextPageListener

/**
 * The first onboarding page: welcomes the user; its button moves on to the next page.
 */
class WelcomeOnboardingFragment : Fragment(R.layout.fragment_onboarding_welcome) {
    @JvmField
    val nextStep = PendingWork { (requireActivity() as NextPageListener).onNextPage() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.onboarding_next).setOnClickListener(NavigationClickListener(5, this))
    }
}
