/*
 * Checks that the two favourite storages give back what was written. Municipality numbers saved
 * through GemeindeFavoritenStorage come back as named municipalities in the saved order, with or
 * without a canton filter. Canton entries written as JSON under the preference key come back as
 * areas in the written order. The canton part writes the preference directly instead of calling a
 * save method, so it depends on the key name and on the Gson form of the catalogue's area objects.
 */
package ch.bk.voteinfo.favoriten

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import ch.bk.voteinfo.AppTestRunner
import ch.ubique.libs.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import repository.CantonRepository

@RunWith(AppTestRunner::class)
class FavouriteStorageTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun favouritesComeBackInTheirOrderAsCantonsAndGemeindenOfTheCatalogues() {
        val gemeinden = GemeindeFavoritenStorage.get(context)
        // The catalogue has no entry for 9999, so four saved numbers give three names.
        gemeinden.saveFavoriteIds(arrayListOf(351, 53, 9999, 243))
        // unknown numbers are left out; the canton filter keeps the order
        assertEquals(listOf("Bern", "Bülach", "Dietikon"), gemeinden.loadFavoriteGemeinden().map { it.name })
        assertEquals(listOf("Bülach", "Dietikon"), gemeinden.loadFavoriteGemeindenByCanton(1).map { it.name })

        // the editor stores whole cantons; they come back from the catalogue by their number
        val catalogue = CantonRepository.getInstance(context.assets)
        val kantone = KantonFavoritenStorage.get(context)
        kantone.preferences.edit()
            .putString("AreaInformationKantone", Gson().toJson(listOf(catalogue.getAreaInformation(25), catalogue.getAreaInformation(2))))
            .commit()
        assertEquals(listOf("Genf", "Bern"), kantone.loadFavoriteKantone().map { it.getAreaName(context) })
    }
}
