/*
 * Describes a source of items: the list, its count, and an offset that defaults to zero.
 */
package app.widget

interface ItemProvider {
    val offset: Int
        get() = 0

    val items: List<ItemType>
    val count: Int
}
