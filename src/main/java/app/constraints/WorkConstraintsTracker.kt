/*
 * Holds a logger tag and one shared integer constant, and has no behaviour.
 */
package app.constraints

import androidx.work.Logger

internal object WorkConstraintsTracker {
    private val TAG = Logger.tagWithPrefix("WorkConstraintsTracker")
    const val ZERO = 0
}
