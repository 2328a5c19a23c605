package navigation

import android.app.Activity
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.Navigation
import ch.bk.voteinfo.R

/**
 * The navigation controller of an activity (its NavHostFragment has the id nav_host_fragment) or of a view.
 */
object NavControllerProvider {
    @JvmStatic
    fun findNavController(activity: Activity): NavController = Navigation.findNavController(activity, R.id.nav_host_fragment)

    @JvmStatic
    fun findNavController(view: View): NavController = Navigation.findNavController(view)
}
