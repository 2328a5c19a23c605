/*
 * Checks the canton catalogue loaded from the assets, its area count and names resolved in the app
 * language.
 */
package repository

import ch.bk.voteinfo.AppTestRunner
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AppTestRunner::class)
class CantonCatalogueTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun cantonsAndSwitzerlandByNumberNamedInTheAppLanguage() {
        // Built from the asset manager; area 0 is looked up alongside the cantons.
        val catalogue = CantonRepository.getInstance(context.assets)
        assertEquals(26, catalogue.areas.size)
        assertEquals("Bern", catalogue.getAreaInformation(2).getAreaName(context))
        assertEquals("Schweiz", catalogue.getAreaInformation(0).getAreaName(context))
    }

    /**
     * The fr qualifier makes Robolectric resolve resources in French, so the name follows the
     * resource language.
     */
    @Test
    @Config(qualifiers = "fr")
    fun namesFollowTheLanguage() {
        assertEquals("Berne", CantonRepository.getInstance(context.assets).getAreaInformation(2).getAreaName(context))
    }
}
