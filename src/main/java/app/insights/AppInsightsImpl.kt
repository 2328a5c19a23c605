/*
 * Records analytics events for the app, either adding them straight to the event storage or first
 * expanding them through BackdateCalculator into one copy per backdated timestamp. trackEvent is
 * the single entry point: it checks the backdating mode against the active user period, adds
 * device tags and runs the work on a shared IO coroutine scope, with at most one running job per
 * event key. The last tracked time per key is kept in the preference store, which both bounds the
 * backdating interval and decides whether an event is the first of its key.
 */
package app.insights

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.WorkManager
import backdating.BackdateCalculator
import ch.ubique.android.appinsights.models.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sampling.BackdatingMode
import storage.EventStorage
import storage.AppInsightsPrefs as PreferenceStore
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max
import kotlin.time.Duration.Companion.minutes

internal class AppInsightsImpl(context: Context, val options: AppInsightsOptions) {

    companion object {
        val OS_VERSION: String = "Android-${android.os.Build.VERSION.SDK_INT}"

        // Minimum time in the background before returning to the app counts as a new app open
        val BACKDATE_WINDOW_MILLIS: Long = 15.minutes.inWholeMilliseconds
    }

    private val enabled: Boolean = true
    /**
     * SupervisorJob keeps one failing tracking coroutine from cancelling the scope and with it the
     * jobs of other event keys.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    internal val workManager: WorkManager = WorkManager.getInstance(context)
    internal val preferences: PreferenceStore = PreferenceStore(context)
    internal val eventBatcher: EventStorage = EventStorage.getInstance(context)

    /**
     * Maps an event key to its running tracking job; a concurrent map because trackEvent writes
     * from the caller's thread while finished jobs remove themselves on IO threads.
     */
    private val pendingJobs: MutableMap<String, Job> = ConcurrentHashMap()

    init {
        // Registering here ties app start and stop callbacks to this instance, so the observer
        // reads preferences, options and WorkManager through it.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver(this))

        // Storage initialisation runs asynchronously, so the constructor does not block on it.
        scope.launch {
            withContext(Dispatchers.IO) {
                eventBatcher.init()
            }
        }
    }

    /**
     * Returns the later of the key's last saved event time and UTC midnight activeUserTimePeriod
     * days ago; with a period of 30 and no saved time (0), the result is the start of the UTC day
     * 30 days back, so backdating never reaches further than that window.
     */
    private fun getClampedTime(key: String): ZonedDateTime {
        val lastEventTime = preferences.getLastEventTime(key)

        return Instant.ofEpochMilli(
            max(
                lastEventTime,
                ZonedDateTime.now(ZoneOffset.UTC)
                    .minusDays(options.activeUserTimePeriod.toLong())
                    .truncatedTo(ChronoUnit.DAYS)
                    .toInstant()
                    .toEpochMilli()
            )
        ).atZone(ZoneOffset.UTC)
    }

    private suspend fun trackEventWithBackdating(
        event: Event,
        backdatingMode: BackdatingMode,
        forceUpload: Boolean
    ) {
        // [now] is used to calculate the lower bound of the backdate interval
        val now = getClampedTime(event.key)

        // No previous event being tracked
        val firstEvent = preferences.getLastEventTime(event.key) == 0L

        val dates = BackdateCalculator.calculate(
            from = Instant.ofEpochMilli(event.timestamp).atZone(ZoneOffset.UTC),
            backdatingMode = backdatingMode,
            now = now,
            firstEvent = firstEvent
        )

        // Skip uploading multiple backdating events when forcing an event flush
        // and only track the initial event
        if (!firstEvent || !forceUpload) {
            // Events are stored unless this is the key's first event and an upload is forced; in
            // that case nothing is added, yet the last date is still saved below, so later calls
            // are no longer treated as first.
            eventBatcher.addEvents(dates.map { event.copy(timestamp = it) })
        }

        // Saving the newest backdated date raises the lower bound that getClampedTime gives the
        // next call for this key; an empty result leaves the stored time unchanged.
        val backdatedDate = dates.lastOrNull()
        if (backdatedDate != null) preferences.saveLastEventTime(backdatedDate, event.key)
    }

    private suspend fun trackEventWithBackdatingAccumulated(
        event: Event,
        backdatingMode: BackdatingMode,
        forceUpload: Boolean
    ) {
        // [now] is used to calculate the lower bound of the backdate interval
        val now = getClampedTime(event.key)

        // firstEvent is passed as false here even when no time is stored yet, unlike the
        // non-accumulated path.
        val dates = BackdateCalculator.calculate(
            from = Instant.ofEpochMilli(event.timestamp).atZone(ZoneOffset.UTC),
            backdatingMode = backdatingMode,
            now = now,
            firstEvent = false
        )

        // Only the first date carries the accumulated counters; every later date gets zero
        // foregroundDuration and appOpenCount, so for three dates the totals are reported once and
        // two zero entries follow.
        val events = dates.mapIndexed { index, date ->
            if (index == 0) event.copy(timestamp = date)
            else event.copy(
                timestamp = date,
                intFields = mapOf("foregroundDuration" to 0L, "appOpenCount" to 0L)
            )
        }

        // Returning before the clear keeps the stored counters when no date is produced, so they
        // keep accumulating until a later call.
        if (events.isEmpty()) return

        // Clear app open count and foreground duration preferences
        preferences.clearAppOpenCount()
        preferences.clearForegroundDuration()

        // Skip uploading multiple backdating events when forcing an event flush
        // and only track the initial event
        if (preferences.getLastEventTime(event.key) != 0L || !forceUpload) {
            // The condition above reads the stored time before it is updated on the next line, so
            // it matches the first-event test of the non-accumulated path.
            eventBatcher.addEvents(events)
        }
        events.last().let { preferences.saveLastEventTime(it.timestamp, it.key) }
    }

    fun trackEvent(
        event: Event,
        backdatingMode: BackdatingMode = BackdatingMode.INSTANT,
        forceUpload: Boolean = false,
        accumulate: Boolean = false
    ) {
        // Rejects any mode whose interval in days is at least the active user period.
        if (options.activeUserTimePeriod <= backdatingMode.days) {
            throw IllegalArgumentException("Using a sample rate with higher interval than the active user time period can lead to backdating issues")
        }

        if (!enabled) return

        // A call for a key whose previous job is still active is dropped, not queued, so its event
        // is lost.
        if (pendingJobs[event.key]?.isActive == true) return

        pendingJobs[event.key] = scope.launch {
            // Device and version tags are added after the caller's tags, so on equal names these
            // values win.
            val tags = event.tags + mapOf(
                "os" to "Android",
                "osVersion" to OS_VERSION,
                "appVersion" to options.appVersion,
                "deviceType" to "${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}"
            )

            val event = event.copy(tags = tags)

            // INSTANT skips the calculator and stored times entirely; otherwise accumulate picks
            // which backdating path runs.
            if (backdatingMode == BackdatingMode.INSTANT) eventBatcher.addEvent(event)
            else if (accumulate) trackEventWithBackdatingAccumulated(
                event,
                backdatingMode,
                forceUpload
            )
            else trackEventWithBackdating(event, backdatingMode, forceUpload)

            // Removing the entry lets the next call for this key start a new job; the copied event
            // keeps the original key, so the right entry is removed.
            pendingJobs.remove(event.key)
        }
    }
}
