package app.archive.list

import app.ui2.ItemDiffCallback
import ch.ubique.libs.view.recycler.BasicItem

/**
 * Diff of the archive overview rows, by item id and item equality.
 */
class ArchivDiffCallback(oldItems: ArrayList<BasicItem>, newItems: ArrayList<BasicItem>) : ItemDiffCallback(oldItems, newItems)
