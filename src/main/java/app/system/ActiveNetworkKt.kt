/*
 * Exposes the active network via an inline ConnectivityManager extension.
 */
package app.system

import android.net.ConnectivityManager
import android.net.Network

inline fun ConnectivityManager.getActiveNetwork() :Network? = getActiveNetwork()
