/*
 * Shows the impressum screen. It sets a toolbar with a back arrow that returns to the previous
 * screen, and it wires each row of the layout to one of these targets: a web page, the library
 * list, the help screen or a click handler. Web pages open through openUrl, which sends an
 * ACTION_VIEW intent. The app version row is made visible and then handed to the code that runs
 * when the messaging token request finishes.
 */
package ch.bk.voteinfo.impressum

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.canton.map.ClickHandler
import app.swiperefresh.LoadErrorHandler
import app.vote.overview.NavigationClickListener
import app.vote.overview.ViewClickHandler
import ch.bk.voteinfo.R
import ch.ubique.libs.app.Fragment
import com.google.firebase.messaging.FirebaseMessaging

class ImpressumFragment : Fragment() {

    override fun onGetFragmentLayout(): Int {
        return R.layout.fragment_impressum
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.app_impressum)
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        // The back arrow behaves like the system back button of the hosting activity.
        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        findViewById<View>(R.id.showDatenschutz).setOnClickListener {
            openUrl("https://www.privacy.example/datenschutz")
        }
        findViewById<View>(R.id.showBarrierefreiheit).setOnClickListener {
            openUrl("https://www.accessibility.example/barrierefreiheit.html")
        }

        findViewById<View>(R.id.showLibraries).setOnClickListener {
            startActivity(Intent(requireContext(), LibraryActivity::class.java))
        }

        findViewById<View>(R.id.showHelp).setOnClickListener {
            val context = requireContext()
            startActivity(HilfeActivity.IntentFactory.createIntent(context))
        }

        // These three rows get shared handler classes built from a number and this fragment,
        // rather than inline lambdas.
        findViewById<View>(R.id.showWebsite).setOnClickListener(ViewClickHandler(4, this))
        findViewById<View>(R.id.showEmail).setOnClickListener(NavigationClickListener(4, this))
        findViewById<View>(R.id.showDeveloper).setOnClickListener(ClickHandler(5, this))

        val textview = findTextViewById(R.id.app_version)
        textview.setVisibility(View.VISIBLE)

        // The empty StringBuilder and the version view go to LoadErrorHandler, which runs once the
        // asynchronous Firebase messaging token task completes, whether it succeeds or fails.
        val sb = StringBuilder()
        FirebaseMessaging.getInstance().token.addOnCompleteListener(
            LoadErrorHandler(
                sb,
                1,
                textview
            )
        )
    }

    /**
     * Lets any installed app that handles ACTION_VIEW for the URI open the link. If no such app
     * exists, the ActivityNotFoundException is caught and only logged, so the tap has no visible
     * effect.
     */
    fun openUrl(link: String) {
        val uri = Uri.parse(link)
        val intent = Intent(Intent.ACTION_VIEW, uri)

        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e("start Activity", "No Activity Found Exception")
        }

    }

}
