/*
 * Binds the item_wahl_result layout. bind is the only way to build one, since the constructor is
 * private: it looks up five child views by id under the given root and exposes them as fields, and
 * getRoot returns that root. requireViewById throws IllegalArgumentException for an id it cannot
 * find, so the layout and these ids must match.
 */
package ch.bk.voteinfo.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import ch.bk.voteinfo.R
import ch.bk.voteinfo.view.HalfDonutView

/** View binding of layout item_wahl_result. */
class ItemWahlResultBinding private constructor(
    private val rootView: View,
    @JvmField val wahlTypImageView: ImageView,
    @JvmField val wahlTypTextView: TextView,
    @JvmField val voteCountTextView: TextView,
    @JvmField val donutView: HalfDonutView,
    @JvmField val wahlResultContainer: View,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ItemWahlResultBinding = ItemWahlResultBinding(
            view,
            ViewCompat.requireViewById(view, R.id.wahl_typ_image_view),
            ViewCompat.requireViewById(view, R.id.wahl_typ_text_view),
            ViewCompat.requireViewById(view, R.id.vote_count_text_view),
            ViewCompat.requireViewById(view, R.id.donut_view),
            ViewCompat.requireViewById(view, R.id.wahl_result_container),
        )
    }
}
