/*
 * Adapts an ItemsSource and an item provider to ItemSource for a slot owner. Counts and item types
 * come from the source's intervals, and each item renders inside a pinnable wrapper.
 */
package composer

import layout.PinnableItem
import lazylayout.IntervalContent
import lazylayout.ItemProvider
import lazylayout.ItemProviderFactory
import runtime.Composable

class SlotItemProvider(
    val owner: SlotOwner,
    val itemsSource: ItemsSource,
    provider: ItemProviderFactory
) : ItemSource {

    val provider: ItemProvider = provider

    override val itemProvider: ItemProvider
        get() = provider

    override val count: Int
        get() = itemsSource.provider.size

    override fun getItem(index: Int): Any? {
        // Falls back to the source's indexOf when the provider has no item for the index.
        return provider.getItem(index) ?: itemsSource.indexOf(index)
    }

    override fun getItemType(index: Int): Any? {
        // The type function of the interval holding the index gets the local index, so index 12 in
        // an interval starting at 10 passes 2.
        return itemsSource.provider.get(index).let { (it.content as IntervalContent.Interval).type()(index - it.start) }
    }

    override fun indexOf(item: Any?): Int {
        return provider.indexOf(item)
    }

    @Composable
    override fun RenderItem(index: Int, item: Any?) {
        PinnableItem(item, index, owner.pinnedItems) {
            val group = itemsSource.intervals.get(index)
            // The interval content receives the index relative to the start of its group.
            (group.content as ItemInterval).item.invoke(DefaultHolder, index - group.start)
        }
    }

    override fun getScope(): SlotScope {
        return itemsSource.scope
    }

    override fun hashCode(): Int {
        // Hash and equality use only the items source, so providers for different owners with
        // equal sources match.
        return itemsSource.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SlotItemProvider) return false
        return itemsSource == other.itemsSource
    }

}
