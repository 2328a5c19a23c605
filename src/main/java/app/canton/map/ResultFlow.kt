/*
 * Wraps an election-results flow and maps each emitted resource state into UI content, keeping
 * loading, stale and error states and rebuilding only successful data. A success with result type
 * KEINE becomes empty content. Otherwise every kanton is turned into a result row and put into
 * either a favourites list or an others list, based on the favourites loaded from the view model's
 * store. National-council elections produce party-based rows scaled by one shared seat maximum,
 * while other election types produce candidate-based rows. Collecting this flow collects the
 * upstream through an inner emitter that runs the transformation on every value.
 */
package app.canton.map

import android.app.Application

import app.parteien.createParteiResultate
import app.resource.ResourceState
import app.wahlresultate.KantonResult
import app.wahlresultate.KantonResultWithCandidates
import app.wahlresultate.ResultsContent

import ch.bk.voteinfo.model.wahlen.overview.WahlResultatTyp
import ch.bk.voteinfo.model.wahlen.overview.WahlTyp
import ch.bk.voteinfo.model.wahlen.result.WahlenResultatResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow wrapper that transforms the election results of [upstream] into
 * values for the UI, splitting the kantone into favourites and the others.
 */
class ResultFlow(
    /**
     * The election results, either loading, stale, an error or a success containing the data.
     */
    private val upstream: Flow<ResourceState<WahlenResultatResponse>>,
    private val viewModel: ResultsViewModel,
    private val application: Application,
) : Flow<ResourceState<ResultsContent>> {

    /**
     * Transform an emitted value into an actual result value that can be
     * displayed by the UI. Only a success carries data that is transformed.
     *
     * @param value The value emitted by the upstream flow.
     * @return The transformed value that will be used by the UI.
     */
    private fun transform(
        value: ResourceState<WahlenResultatResponse>,
    ): ResourceState<ResultsContent> {
        // Non-success states carry no data of the response type, so they are rebuilt field by
        // field with the new type parameter.
        return when (value) {
            is ResourceState.LoadingState -> ResourceState.LoadingState(value.forceLoad)
            is ResourceState.StaleState -> ResourceState.StaleState(value.throwable, value.retry)
            is ResourceState.ErrorState -> ResourceState.ErrorState(value.throwable)
            is ResourceState.SuccessState -> {
                ResourceState.SuccessState(
                    when (value.data.resultatTyp) {
                        // No results yet gives empty content without touching favourites or asset
                        // data.
                        WahlResultatTyp.KEINE -> ResultsContent.EmptyContent
                        WahlResultatTyp.ZWISCHEN,
                        WahlResultatTyp.END,
                        WahlResultatTyp.ZWISCHEN_WAHLGAENGEN,
                        -> {
                            // Favourites are read once per emission, so a change in the store
                            // shows up only when the upstream emits again.
                            val favourites = viewModel.favoriteStore.loadFavoriteKantone()
                            val assetData = viewModel.assetData

                            // The election type alone decides between the split (party) layout and
                            // the list (candidate) layout.
                            if (value.data.wahlTyp == WahlTyp.NATIONALRAT) {
                                val favouriteNrResultateKantone = mutableListOf<KantonResult>()
                                val normalNrResultateKantone = mutableListOf<KantonResult>()

                                // Highest seat count (including projection) of any party in any kanton
                                val maxParteiResponse = value.data.kantone.maxOfOrNull {
                                    // The seat count adds the projected seats, and a null
                                    // projection counts as 0. For example, 3 seats plus 2
                                    // projected gives 5. An empty party list or an empty kanton
                                    // list yields 0.
                                    it.parteien.maxOfOrNull { p ->
                                        p.anzahlSitze + (p.hochrechnungAnzahlSitze ?: 0)
                                    } ?: 0
                                } ?: 0

                                // Both lists keep the upstream order of the kantone, and each
                                // kanton lands in exactly one of them.
                                value.data.kantone.forEach { kantonWahlResultat ->
                                    val areaInfo = assetData.getAreaInformation(kantonWahlResultat.geoLevelNummer)

                                    // The display name and image id come from the asset data for
                                    // the kanton's level number, while the label is the server's
                                    // name.
                                    val kantonResult = KantonResult(
                                        id = kantonWahlResultat.geoLevelNummer,
                                        kantonslabel = kantonWahlResultat.geoLevelName,
                                        name = areaInfo.getAreaName(application),
                                        bitmapId = areaInfo.getImageIdentifier(application),
                                        sitzeTotal = kantonWahlResultat.sitzeTotal,
                                        resultatStatus = kantonWahlResultat.resultatStatus,
                                        parteien = createParteiResultate(
                                            kAnzahlSitze = maxParteiResponse,
                                            parteiResultate = kantonWahlResultat.parteien,
                                            parteienStateValue = viewModel.parteienState.value,
                                        ),
                                    )

                                    // Membership is tested against the area information object, so
                                    // it relies on that type's equality matching the stored
                                    // favourites.
                                    if (favourites.contains(areaInfo)) {
                                        favouriteNrResultateKantone.add(kantonResult)
                                    } else {
                                        normalNrResultateKantone.add(kantonResult)
                                    }
                                }

                                // Every kanton's party rows were built with the same maximum, so
                                // seat figures are measured against one common scale.
                                ResultsContent.SplitContent(
                                    favouritesKantone = favouriteNrResultateKantone,
                                    otherKantone = normalNrResultateKantone,
                                )
                            } else {
                                // Other election types keep the candidates, round status and
                                // next-round text instead of party seats, and no seat maximum is
                                // computed.
                                val favouritesKantone = mutableListOf<KantonResultWithCandidates>()
                                val otherKantone = mutableListOf<KantonResultWithCandidates>()

                                value.data.kantone.forEach { kantonWahlResultat ->
                                    val areaInfo = assetData.getAreaInformation(kantonWahlResultat.geoLevelNummer)

                                    val kantonResult = KantonResultWithCandidates(
                                        id = kantonWahlResultat.geoLevelNummer,
                                        kantonslabel = kantonWahlResultat.geoLevelName,
                                        name = areaInfo.getAreaName(application),
                                        bitmapId = areaInfo.getImageIdentifier(application),
                                        sitzeTotal = kantonWahlResultat.sitzeTotal,
                                        resultatStatus = kantonWahlResultat.resultatStatus,
                                        beziehungr = kantonWahlResultat.personen,
                                        wahlgangStatus = kantonWahlResultat.wahlgangStatus,
                                        nextWahlgangText = kantonWahlResultat.nextWahlgangText,
                                    )

                                    // Uses the same favourite split as the party branch.
                                    if (favourites.contains(areaInfo)) {
                                        favouritesKantone.add(kantonResult)
                                    } else {
                                        otherKantone.add(kantonResult)
                                    }
                                }

                                // List content is returned for candidate rows, in contrast to
                                // split content for party rows.
                                ResultsContent.ListContent(
                                    favouritesKantone = favouritesKantone,
                                    otherKantone = otherKantone,
                                )
                            }
                        }
                    },
                )
            }
        }
    }

    /**
     * Each collection starts a fresh collection of the upstream, and the transformation runs in
     * the collector's coroutine for every value.
     */
    override suspend fun collect(collector: FlowCollector<ResourceState<ResultsContent>>) {
        return upstream.collect(ResultEmitter(collector))
    }

    /**
     * Forwards each upstream value, transformed, to [collector].
     */
    private inner class ResultEmitter<T>(
        private val collector: FlowCollector<ResourceState<ResultsContent>>,
    ) : FlowCollector<T> {
        /**
         * The cast holds because the emitter is only created in collect, where the upstream fixes
         * T to the response resource state.
         */
        @Suppress("UNCHECKED_CAST")
        override suspend fun emit(value: T) {
            return collector.emit(
                transform(
                    value = value as ResourceState<WahlenResultatResponse>,
                ),
            )
        }
    }
}
