/*
 * Immutable snapshot of four network flags, compared by value as a data class.
 */
package app.constraints

data class NetworkState(
    val isConnected: Boolean,
    val isValidated: Boolean,
    val isMetered: Boolean,
    val isNotRoaming: Boolean
)
