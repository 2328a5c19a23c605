/*
 * Shared map from wake locks to tag strings, with keys held weakly.
 */
package app.system

import android.os.PowerManager

import java.util.WeakHashMap

object WakeLockTracker {

    /**
     * Entries can vanish once a lock is no longer strongly referenced elsewhere.
     */
    val wakeLockTags = WeakHashMap<PowerManager.WakeLock,String>()
}
