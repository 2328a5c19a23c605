/*
 * Turns process foreground and background transitions into tracking calls and uploads. On start it
 * reports accumulated app usage, counts an app open after a long enough background gap and reports
 * a stored upload error once; on stop it records the stop time and foreground duration in
 * preferences and enqueues a one-time batch upload that waits for a network connection. Both
 * callbacks share state only through the AppInsightsImpl preferences.
 */
package app.insights

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import ch.ubique.android.appinsights.models.Event
import ch.ubique.android.appinsights.worker.EventBatchUploadWorker
import sampling.BackdatingMode

internal class AppLifecycleObserver(private val impl: AppInsightsImpl) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        val now = System.currentTimeMillis()
        // The previous stop time is read before the start time is written so the gap check below
        // measures how long the app was in the background.
        val lastAppStop = impl.preferences.getLastAppStop()
        impl.preferences.setLastAppStart(now)

        val appOpenCount = impl.preferences.getAppOpenCount()
        val foregroundDuration = impl.preferences.getForegroundDuration()
        // Sends the counters collected so far as a weekly backdated, accumulated appUsage event;
        // the accumulated path clears them when it produces dates.
        impl.trackEvent(
            Event(
                key = "appUsage",
                intFields = mapOf(
                    "foregroundDuration" to foregroundDuration,
                    "appOpenCount" to appOpenCount.toLong()
                )
            ),
            backdatingMode = BackdatingMode.WEEKLY,
            accumulate = true
        )

        // A new app open is only counted after the app was in the background long enough
        if (now - lastAppStop > AppInsightsImpl.BACKDATE_WINDOW_MILLIS) {
            // With the 900000 ms window, returning after 10 minutes counts no open, after 20
            // minutes it does.
            impl.trackEvent(Event(key = "appOpen"))
            impl.preferences.incrementAppOpenCount()
        }

        // Report the last stored upload error once
        val lastErrorCode = impl.preferences.getLastErrorCode()
        val lastErrorTimestamp = impl.preferences.getLastErrorTimestamp()
        if (lastErrorCode != null && lastErrorTimestamp != null) {
            impl.trackEvent(
                Event(
                    timestamp = lastErrorTimestamp,
                    key = "uploadError",
                    stringFields = mapOf("errorCode" to lastErrorCode)
                )
            )
            // Clearing both values right after tracking makes each stored error reported only
            // once.
            impl.preferences.setLastErrorCode(null)
            impl.preferences.setLastErrorTimestamp(null)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        val now = System.currentTimeMillis()
        impl.preferences.setLastAppStop(now)
        impl.preferences.trackForegroundDuration()

        val workManager = impl.workManager
        val appId = impl.options.appId
        val baseUrl = impl.options.baseUrl

        // Each stop enqueues a new request; the worker gets the app id and base URL as input and
        // runs only with a connected network.
        workManager.enqueue(
            listOf(
                OneTimeWorkRequestBuilder<EventBatchUploadWorker>()
                    .setInputData(
                        workDataOf(
                            "ARG_APP_ID" to appId,
                            "ARG_BASE_URL" to baseUrl,
                            "ARG_PENDING_BATCHES" to false
                        )
                    )
                    .setConstraints(
                        Constraints(
                            requiredNetworkType = NetworkType.CONNECTED,
                        )
                    )
                    .build()
            )
        )
    }
}
