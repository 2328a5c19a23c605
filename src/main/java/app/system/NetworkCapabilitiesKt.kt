/*
 * Inline wrappers that forward to ConnectivityManager and NetworkCapabilities: looking up a
 * network's capabilities, testing one capability flag, and unregistering a previously registered
 * callback.
 */
package app.system

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

inline fun ConnectivityManager.getCapabilities(network:Network?) : NetworkCapabilities? = getNetworkCapabilities(network)

inline fun NetworkCapabilities.hasCapability(capability: Int) = hasCapability(capability)

inline fun ConnectivityManager.unregisterCallback(callback:ConnectivityManager.NetworkCallback)  {

    unregisterNetworkCallback(callback)
}
