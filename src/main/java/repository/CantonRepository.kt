package repository

import android.content.res.AssetManager
import app.ui2.AssetLoader
import ch.bk.voteinfo.kantone.AreaInformation
import ch.bk.voteinfo.kantone.PoliticalEntities
import com.google.gson.Gson

/**
 * The catalogue of the cantons and of Switzerland (assets/kantone.json, a PoliticalEntities).
 */
class CantonRepository(assets: AssetManager) {
    companion object {
        private val holder = AssetLoader<CantonRepository, AssetManager>(::CantonRepository)
        fun getInstance(assets: AssetManager) = holder.get(assets)
    }

    private val entities: PoliticalEntities =
        assets.open("kantone.json").reader().use { Gson().fromJson(it, PoliticalEntities::class.java) }

    /** The cantons, in a new list the caller may change. */
    val areas: ArrayList<AreaInformation> get() = entities.cantons

    /** The canton with this number; 0 is Switzerland. */
    fun getAreaInformation(geoLevelNummer: Int): AreaInformation =
        if (geoLevelNummer == 0) entities.schweiz else entities.cantons.first { it.geoLevelnummer == geoLevelNummer }
}
