package app.insights

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.startup.InitializationProvider
import app.appinsights.AppInsights
import ch.bk.voteinfo.StandInBackendRule
import ch.bk.voteinfo.waitUntil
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

// A sandbox of its own, as a new process: the process-wide state of the usage events (their storage, WorkManager, the
// process lifecycle) must not be left from app starts of other test classes. Robolectric keys sandboxes by their
// instrumentation, so a package name with no classes keys this one. The app's Application (whose native library loads
// once per JVM) is replaced by its usage-events part.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, instrumentedPackages = ["usage.events.sandbox"])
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
        // The start: the manifest's providers (WorkManager, process lifecycle), then what the Application does
        Robolectric.setupContentProvider(InitializationProvider::class.java, "ch.bk.voteinfo.androidx-startup")
        AppInsights.init(app, AppInsightsOptions())

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val events = File(app.cacheDir, "app-insights/events.json")
        waitUntil { events.exists() && events.readText().let { it.contains("\"key\":\"appOpen\"") && it.contains("\"key\":\"appUsage\"") } }

        activity.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        waitUntil { backend.posts("/v1/event").isNotEmpty() }

        val batch = backend.posts("/v1/event").single()
        assertTrue(batch, batch.contains("\"appId\":\"YOUR_APP_ID\""))
        assertTrue(batch, batch.contains("\"key\":\"appOpen\"") && batch.contains("\"key\":\"appUsage\""))
        assertTrue(batch, batch.contains("\"os\":\"Android\""))
    }
}
