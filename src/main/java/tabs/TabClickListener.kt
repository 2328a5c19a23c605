package tabs

import android.view.View
import ch.bk.voteinfo.view.TabbarView

/**
 * Selects its tab when the tab's view is clicked.
 */
class TabClickListener(private val tabbar: TabbarView, private val kind: Int, private val tab: TabItem) : View.OnClickListener {
    override fun onClick(view: View) {
        tabbar.setTabSelected(tab.id)
    }
}
