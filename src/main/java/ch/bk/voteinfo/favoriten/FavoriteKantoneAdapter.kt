/*
 * Recycler adapter for favourites that gets both the municipality and the canton favourite
 * storages from the same context. It keeps the remove, add and move listeners handed in by its
 * creator.
 */
package ch.bk.voteinfo.favoriten

import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import ch.ubique.libs.view.recycler.BasicRecyclerViewAdapter
import list.OnAddFavoritClickListener
import list.OnFavoritMovedListener
import list.OnFavoritRemovedListener

class FavoriteKantoneAdapter(
    context: Context,
    private val kantonClickHandler: OnFavoritRemovedListener,
    private val kantonFavoriteHandler: OnAddFavoritClickListener,
    @JvmField val moveListener: OnFavoritMovedListener
) : BasicRecyclerViewAdapter(context) {
    @JvmField
    val listStore = GemeindeFavoritenStorage.get(context)
    @JvmField
    val kantoneStore = KantonFavoritenStorage.get(context)
    /**
     * Both start as null, and nothing in this class assigns them.
     */
    var th: ItemTouchHelper? = null
    var layoutManager: RecyclerView.LayoutManager? = null
}
