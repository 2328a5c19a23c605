/*
 * Keeps app-usage bookkeeping in a private SharedPreferences file. It stores the last error time
 * and code, a send timestamp per event, the last app start and stop, an open counter and an
 * accumulated foreground duration. Writes use apply, which updates the in-memory values at once
 * and writes to disk in the background. Several methods are aliases over the same keys, and
 * missing long or int values read as 0.
 */
package storage

import android.content.Context
import android.content.SharedPreferences

class AppInsightsPrefs(context: Context) {

    companion object {
        private const val KEY_LAST_ERROR_TIMESTAMP = "KEY_LAST_ERROR_TIMESTAMP"

        /**
         * Each event gets its own key, formed from this prefix followed by the event key.
         */
        private const val KEY_LAST_EVENT_SEND_TIMESTAMP_PREFIX = "KEY_LAST_EVENT_SEND_TIMESTAMP_"

        private const val KEY_LAST_ERROR_CODE = "KEY_LAST_ERROR_CODE"
        private const val KEY_LAST_APP_START = "KEY_LAST_APP_START"
        private const val KEY_LAST_APP_STOP = "KEY_LAST_APP_STOP"
        private const val KEY_APP_OPEN_COUNT = "KEY_APP_OPEN_COUNT"
        private const val KEY_FOREGROUND_DURATION = "KEY_FOREGROUND_DURATION"
    }

    private val prefs = context.getSharedPreferences("ch.ubique.android.appinsights", Context.MODE_PRIVATE)

    fun setLastErrorTimestamp(value: Long?) {
        with(prefs.edit()) {
            if (value != null) {
                putLong(KEY_LAST_ERROR_TIMESTAMP, value)
            } else {
                remove(KEY_LAST_ERROR_TIMESTAMP)
            }
            apply()
        }
    }

    fun getLastEventSendTimestamp(eventKey: String): Long {
        return prefs.getLong(KEY_LAST_EVENT_SEND_TIMESTAMP_PREFIX + eventKey, 0)
    }

    fun setLastEventSendTimestamp(value: Long, eventKey: String) {
        with(prefs.edit()) {
            putLong(KEY_LAST_EVENT_SEND_TIMESTAMP_PREFIX + eventKey, value)
            apply()
        }
    }

    fun getLastEventTime(eventKey: String): Long = getLastEventSendTimestamp(eventKey)

    fun saveLastEventTime(value: Long, eventKey: String) = setLastEventSendTimestamp(value, eventKey)

    /**
     * Unlike lastErrorTime, this returns null when nothing is stored instead of 0.
     */
    fun getLastErrorTimestamp(): Long? =
        if (prefs.contains(KEY_LAST_ERROR_TIMESTAMP)) prefs.getLong(KEY_LAST_ERROR_TIMESTAMP, 0) else null

    /**
     * Reads 0 when no value is stored, and assigning always writes, because the value is non-null.
     */
    var lastErrorTime: Long
        get() = prefs.getLong(KEY_LAST_ERROR_TIMESTAMP, 0)
        set(value) = setLastErrorTimestamp(value)

    fun getLastErrorCode(): String? = prefs.getString(KEY_LAST_ERROR_CODE, null)

    /** Null removes the key. */
    fun setLastErrorCode(value: String?) = prefs.edit().putString(KEY_LAST_ERROR_CODE, value).apply()

    fun putLastErrorCode(value: String) = setLastErrorCode(value)

    fun setLastAppStart(value: Long) = prefs.edit().putLong(KEY_LAST_APP_START, value).apply()

    fun getLastAppStop(): Long = prefs.getLong(KEY_LAST_APP_STOP, 0)

    fun setLastAppStop(value: Long) = prefs.edit().putLong(KEY_LAST_APP_STOP, value).apply()

    fun getAppOpenCount(): Int = prefs.getInt(KEY_APP_OPEN_COUNT, 0)

    /**
     * The new count is the stored count plus one, so the first call stores 1.
     */
    fun incrementAppOpenCount() = prefs.edit().putInt(KEY_APP_OPEN_COUNT, getAppOpenCount() + 1).apply()

    fun clearAppOpenCount() = prefs.edit().remove(KEY_APP_OPEN_COUNT).apply()

    fun getForegroundDuration(): Long = prefs.getLong(KEY_FOREGROUND_DURATION, 0)

    /** Adds the time from the last app start to the last app stop to the stored foreground duration. */
    fun trackForegroundDuration() {
        val start = prefs.getLong(KEY_LAST_APP_START, 0)
        val stop = getLastAppStop()
        // Example: start 1000 and stop 4000 add 3000. A start of 0 (never set) or a start later
        // than stop adds nothing.
        if (start in 1..stop) prefs.edit().putLong(KEY_FOREGROUND_DURATION, getForegroundDuration() + stop - start).apply()
    }

    fun clearForegroundDuration() = prefs.edit().remove(KEY_FOREGROUND_DURATION).apply()
}
