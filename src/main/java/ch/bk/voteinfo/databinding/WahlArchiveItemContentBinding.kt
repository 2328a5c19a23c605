/*
 * Binds wahl_archive_item_content: bind looks up the canton icon and the subtitle by id below the
 * root it is given, and getRoot returns that root. WahlArchiveItemBinding builds one for its
 * nested content view, and a missing id throws IllegalArgumentException.
 */
package ch.bk.voteinfo.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import ch.bk.voteinfo.R

/** View binding of layout wahl_archive_item_content. */
class WahlArchiveItemContentBinding private constructor(
    private val rootView: View,
    @JvmField val wahlKantonIcon: ImageView,
    @JvmField val subtitle: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): WahlArchiveItemContentBinding = WahlArchiveItemContentBinding(
            view,
            ViewCompat.requireViewById(view, R.id.wahl_kanton_icon),
            ViewCompat.requireViewById(view, R.id.subtitle),
        )
    }
}
