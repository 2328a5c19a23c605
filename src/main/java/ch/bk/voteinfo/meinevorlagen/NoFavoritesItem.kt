package ch.bk.voteinfo.meinevorlagen

import ch.bk.voteinfo.R
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder

/**
 * Row of the home screen when the favourite areas have no elections and no Vorlagen.
 */
object NoFavoritesItem : BasicItem() {

    override fun getLayoutId(): Int = R.layout.item_no_favorites

    override fun bindView(viewHolder: BasicViewHolder) {}
}
