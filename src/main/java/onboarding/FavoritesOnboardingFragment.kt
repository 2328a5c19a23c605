/*
 * An onboarding page with two buttons. One opens the favourites editor as a new activity and
 * leaves the pager where it is. The other asks the hosting activity for the next page.
 */
package onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import ch.bk.voteinfo.R
import ch.bk.voteinfo.favoriten.FavoritenActivity
import pager.NextPageListener

/**
 * The onboarding page (API 33+) that offers to choose the favourite cantons and Gemeinden before moving on.
 */
class FavoritesOnboardingFragment : Fragment(R.layout.fragment_onboarding_favorites) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.onboarding_favorites).setOnClickListener {
            startActivity(Intent(requireContext(), FavoritenActivity::class.java))
        }
        // The cast throws unless the host activity implements NextPageListener.
        view.findViewById<View>(R.id.onboarding_next).setOnClickListener {
            (requireActivity() as NextPageListener).onNextPage()
        }
    }
}
