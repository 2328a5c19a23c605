package app.screen.base

/**
 * State of a screen's load; a pull to refresh asks the server past every cache (Cache-Control: no-cache).
 */
enum class LoadState {
    LOADING,
    PULL_TO_REFRESH,
    SEARCHING,
    RESULT,
    ERROR,
    NO_RESULT,
    NO_SEARCH_RESULT,
    NO_VORLAGE,
    GEMEINDEN_NOT_AVAILABLE;

    fun noCache(): Boolean = this == PULL_TO_REFRESH

    fun isNoCache(): Boolean = noCache()

    val isRefreshing: Boolean get() = noCache()
}
