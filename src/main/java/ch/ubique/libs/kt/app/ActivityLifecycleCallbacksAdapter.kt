/*
 * Implements every activity lifecycle callback as an empty method, so a subclass overrides only
 * the callbacks it needs when registered with the application. The MainThread annotation marks
 * these as main-thread calls.
 */
package ch.ubique.libs.kt.app

import android.app.Application
import android.os.Bundle
import androidx.annotation.MainThread

@Suppress("unused") // Public API
@MainThread
open class ActivityLifecycleCallbacksAdapter : Application.ActivityLifecycleCallbacks {
	override fun onActivityCreated(activity: android.app.Activity, savedInstanceState: Bundle?) {}
	override fun onActivityDestroyed(activity: android.app.Activity) {}
	override fun onActivityPaused(activity: android.app.Activity) {}
	override fun onActivityResumed(activity: android.app.Activity) {}
	override fun onActivitySaveInstanceState(activity: android.app.Activity, outState: Bundle) {}
	override fun onActivityStarted(activity: android.app.Activity) {}
	override fun onActivityStopped(activity: android.app.Activity) {}
}
