package app.collections

import S6.E_2
import android.util.LongSparseArray

class LongKeyIterator(val keys: LongSparseArray<*>) : E_2() {
    var index = 0

    override fun hasNext(): Boolean {
        return index < keys.size()
    }

    override fun c(): Long {
        return keys.keyAt(index++)
    }

}
