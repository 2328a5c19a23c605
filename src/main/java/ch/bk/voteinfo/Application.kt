/*
 * Sets up app-wide services once at process start: it stores the singleton, then configures crash
 * reporting, loads the native library, sets up analytics and AppInsights, and sizes the file
 * cache. The same instance serves as the ServiceGateway that supplies the HTTP client and JSON
 * URLs.
 */
package ch.bk.voteinfo

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import app.analytics.Analytics
import app.appinsights.AppInsights
import app.insights.AppInsightsOptions
import app.intercept.ChainInterceptor
import app.tracking.Tracker
import app.tracking.TrackingConfig
import app.votes.viewmodel.ServiceGateway
import ch.ubique.libs.net.CachedFileLoader
import java.net.MalformedURLException
import kotlin.math.min
import org.acra.ACRA
import org.acra.ReportDialog
import org.acra.ReportingInteractionMode

class Application : android.app.Application(), ServiceGateway {

    object AppContextHolder {
        val appContext: Context get() = instance!!.applicationContext
    }

    override fun onCreate() {
        super.onCreate()
        // Must come first, because AppContextHolder.appContext throws NullPointerException while
        // instance is still null.
        instance = this

        // Crash reports: an uncaught exception asks the user in ReportDialog, Send posts the report to the backend.
        val acraConfig = ACRA.getNewDefaultConfig(this)
        acraConfig.setFormUri(Backend.url("v1/crash"))
        acraConfig.setReportDialogClass(ReportDialog::class.java)
        acraConfig.setResDialogText(R.string.titleWithAppName) // DIALOG mode refuses a config without a dialog text
        acraConfig.setMode(ReportingInteractionMode.DIALOG)
        ACRA.init(this, acraConfig)

        // Throws UnsatisfiedLinkError if the library cannot be loaded, which aborts startup.
        System.loadLibrary("voteinfo_shared")

        // Don't create analytics Tracker when running with Monkey.
        val isRunningWithTestMonkey = ActivityManager.isUserAMonkey()
        if (!isRunningWithTestMonkey) {
            try {
                val trackingConfig = TrackingConfig.of(this)
                // The tracker is built while holding the lock on trackingConfig.
                val tracker = synchronized(trackingConfig) { Tracker(trackingConfig) }

                tracker.setCustomDimension(1, "Platform", "Android")
                tracker.setCustomDimension(2, "OS version", android.os.Build.VERSION.RELEASE)
                tracker.setCustomDimension(
                    3,
                    "App version",
                    "2.3.0",
                )

                Analytics.tracker = tracker
            } catch (e: MalformedURLException) {
                // A malformed tracking URL is only logged, so Analytics.tracker is not assigned
                // here and startup continues.
                e.printStackTrace()
            }
        }

        // Initialise the AppInsights SDK
        AppInsights.init(applicationContext, AppInsightsOptions())

        // Configuring the cache-directory and the cache max size for CachedFileLoader.
        val cacheDirectory = cacheDir
        CachedFileLoader.setCacheDirectory(cacheDirectory)
        // The cap is the smaller of 64 MiB and half the free space not already used by the cache.
        // For example, 100 MiB usable with 20 MiB used gives (100-20)/2 = 40 MiB.
        CachedFileLoader.setMaxCacheSize(
            min(
                64L * 1024 * 1024,
                (cacheDirectory.usableSpace - CachedFileLoader.getCacheUsedSize()) / 2,
            ),
        )
    }

    override fun getHttpClient(): ChainInterceptor {
        // Fails if the application has not been created yet
        AppContextHolder.appContext
        return ChainInterceptor()
    }

    /**
     * For example, vorlageId "123" with jsonType "details" resolves Backend.url("v5/123/details").
     */
    override fun fetchJson(vorlageId: String, jsonType: String) =
        Backend.url("v5/$vorlageId/$jsonType")

    companion object {
        var instance: Application? = null
            private set

        @JvmStatic
        fun getAppContext(): Context = AppContextHolder.appContext
    }
}
