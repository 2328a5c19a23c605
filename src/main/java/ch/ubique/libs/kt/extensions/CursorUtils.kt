@file:JvmName("CursorUtils")

package ch.ubique.libs.kt.extensions

import android.database.Cursor

/**
 * Get the double value of given column in current row
 *
 * @return double value of column or [null] if not available
 */
fun Cursor.getDoubleOrNull(columnName: String): Double? {
    return try {
        val index = getColumnIndexOrThrow(columnName)
        getDouble(index)
    } catch (e: Throwable) {
        null
    }
}

/**
 * Get the float value of given column in current row
 *
 * @return float value of column or [null] if not available
 */
fun Cursor.getFloatOrNull(columnName: String): Float? {
    return try {
        val index = getColumnIndexOrThrow(columnName)
        getFloat(index)
    } catch (e: Throwable) {
        null
    }
}

/**
 * Get the integer value of given column in current row
 *
 * @return integer value of column or [null] if not available
 */
fun Cursor.getIntOrNull(columnName: String): Int? {
    return try {
        val index = getColumnIndexOrThrow(columnName)
        getInt(index)
    } catch (e: Throwable) {
        null
    }
}

/**
 * Get the long value of given column in current row
 *
 * @return long value of column or [null] if not available
 */
fun Cursor.getLongOrNull(columnName: String): Long? {
    return try {
        val index = getColumnIndexOrThrow(columnName)
        getLong(index)
    } catch (e: Throwable) {
        null
    }
}

/**
 * Get the short value of given column in current row
 *
 * @return short value of column or [null] if not available
 */
fun Cursor.getShortOrNull(columnName: String): Short? {
    return try {
        val index = getColumnIndexOrThrow(columnName)
        getShort(index)
    } catch (e: Throwable) {
        null
    }
}

/**
 * Get the string value of given column in current row
 *
 * @return string value of column or [null] if not available
 */
fun Cursor.getStringOrNull(columnName: String): String? {
    return try {
        val index = getColumnIndexOrThrow(columnName)
        getString(index)
    } catch (e: Throwable) {
        null
    }
}
