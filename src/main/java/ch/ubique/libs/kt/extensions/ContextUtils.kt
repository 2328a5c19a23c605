@file:JvmName("ContextUtils")

package ch.ubique.libs.kt.extensions

import android.content.Context
import android.content.res.Configuration

/**
 * Whether the context's configuration uses the night (dark) UI mode.
 */
fun Context.isInDarkMode(): Boolean =
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
