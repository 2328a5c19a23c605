package app.analytics

import app.tracking.Tracker
import events.TrackingEvent

/**
 * The app's screen analytics: reports screens and events to the tracker that the Application sets up.
 */
object Analytics {
    @JvmStatic
    var tracker: Tracker? = null

    @JvmStatic
    fun trackScreen(screenName: String) {
        tracker?.trackScreen(screenName)
    }

    @JvmStatic
    fun trackEvent(event: TrackingEvent) {
        tracker?.trackEvent(event.category, event.action, event.name, event.value)
    }
}
