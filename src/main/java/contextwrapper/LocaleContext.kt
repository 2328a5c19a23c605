@file:JvmName("LocaleContext")

package contextwrapper

import android.content.Context
import android.content.res.Configuration
import app.ui2.ColorblindPrefs
import java.util.Locale

/**
 * This context in the language the user chose in the settings.
 */
fun Context.wrapContext(): Context {
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(Locale(ColorblindPrefs.getLanguageCode(this)))
    return createConfigurationContext(configuration)
}
