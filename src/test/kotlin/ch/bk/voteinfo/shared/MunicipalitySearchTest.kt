/*
 * Checks the Gemeinde data behind GemeindeRepository: fragment search on its source, lookup of one
 * municipality by BFS number, and the repository's batch lookup. Both tests get the repository
 * through getInstance with the sandbox's application context.
 */
package ch.bk.voteinfo.shared

import ch.bk.voteinfo.AppTestRunner
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import repository.GemeindeRepository

// android.app.Application and the explicit library load stand for ch.bk.voteinfo.Application until it is in the build.
@RunWith(AppTestRunner::class)
class MunicipalitySearchTest {
    private val context: Context = ApplicationProvider.getApplicationContext()


    @Test
    fun searchFindsGemeindenByNameFragmentIgnoringCaseExceptTheFilteredOnes() {
        val database = GemeindeRepository.getInstance(context).source
        // The natives are bound in the sandbox's class loader, where the app's classes live.
        assertNotSame(ClassLoader.getSystemClassLoader(), database.javaClass.classLoader)

        // Upper-case "WIL" still matches names containing "wil" in any case, and the four names
        // are compared in the order search returns them.
        assertEquals(listOf("Rapperswil-Jona", "Seewil", "Wädenswil", "Wil (SG)"), database.search("WIL", ArrayList()).map { it.name })
        // Passing the Gemeinde numbered 293 in the second argument drops it from the matches, so
        // the same fragment yields three BFS numbers instead of four.
        assertEquals(listOf(3340, 9001, 3427), database.search("wil", arrayListOf(database.gemeinde(293))).map { it.bfsNumber })
        assertEquals(listOf("Zürich"), database.search("ZÜR", ArrayList()).map { it.name })
        assertEquals(emptyList<Int>(), database.search("xyz", ArrayList()).map { it.bfsNumber })
    }

    @Test
    fun gemeindenByBfsNumberKeepTheOrderOfTheNumbersAndLeaveUnknownOnesOut() {
        val repository = GemeindeRepository.getInstance(context)
        val bern = repository.source.gemeinde(351)!!
        assertEquals(listOf("Bern", 246, 2), listOf(bern.name, bern.bezirkId, bern.cantonId))
        // An unknown number gives null rather than an exception.
        assertNull(repository.source.gemeinde(99999))
        // The unknown 99999 is skipped without error, and 261 and 351 come back in the order they
        // were asked for.
        assertEquals(listOf(261, 351), repository.gemeindenByIds(arrayListOf(261, 99999, 351)).map { it.bfsNumber })
    }
}
