/*
 * Binding for list_item_wahl_type: bind collects the header container, its icon and its title and
 * subtitle texts by id beneath the given root, and getRoot returns the root. The private
 * constructor leaves bind as the only way in, and an absent id throws IllegalArgumentException.
 */
package ch.bk.voteinfo.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import ch.bk.voteinfo.R
import ch.bk.voteinfo.view.rounded.RoundFrameLayout

/** View binding of layout list_item_wahl_type. */
class ListItemWahlTypeBinding private constructor(
    private val rootView: View,
    @JvmField val header: RoundFrameLayout,
    @JvmField val headerIcon: ImageView,
    @JvmField val headerTitle: TextView,
    @JvmField val headerSubtitle: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ListItemWahlTypeBinding = ListItemWahlTypeBinding(
            view,
            ViewCompat.requireViewById(view, R.id.header),
            ViewCompat.requireViewById(view, R.id.header_icon),
            ViewCompat.requireViewById(view, R.id.header_title),
            ViewCompat.requireViewById(view, R.id.header_subtitle),
        )
    }
}
