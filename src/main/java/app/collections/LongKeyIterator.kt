/*
 * Iterates the keys of a LongSparseArray in index order, reading the array's size again on each
 * hasNext call.
 */
package app.collections

import android.util.LongSparseArray

class LongKeyIterator(val keys: LongSparseArray<*>) : LongIterator() {
    var index = 0

    override fun hasNext(): Boolean {
        return index < keys.size()
    }

    override fun nextLong(): Long {
        return keys.keyAt(index++)
    }

}
