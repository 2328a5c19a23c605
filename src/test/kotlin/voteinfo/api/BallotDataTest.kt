/*
 * Tests of the Retrofit-based ballot and archive controllers, run against the backend rule's data
 * with the app's own HTTP client. Each call runs in runBlocking since the service methods suspend.
 */
package voteinfo.api

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.votes.viewmodel.ServiceGateway
import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.Application
import ch.bk.voteinfo.Backend
import ch.bk.voteinfo.StandInBackendRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.HttpException

/**
 * The ballot and archive services, each built from the spec the app gives it (the controllers' FACTORY keeps the first
 * one per process, so each test builds its own against its own stand-in backend).
 */
@RunWith(AppTestRunner::class)
class BallotDataTest {
    @get:Rule
    val backend = StandInBackendRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Base URL v5/ for the ballot services; the cast fails unless the application implements
     * ServiceGateway.
     */
    private fun spec() = VorlagenServiceSpec(app, Backend.url("v5/"), (app as ServiceGateway).getHttpClient())

    @Test
    fun allBallotsLoadByRegionSwitzerlandFirst() = runBlocking {
        val vorlagen = VorlagenServiceController(spec()).meineVorlagen(false)
        // Region 0 is expected to be Switzerland.
        val schweiz = vorlagen.regionen[0]
        assertEquals("Schweiz", schweiz.geoLevelname)
        assertTrue(schweiz.isSwitzerlandVorlage)
        assertEquals(listOf(1004, 1005), schweiz.abstimmtage[0].vorlagenGruppen.flatMap { it.vorlagen }.map { it.vorlagenId })
    }

    @Test
    fun resultOfABallotWithItsAreasAnd404WhileThereIsNoResultYet() = runBlocking {
        val service = VorlagenServiceController2(spec()).service
        val result = service.getVorlageResult(null, "1001")
        assertEquals(26, result.kantone.gebiete.size)
        assertEquals("Zürich", result.kantone.gebiete[0].geoLevelname)
        assertEquals(2, result.kantone.gebiete[0].bezirke.gebiete.size)

        // Retrofit throws HttpException for a non-2xx answer; runCatching keeps it so its code can
        // be checked.
        val noResultYet = runCatching { service.getVorlageResult("no-cache", "1003") }.exceptionOrNull()
        assertEquals(404, (noResultYet as HttpException).code())
    }

    @Test
    fun explanationChaptersInTheLanguagePickedInTheSettings() = runBlocking {
        // commit writes synchronously, so the language is stored before the explanation is
        // localized.
        app.getSharedPreferences("language", Context.MODE_PRIVATE).edit().putString("languageCode", "fr").commit()
        val explanation = VorlagenServiceController(spec()).getErlaeuterungForVorlage(1001).getLocalizedErlauterungenResponse(app)
        assertEquals("Initiative populaire «Plus d'arbres dans les villes»", explanation.vorlagenTitle)
        assertEquals("En bref", explanation.kapitel[0].text)
    }

    @Test
    fun archiveSearchFindsTheMatchingBallotsOfAnArea() = runBlocking {
        // The archive spec takes the bare backend URL, without the v5/ path.
        val archive = ArchiveServiceController(ArchiveServiceSpec(app, Backend.url(), app.getHttpClient()))
        val found = archive.getArchivVorlagen(false, "Velo", 0, 0)
        assertEquals(listOf(9802), found.regionen.flatMap { it.abstimmtage }.flatMap { it.vorlagenGruppen }.flatMap { it.vorlagen }.map { it.vorlagenId })

        val overview = archive.archivOverview(false, null, null)
        assertTrue(overview.isGemeindenAvailable)
        // Level 1 marks a canton area, so at least one canton must have summary data.
        assertTrue(overview.gebiete.any { it.geoLevelNummer == 1 && it.metaData.isNotEmpty() })
    }
}
