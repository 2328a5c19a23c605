package app.votes.viewmodel

import app.remote.WahlenRepository
import ch.bk.voteinfo.model.vorlagenResponse.Region
import ch.bk.voteinfo.model.vorlagenResponse.Vorlagen
import ch.bk.voteinfo.model.wahlen.overview.WahlResultatTyp
import ch.bk.voteinfo.model.wahlen.overview.WahlenOverviewResponse
import voteinfo.api.VorlagenServiceController

/** All Vorlagen (vorlagen.json), past the caches when [noCache]. */
suspend fun MeineVorlagenCoroutine(repository: VorlagenServiceController, noCache: Boolean): Vorlagen =
    repository.meineVorlagen(noCache)

/** The elections overview, of the sample phase [resultatTyp] if one is picked. */
suspend fun WahlenOverviewCoroutine(resultatTyp: WahlResultatTyp?, repository: WahlenRepository, noCache: Boolean): WahlenOverviewResponse =
    repository.loadOverview(resultatTyp, noCache)

/** The region of the Gemeinde with BFS number [gemeindeNummer]. */
fun gemeindeFilter(gemeindeNummer: Int): (Region) -> Boolean = { it.geoLevelnummer == gemeindeNummer }

/** The region of the canton with number [kantonNummer]. */
fun kantonFunction(kantonNummer: Int): (Region) -> Boolean = { it.geoLevelnummer == kantonNummer }
