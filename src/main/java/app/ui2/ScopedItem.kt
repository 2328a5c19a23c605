package app.ui2

import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder
import D8.f_2
import y8.D_2
import y8.S_2
import y8.j_2

/**
 * A BasicItem that holds its own scope while its view is bound
 */
abstract class ScopedItem : BasicItem() {

    var scope: f_2? = null

    override fun bindView(viewHolder: BasicViewHolder) {
        // Each bind builds a fresh scope, replacing whatever the field held.
        scope = D_2.a(j_2.a() + S_2.b)
    }

    /**
     * Final, so every unbind releases the scope and clears the field to null.
     */
    final override fun unbindView(viewHolder: BasicViewHolder) {
        super.unbindView(viewHolder)
        scope?.let { D_2.b(it, null) }
        scope = null
    }

}
