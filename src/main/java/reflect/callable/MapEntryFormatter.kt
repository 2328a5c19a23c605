/*
 * Turns a map entry into a key=value string, printing array values element by element instead of
 * through the array's default toString.
 */
package reflect.callable

import java.util.Arrays

internal object MapEntryFormatter : Function1<Map.Entry<String, Any>, String> {
    override fun invoke(entry: Map.Entry<String, Any>): String {
        val key = entry.key
        val value = entry.value
        // Each primitive array type needs its own contentToString overload and Array<*> covers
        // object arrays, so an IntArray of 1 and 2 under key n yields n=[1, 2].
        val valueString =
            when {
                value is BooleanArray -> value.contentToString()
                value is CharArray -> value.contentToString()
                value is ByteArray -> value.contentToString()
                value is ShortArray -> value.contentToString()
                value is IntArray -> value.contentToString()
                value is FloatArray -> value.contentToString()
                value is LongArray -> value.contentToString()
                value is DoubleArray -> value.contentToString()
                value is Array<*> -> value.contentToString()
                else -> value.toString()
            }
        return "${key}=${valueString}"
    }
}
