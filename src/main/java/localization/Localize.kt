package localization

import android.content.Context
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString

/**
 * Text of the entry in the app's language (string app_locale), else the first entry's text.
 */
fun localize(context: Context, texts: List<LocalizedString>): String {
    val languageKey = context.getString(R.string.app_locale)
    return (texts.firstOrNull { it.langKey == languageKey } ?: texts.firstOrNull())?.text ?: ""
}
