/*
 * Keeps the user's favourite cantons as a JSON list of AreaInformation in the private preferences
 * file "AreaInformationKantonFavorite", under the key "AreaInformationKantone". Reading parses
 * that list and then swaps each entry for the record CantonRepository returns for its
 * geoLevelnummer, so only the stored numbers and their order carry over. The companion functions
 * and the many read aliases all lead to the same holder and to loadFavoriteKantone.
 */
package ch.bk.voteinfo.favoriten

import android.content.Context
import android.content.SharedPreferences
import ch.bk.voteinfo.kantone.AreaInformation
import ch.ubique.libs.gson.Gson
import ch.ubique.libs.gson.reflect.TypeToken
import repository.CantonRepository
import app.ui2.AssetLoader

class KantonFavoritenStorage(val context: Context) {
    companion object {
        private val holder = KantonFavoritesHolder(::KantonFavoritenStorage)
        @JvmStatic
        fun get(context: Context) = holder.get(context)

        // Other names callers use for the same storage
        @JvmStatic
        fun getInstance(context: Context) = get(context)
        @JvmStatic
        fun create(context: Context) = get(context)
    }

    private object AreaInformationListTypeToken :
        TypeToken<List<AreaInformation>>()

    class KantonFavoritesHolder(initalizer: (Context) -> KantonFavoritenStorage) :
        AssetLoader<KantonFavoritenStorage, Context>(initalizer)

    /**
     * This is a getter, so the preferences are fetched from the context on every access.
     */
    val preferences: SharedPreferences
        get() = context.getSharedPreferences("AreaInformationKantonFavorite", Context.MODE_PRIVATE)
    val sharedPreferences get() = preferences

    /**
     * Numbering matches the municipality storage: 0 maps to 0 and the first favourite to 1. A
     * canton that is not among the favourites throws.
     */
    fun getFavoritePosition(geoLevelNummer: Int): Int {
        // ID 0 liegt immer auf Position 0, Favoriten beginnen bei Position 1
        if (geoLevelNummer == 0) return 0
        loadFavoriteKantone().let { favs ->
            for (i in favs.indices) {
                if (favs[i].geoLevelnummer == geoLevelNummer) {
                    return i + 1
                }
            }
        }
        throw IllegalArgumentException("Method should never be called before checking if Kanton is in Favorite list")
    }

    // Other names callers use for the favourite cantons
    val favoriten get() = loadFavoriteKantone()
    fun favorites() = loadFavoriteKantone()
    fun kantone() = loadFavoriteKantone()
    fun favoriteAreas() = loadFavoriteKantone()
    fun getAreas() = loadFavoriteKantone()

    fun loadFavoriteKantone(): MutableList<AreaInformation> {
        val jsonData = preferences.getString("AreaInformationKantone", null)
        if (jsonData == null || jsonData.isEmpty()) return ArrayList()

        val result: MutableList<AreaInformation> =
            Gson().fromJson(jsonData, AreaInformationListTypeToken.type)

        val repo = CantonRepository.getInstance(context.assets)
        // Entries are replaced in place, so the list keeps the stored order. For example, a stored
        // entry with geoLevelnummer 1 becomes the repository's current record for 1.
        for (i in result.indices) {

            val position = result[i].geoLevelnummer
            val areaInfo = repo.getAreaInformation(position)

            result[i] = areaInfo
        }
        return result;
    }
}
