package app.remote

import androidx.test.core.app.ApplicationProvider
import app.intercept.ChainInterceptor
import ch.bk.voteinfo.AppTestRunner
import ch.bk.voteinfo.Backend
import ch.bk.voteinfo.StandInBackendRule
import ch.bk.voteinfo.model.wahlen.overview.WahlKantonResultat
import ch.bk.voteinfo.model.wahlen.overview.WahlResultatTyp
import ch.bk.voteinfo.model.wahlen.result.WahlgangStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class ElectionsDataTest {
    @get:Rule
    val backend = StandInBackendRule()

    // Built as the overview's view model builds it
    private fun repository() = WahlenRepository.create(
        WahlenRepositoryParams(ApplicationProvider.getApplicationContext(), Backend.url(), Backend.url("v5/"), ChainInterceptor())
    )

    @Test
    fun overviewLoadsLiveDataOrTheSamplePhasePickedInTheSettings() = runBlocking {
        // Live data: the first election of the first day has final results and five parties in the
        // metadata.
        val live = repository().loadOverview(null, false)
        assertEquals(WahlResultatTyp.END, live.wahltage[0].wahlen[0].resultatTyp)
        assertEquals(5, live.metadaten.parteien.size)

        // The interim sample phase: the election reports interim results, and canton 3 carries a
        // projection status.
        val sample = repository().loadOverview(WahlResultatTyp.ZWISCHEN, true)
        val wahl = sample.wahltage[0].wahlen[0]
        assertEquals(WahlResultatTyp.ZWISCHEN, wahl.resultatTyp)
        assertEquals(WahlKantonResultat.HOCHRECHNUNG, wahl.resultate!!.kantone.first { it.geoLevelNummer == 3 }.resultatStatus)
    }

    @Test
    fun resultOfOneElectionWithItsCantons() = runBlocking {
        // Election 501: 200 Swiss seats, 26 cantons, and the first canton's round finished.
        val result = repository().loadWahlenResult(null, false, 501)
        assertEquals(200, result.schweiz!!.anzahlSitze)
        assertEquals(26, result.kantone.size)
        assertEquals(WahlgangStatus.END, result.kantone[0].wahlgangStatus)
    }

    @Test
    fun informationOfOneElectionPerCanton() = runBlocking {
        val information = repository().loadInformation(null, false, 501)
        val zuerich = information.kantone[0]
        assertEquals("de", zuerich.wahlanleitung[0].langKey)
        // Information per canton: the first canton's guidance starts with the German entry, and
        // its first chapter has this title.
        assertEquals("Listen und Kandidierende", zuerich.renlalinKapitel[0].kapitelName[0].text)
    }
}
