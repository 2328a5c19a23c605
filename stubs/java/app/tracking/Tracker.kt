// Stand-in for the screen-analytics SDK's tracker: sends nothing, keeps what it is given (custom dimensions,
// screens, events, searches) so that the app's reporting can be seen.
package app.tracking

class Tracker(val config: TrackingConfig) {
    val customDimensions = mutableMapOf<Int, Pair<String, String>>()
    val screens = mutableListOf<String>()
    val events = mutableListOf<List<Any?>>()
    val searches = mutableListOf<String>()

    fun setCustomDimension(id: Int, name: String, value: String) {
        customDimensions[id] = name to value
    }

    fun trackScreen(path: String) {
        screens += path
    }

    fun trackEvent(category: String, action: String, name: String?, value: Long?) {
        events += listOf(category, action, name, value)
    }

    fun trackSearch(searchTerm: String) {
        searches += searchTerm
    }
}
