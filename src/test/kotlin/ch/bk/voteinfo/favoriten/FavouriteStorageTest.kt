package ch.bk.voteinfo.favoriten

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import ch.ubique.libs.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import repository.CantonRepository

// android.app.Application and the explicit library load stand for ch.bk.voteinfo.Application until it is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FavouriteStorageTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun loadLibrary() = System.loadLibrary("voteinfo_shared")

    @Test
    fun favouritesComeBackInTheirOrderAsCantonsAndGemeindenOfTheCatalogues() {
        val gemeinden = GemeindeFavoritenStorage.get(context)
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
