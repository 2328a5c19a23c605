package ch.bk.voteinfo.favoriten

import android.content.Context
import androidx.recyclerview.widget.q_2
import ch.ubique.libs.view.recycler.BasicRecyclerViewAdapter
import list.KantonClickCallback
import list.KantonFavoriteCallback
import list.KantonSortCallback

class FavoriteKantoneAdapter(
    context: Context,
    private val kantonClickHandler: KantonClickCallback,
    private val kantonFavoriteHandler: KantonFavoriteCallback,
    private val kantonSortHandler: KantonSortCallback
) : BasicRecyclerViewAdapter(context) {
    private val gemeindeFavorites = GemeindeFavoritenStorage.get(context)
    private val kantonFavorites = KantonFavoritenStorage.get(context)
    /**
     * Null until a caller assigns it; the adapter never creates one.
     */
    var layoutManager: q_2? = null
}
