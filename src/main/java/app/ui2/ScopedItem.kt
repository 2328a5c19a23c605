/*
 * Gives each binding of an item a new coroutine scope on the main dispatcher. The scope is created
 * in bindView and cancelled in unbindView, so work launched during one binding stops when the view
 * is unbound.
 */
package app.ui2

import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * A BasicItem that holds its own scope while its view is bound
 */
abstract class ScopedItem : BasicItem() {

    var scope: CoroutineScope? = null

    override fun bindView(viewHolder: BasicViewHolder) {
        // SupervisorJob keeps a failing child from cancelling its siblings; a subclass overriding
        // bindView must call super, or scope stays null.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    final override fun unbindView(viewHolder: BasicViewHolder) {
        super.unbindView(viewHolder)
        // Setting scope to null afterwards makes code that checks it see no active scope between
        // bindings.
        scope?.let { it.cancel(null) }
        scope = null
    }

}
