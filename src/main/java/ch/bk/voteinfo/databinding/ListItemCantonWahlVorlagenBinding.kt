/*
 * Holds the four child views of list_item_canton_wahl_vorlagen, found by id under the root passed
 * to bind; getRoot gives that root back. Since the constructor is private, bind is the only entry
 * point, and it throws IllegalArgumentException as soon as one id is absent from the view tree.
 */
package ch.bk.voteinfo.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import ch.bk.voteinfo.R
import ch.bk.voteinfo.view.rounded.RoundFrameLayout

/** View binding of layout list_item_canton_wahl_vorlagen. */
class ListItemCantonWahlVorlagenBinding private constructor(
    private val rootView: View,
    @JvmField val cantonIcon: ImageView,
    @JvmField val cantonName: TextView,
    @JvmField val container: RoundFrameLayout,
    @JvmField val subtitle: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ListItemCantonWahlVorlagenBinding = ListItemCantonWahlVorlagenBinding(
            view,
            ViewCompat.requireViewById(view, R.id.canton_icon),
            ViewCompat.requireViewById(view, R.id.canton_name),
            ViewCompat.requireViewById(view, R.id.container),
            ViewCompat.requireViewById(view, R.id.subtitle),
        )
    }
}
