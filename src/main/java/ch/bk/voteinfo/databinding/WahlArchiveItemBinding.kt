/*
 * Binds wahl_archive_item: bind finds the title text and the view with id content, then binds that
 * view in turn through WahlArchiveItemContentBinding.bind. A missing id at either level throws
 * IllegalArgumentException, and getRoot returns the outer root.
 */
package ch.bk.voteinfo.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import ch.bk.voteinfo.R

/** View binding of layout wahl_archive_item. */
class WahlArchiveItemBinding private constructor(
    private val rootView: View,
    @JvmField val title: TextView,
    @JvmField val content: WahlArchiveItemContentBinding,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): WahlArchiveItemBinding = WahlArchiveItemBinding(
            view,
            ViewCompat.requireViewById(view, R.id.title),
            WahlArchiveItemContentBinding.bind(ViewCompat.requireViewById(view, R.id.content)),
        )
    }
}
