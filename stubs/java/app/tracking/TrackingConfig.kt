// Stand-in for the screen-analytics SDK the app reports to (its tracking server can't be had here): the configuration
// a Tracker is built from. Only the members the app calls.
package app.tracking

import android.content.Context
import java.net.MalformedURLException

class TrackingConfig private constructor(val siteName: String) {
    companion object {
        @JvmStatic
        @Throws(MalformedURLException::class)
        fun of(context: Context): TrackingConfig = TrackingConfig(context.packageName)
    }
}
