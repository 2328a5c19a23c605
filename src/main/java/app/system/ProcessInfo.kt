/*
 * Reads the current process name from Application on every property access.
 */
package app.system

import android.app.Application

object ProcessInfo {

    val currentProcessName:String
        get() {

            return Application.getProcessName()
        }
}
