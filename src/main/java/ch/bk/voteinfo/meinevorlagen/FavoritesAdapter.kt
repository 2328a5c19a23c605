package ch.bk.voteinfo.meinevorlagen

import android.content.Context
import androidx.annotation.ColorInt
import app.archive.ui.FavoriteClickListener
import app.colors.BarColor
import app.listener.VorlageClickListener
import app.vote.overview.WahlClickListener
import ch.ubique.libs.view.recycler.BasicRecyclerViewAdapter

/**
 * Adapter of the home screen: the elections and Vorlagen of the favourite areas; its rows report taps to the
 * listeners it holds.
 */
class FavoritesAdapter(
    context: Context,
    val favoriteClickListener: FavoriteClickListener,
    val vorlagenClickListener: VorlageClickListener,
    val wahlListener: WahlClickListener,
) : BasicRecyclerViewAdapter(context) {

    /** The "yes" colour of the colour-blind scheme, shown in the legend row. */
    @get:ColorInt
    val comapreColor: Int
        get() = BarColor.BLUE.getColor(context)
}
