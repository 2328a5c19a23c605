package app.notifications

import android.content.Context
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.archive.ui.MultiCallback
import ch.bk.voteinfo.Application

/**
 * Asks for the permission to show notifications (API 33+) on behalf of a fragment; once it is granted, push
 * messages are switched on (MultiCallback.onPermissionResult) and [onGranted] runs.
 */
class PushPermissionHelper(fragment: Fragment, private val onGranted: Runnable) {
    private val launcher = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission(), MultiCallback(0, this))

    fun launch() = launcher.launch("android.permission.POST_NOTIFICATIONS")

    fun refresh() = onGranted.run()

    companion object {
        /** Onboarding is done, and every kind of push message is switched on. */
        @JvmStatic
        fun onPermissionGranted() {
            val context = Application.getAppContext()
            context.getSharedPreferences("prefOnbaording", Context.MODE_PRIVATE).edit().putBoolean("prefKeyOnbaordingDone", true).apply()
            context.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putBoolean("newVideo", true)
                .putBoolean("newAbstimmungsVorlagen", true).putBoolean("pushVoteReminder", true)
                .putBoolean("pushFirstResults", true).putBoolean("pushFinalResults", true).apply()
        }
    }
}
