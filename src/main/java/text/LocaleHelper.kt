/*
 * Converts a Compose LocaleList into a platform LocaleList in the same order, then either wraps it
 * in a LocaleSpan or sets it as a paint's text locales.
 */
package text

import android.os.LocaleList as PlatformLocaleList
import android.text.style.LocaleSpan
import androidx.compose.ui.text.intl.AndroidLocale
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.platform.AndroidTextPaint

/**
 * Helper object to apply a [LocaleList] as a [LocaleSpan] or as the text locales of a paint.
 */
internal object LocaleHelper {

    fun toLocaleSpan(localeList: LocaleList): Any {
        // Each platformLocale is cast to AndroidLocale, so a locale of any other type throws
        // ClassCastException.
        val platformLocaleList = PlatformLocaleList(
            *localeList.map { locale ->
                (locale.platformLocale as AndroidLocale).javaLocale
            }.toTypedArray()
        )
        return LocaleSpan(platformLocaleList)
    }

    fun applyTextLocales(paint: AndroidTextPaint, localeList: LocaleList) {
        val platformLocaleList = PlatformLocaleList(
            *localeList.map { locale ->
                (locale.platformLocale as AndroidLocale).javaLocale
            }.toTypedArray()
        )
        paint.setTextLocales(platformLocaleList)
    }
}
