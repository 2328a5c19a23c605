package storage

import android.content.Context
import android.content.SharedPreferences

class AppInsightsPrefs(context: Context) {

    companion object {
        private const val KEY_LAST_ERROR_TIMESTAMP = "KEY_LAST_ERROR_TIMESTAMP"

        private const val KEY_LAST_EVENT_SEND_TIMESTAMP_PREFIX = "KEY_LAST_EVENT_SEND_TIMESTAMP_"
    }

    private val prefs = context.getSharedPreferences("ch.ubique.android.appinsights", Context.MODE_PRIVATE)

    /**
     * Null removes the key instead of storing a value.
     */
    fun setLastErrorTimestamp(value: Long?) {
        with(prefs.edit()) {
            if (value != null) {
                putLong(KEY_LAST_ERROR_TIMESTAMP, value)
            } else {
                remove(KEY_LAST_ERROR_TIMESTAMP)
            }
            // apply writes to disk asynchronously, but the new value is readable at once.
            apply()
        }
    }

    /**
     * Each event gets its own key, e.g. eventKey "x" reads KEY_LAST_EVENT_SEND_TIMESTAMP_x. The
     * result is 0 when the key was never set.
     */
    fun getLastEventSendTimestamp(eventKey: String): Long {
        return prefs.getLong(KEY_LAST_EVENT_SEND_TIMESTAMP_PREFIX + eventKey, 0)
    }

    fun setLastEventSendTimestamp(value: Long, eventKey: String) {
        with(prefs.edit()) {
            putLong(KEY_LAST_EVENT_SEND_TIMESTAMP_PREFIX + eventKey, value)
            apply()
        }
    }
}
