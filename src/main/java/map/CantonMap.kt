package map

import android.content.Context
import android.content.Intent
import android.provider.Settings

/**
 * Opens the system settings of the app's notifications, where the user grants or withdraws the permission.
 */
fun update(context: Context) {
    context.startActivity(
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
