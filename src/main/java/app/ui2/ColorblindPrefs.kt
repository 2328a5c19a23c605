/*
 * Reads an accessibility flag, a language code and a favorites flag, each from its own private
 * SharedPreferences file and each with a default when nothing is stored. The favorites check may
 * also write to its file before it reads.
 */
package app.ui2

import android.content.Context
import ch.bk.voteinfo.R
import ch.bk.voteinfo.favoriten.KantonFavoritenStorage

/**
 * Helpers for stored user preferences
 */
object ColorblindPrefs {

    @JvmStatic
    fun isColorBlindMode(context: Context): Boolean {
        return context.getSharedPreferences("accessibility", Context.MODE_PRIVATE)
            .getBoolean("farbenBlinde", false)
    }

    @JvmStatic
    fun getLanguageCode(context: Context): String {
        // The resource default applies both when the key is missing and when the stored string is
        // null.
        return context.getSharedPreferences("language", Context.MODE_PRIVATE)
            .getString("languageCode", context.getString(R.string.default_language))
            ?: context.getString(R.string.default_language)
    }

    /**
     * Whether favorites were never added; the flag is cleared once any favorites exist
     */
    @JvmStatic
    fun isNeverAddedFavorites(context: Context): Boolean {
        // Stored favorites only ever set the flag to false and nothing here sets it back to true,
        // so once favorites have existed the result stays false even if they are later removed.
        if (KantonFavoritenStorage.get(context).loadFavoriteKantone().size > 0) {
            context.getSharedPreferences("favorites", Context.MODE_PRIVATE)
                .edit().putBoolean("neverAddedFavorites", false).apply()
        }
        // The read follows apply(), which updates the in-memory preferences at once, so a false
        // just written is already seen.
        val pref = context.getSharedPreferences("favorites", Context.MODE_PRIVATE)
        return pref.getBoolean("neverAddedFavorites", true)
    }

}
