/*
 * Keeps the user's favourite municipalities as a JSON list of numbers in private shared
 * preferences, where the file and the key are both "AreaInformationGemeinde". The companion hands
 * out instances through a GemeindeFavoritesHolder built on this class's constructor, and every
 * alias there leads to that same holder. Each read parses the stored list afresh.
 * loadFavoriteGemeinden and the per-canton lookup turn the numbers into Gemeinde objects through
 * GemeindeRepository, and saveFavoriteIds replaces the whole list.
 */
package ch.bk.voteinfo.favoriten

import android.content.Context
import ch.bk.voteinfo.shared.gemeinden.Gemeinde
import ch.ubique.libs.gson.Gson
import ch.ubique.libs.gson.reflect.TypeToken
import repository.GemeindeRepository
import app.ui2.AssetLoader

class GemeindeFavoritenStorage(val context: Context) {
    companion object {
        private val holder = GemeindeFavoritesHolder(::GemeindeFavoritenStorage)
        @JvmStatic
        fun get(context: Context) = holder.get(context)

        // Other names callers use for the same storage
        @JvmField
        val loader = holder
        @JvmField
        val HOLDER = holder
        @JvmStatic
        fun getInstance(context: Context) = get(context)
        @JvmStatic
        fun create(context: Context) = get(context)
    }

    /**
     * A named subclass keeps the generic element type at runtime, which Gson needs to build a list
     * of Int.
     */
    private object IntegerListTypeToken : TypeToken<ArrayList<Int>>()

    class GemeindeFavoritesHolder(initalizer: (Context) -> GemeindeFavoritenStorage) :
        AssetLoader<GemeindeFavoritenStorage, Context>(initalizer) {
        fun load(context: Context) = get(context)
    }

    fun loadFavoriteIds(): ArrayList<Int> {
        val pref = context.getSharedPreferences("AreaInformationGemeinde", Context.MODE_PRIVATE)
        val jsonData = pref.getString("AreaInformationGemeinde", null)
        // No stored value, or an empty one, means there are no favourites.
        if (jsonData == null || jsonData.isEmpty()) return ArrayList()
        return Gson().fromJson(jsonData, IntegerListTypeToken.type)
    }

    fun loadFavoriteGemeinden(): ArrayList<Gemeinde> {
        val ids = loadFavoriteIds()
        return GemeindeRepository.getInstance(context).gemeindenByIds(ids)
    }

    fun loadFavoriten(kantonId: Int) = loadFavoriteGemeindenByCanton(kantonId)
    fun getFavoriten(kantonId: Int) = loadFavoriteGemeindenByCanton(kantonId)
    fun getGeoLevelnummern() = loadFavoriteIds()

    /**
     * Resolves all favourites, then keeps those whose cantonId equals kantonId, so a canton with
     * no favourites gives an empty list.
     */
    fun loadFavoriteGemeindenByCanton(kantonId: Int): ArrayList<Gemeinde> {
        val ids = loadFavoriteIds()
        return GemeindeRepository.getInstance(context).gemeindenByIds(ids)
            .filter { it.cantonId == kantonId }
            .toCollection(ArrayList())
    }

    /**
     * With stored ids [261, 351], 351 gives 2 and 261 gives 1. An id not in the list throws, so
     * callers must check membership first.
     */
    fun getFavoritePosition(gemeindeId: Int): Int {
        // ID 0 liegt immer auf Position 0, Favoriten beginnen bei Position 1
        if (gemeindeId == 0) return 0
        loadFavoriteIds().let { favs ->
            for (i in favs.indices) {
                if (favs[i] == gemeindeId) {
                    return i + 1
                }
            }
        }
        throw IllegalArgumentException("Method should never be called before checking if Gemeinde is in Favorite list")
    }

    fun saveFavoriteIds(favGemeinden: ArrayList<Int>) {
        val gemeindeJson = Gson().toJson(favGemeinden)
        val pref = context.getSharedPreferences("AreaInformationGemeinde", Context.MODE_PRIVATE)
        val edit = pref.edit()
        edit.putString("AreaInformationGemeinde", gemeindeJson)
        // apply updates the in-memory preferences at once and writes to disk in the background.
        edit.apply()
    }
}
