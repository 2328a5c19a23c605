package app.insights

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.appinsights.AppInsights
import ch.bk.voteinfo.StandInBackendRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UsageEventUploadTest {
    @get:Rule
    val backend = StandInBackendRule()

    @Test
    fun appOpenAndUsageEventsReachTheBackendAfterTheAppGoesToTheBackground() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The device is online: its network is validated (what the upload's network constraint waits for)
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        // What the platform does at the app's start: the manifest's startup provider sets up WorkManager and the process lifecycle
        Robolectric.setupContentProvider(InitializationProvider::class.java, "ch.bk.voteinfo.androidx-startup")
        // What the app does at its start (ch.bk.voteinfo.Application, not in the build yet)
        AppInsights.init(app, AppInsightsOptions())

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val events = File(app.cacheDir, "app-insights/events.json")
        waitUntil { events.exists() && events.readText().contains("appOpen") && events.readText().contains("appUsage") }

        activity.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        waitUntil { backend.posts("/v1/event").isNotEmpty() }

        val batch = backend.posts("/v1/event").single()
        assertTrue(batch, batch.contains("\"appId\":\"YOUR_APP_ID\""))
        assertTrue(batch, batch.contains("\"key\":\"appOpen\"") && batch.contains("\"key\":\"appUsage\""))
        assertTrue(batch, batch.contains("\"os\":\"Android\""))
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
