// Stand-in for the screen-analytics SDK's request builder (see Tracker.kt): a search event is handed to the tracker.
package app.tracking

class TrackingBuilder {
    class SearchBuilder(val builder: TrackingBuilder) {
        var searchTerm: String = ""

        fun send(tracker: Tracker?) {
            tracker?.trackSearch(searchTerm)
        }
    }
}
