/*
 * Inline wrapper that registers a callback for the system's default network.
 */
package app.system

import android.net.ConnectivityManager

inline fun ConnectivityManager.registerDefaultCallback(callback: ConnectivityManager.NetworkCallback) {

    registerDefaultNetworkCallback(callback)
}
