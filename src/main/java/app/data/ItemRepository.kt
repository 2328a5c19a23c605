/*
 * Declares a set of item operations that each take a LazyViewModel and a Database; saves and
 * updates also take an ItemKey and an ArrayList of values. The companion holds one shared
 * ViewBindings instance.
 */
package app.data

import app.bindings.ViewBindings
import app.collections.ItemList
import app.database.Database
import app.keys.ItemKey
import app.lifecycle.LazyViewModel

interface ItemRepository {

    companion object defaults {
        /**
         * Created once, when the companion is first used, and shared by every implementation. It
         * is separate from the `store` parameter that each method takes, which is a LazyViewModel.
         */
        val store = ViewBindings()
    }

    fun listItems(store: LazyViewModel,
                  readBlock: Database): ArrayList<Any>
    fun saveItems(store: LazyViewModel,
                  writeBlock: Database, buckets: ItemKey, value: ArrayList<Any>)
    fun updateItems(store: LazyViewModel,
                    commitScope: Database, buckets: ItemKey, value: ArrayList<Any>)
    fun loadItems(store: LazyViewModel, readQuery: Database): ArrayList<Any>
    fun deleteItems(store: LazyViewModel, queryFunction: Database, indicesToRemove: ArrayList<Any>)
    fun findItems(store: LazyViewModel,
                  visitor: Database): ArrayList<Any>
    fun process(store: LazyViewModel, value: Database, routes: ItemKey,
                codes: ItemList)

}
