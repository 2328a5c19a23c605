/*
 * Gives DiffUtil the list sizes and item comparisons for two BasicItem lists. Items count as the
 * same when their itemId matches, and their contents count as the same when equals holds. These
 * members are final, so subclasses cannot change them.
 */
package app.ui2

import androidx.recyclerview.widget.DiffUtil
import ch.ubique.libs.view.recycler.BasicItem

/**
 * Simple defaults for diffing adapter items
 */
abstract class ItemDiffCallback(oldItems: ArrayList<BasicItem>, newItems: ArrayList<BasicItem>) : DiffUtil.Callback() {
    /**
     * These fields refer to the passed ArrayLists without copying them, so changing those lists
     * during a diff changes the result.
     */
    val oldItems: List<BasicItem> = oldItems
    val newItems: List<BasicItem> = newItems

    final override fun getOldListSize(): Int = oldItems.size

    final override fun getNewListSize(): Int = newItems.size

    final override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].itemId == newItems[newItemPosition].itemId
    }
    final override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }
}
