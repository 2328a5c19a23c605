package tabs

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import ch.bk.voteinfo.view.TabbarView

/**
 * Keeps the selected tab in step with the shown destination when that destination is a tab.
 */
class TabbarDestinationListener(private val tabbar: TabbarView) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        if (tabbar.tabViews.containsKey(destination.id)) tabbar.updateSelection(destination.id, false)
    }
}
