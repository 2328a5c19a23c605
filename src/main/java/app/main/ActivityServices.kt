package app.main

import android.app.Activity
import androidx.core.content.pm.PackageInfoCompat

/**
 * What the message view model needs to know of the running app: its version name and version code.
 */
class ActivityServices(activity: Activity) {
    private val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
    val appVersion: String = packageInfo.versionName ?: ""
    val versionCode: Int = PackageInfoCompat.getLongVersionCode(packageInfo).toInt()
}
