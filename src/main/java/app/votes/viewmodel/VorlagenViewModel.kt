package app.votes.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import ch.bk.voteinfo.favoriten.GemeindeFavoritenStorage
import ch.bk.voteinfo.favoriten.KantonFavoritenStorage
import ch.bk.voteinfo.kantone.AreaInformation
import ch.bk.voteinfo.model.vorlagenResponse.AbstimmTage
import ch.bk.voteinfo.model.vorlagenResponse.Region
import ch.bk.voteinfo.model.vorlagenResponse.VorlagenGruppen
import ch.bk.voteinfo.model.wahlen.overview.WahlGruppe
import ch.bk.voteinfo.model.wahlen.overview.WahlKantonResultat
import ch.bk.voteinfo.model.wahlen.overview.WahlResultatTyp
import ch.bk.voteinfo.model.wahlen.overview.WahlState
import ch.bk.voteinfo.model.wahlen.overview.WahlenOverviewResponse
import ch.bk.voteinfo.model.wahlen.overview.WeitererWahlgangResponse
import ch.bk.voteinfo.shared.map.WahlenRegionData
import ch.bk.voteinfo.view.HalfDonutView
import app.picture.PictureRenderException
import app.screen.base.LoadState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn

class VorlagenViewModel(application: Application) : AndroidViewModel(application) {

    private val kantonFavoriten: GemeindeFavoritenStorage = GemeindeFavoritenStorage.create(application)

    private val wahlFavoriten: KantonFavoritenStorage = KantonFavoritenStorage.create(application)

    private val vorlagenMutable: MutableLiveData<LoadState> = MutableLiveData()
    private val wahlenMutable: MutableLiveData<LoadState> = MutableLiveData()
    private val abstimmMutable: MutableLiveData<LoadState> = MutableLiveData()
    private val detailMutable: MutableLiveData<LoadState> = MutableLiveData<LoadState>()

    val vorlagen: LiveData<LoadState> = vorlagenMutable
    val wahlen: LiveData<LoadState> = wahlenMutable

    val abstimm: LiveData<LoadState>
        get() = abstimmMutable

    val detail: LiveData<LoadState>
        get() = detailMutable

    val vorlageSelection = MutableStateFlow<List<VorlagenGruppen>?>(null)
    val wahlSelection = MutableStateFlow<List<VorlagenGruppen>?>(null)

    val vorlageGruppen = combine(vorlageSelection, wahlSelection) { abstimmungenList, wahlenList ->
        val joined = mutableListOf<VorlagenGruppen>()

        abstimmungenList?.let {
            joined.addAll(abstimmungenList)
        }

        wahlenList?.let {
            joined.addAll(wahlenList)
        }

        joined.toList()
    }.flowOn(Dispatchers.IO)

    val wahlSelectionFlow = MutableStateFlow<WahlenOverviewResponse?>(null)
    val filterEnabled = MutableStateFlow(true)

    val wahlGruppen = combine(wahlSelectionFlow, filterEnabled) { wahlen, onlyFavorites ->
        val wahlGruppen = mutableListOf<WahlGruppe>()

        wahlen?.let {
            for (wahlGruppe in wahlen.wahltage) {
                val wahlgang = mutableListOf<WahlState>()
                for (wahl in wahlGruppe.wahlen) {
                    when (wahl.resultatTyp) {
                        WahlResultatTyp.KEINE -> {
                            wahlgang.add(
                                WahlState.Before(
                                    wahl.wahlId,
                                    wahl.wahlTyp,
                                    wahl.wahltag
                                )
                            )
                        }

                        WahlResultatTyp.ZWISCHEN, WahlResultatTyp.ZWISCHEN_WAHLGAENGEN -> {
                            val wahlData: MutableList<WahlState> = mutableListOf()
                            val favoritenNummer: Collection<AreaInformation> = if (onlyFavorites) {
                                wahlFavoriten.current()
                            } else {
                                listOf()
                            }
                            // Wenn es eine andere Selektion (z.B. auf Kanton) gibt, dann reduzieren wir auf die gewählten Nummern
                            val weitereWahlGaengeReduced: List<WeitererWahlgangResponse> = run {
                                if (favoritenNummer.isNotEmpty()) {
                                    wahl.weitereWahlgaenge.filter {
                                        favoritenNummer.any { knoten -> knoten.geoLevelnummer == it.geoLevelNummer }
                                    }
                                } else {
                                    wahl.weitereWahlgaenge
                                }
                            }

                            val wahlResultate = wahl.resultate
                            val splittedRegion = LinkedHashMap<Int, WahlenRegionData>()
                            wahlResultate?.kantone?.forEach { resultatKantone ->
                                val hasReachedNotStopped = resultatKantone.resultatStatus != WahlKantonResultat.KEINE
                                val hasReachedHochrechnung = resultatKantone.resultatStatus == WahlKantonResultat.HOCHRECHNUNG
                                val hasWeitereWahlgaenge = wahl.weitereWahlgaenge.any { it.geoLevelNummer == resultatKantone.geoLevelNummer }

                                val data = WahlenRegionData(
                                    hasNotStopped = hasReachedNotStopped,
                                    hasHochrechnung = hasReachedHochrechnung,
                                    hasWeiterWahlgang = hasWeitereWahlgaenge,
                                )

                                splittedRegion[resultatKantone.geoLevelNummer] = data
                            }

                            wahlData.add(
                                WahlState.During(
                                    wahl.wahlId,
                                    wahl.wahlTyp,
                                    wahl.wahltag,
                                    wahlResultate?.anzahlVergebeneSitze ?: 0,
                                    wahlResultate?.anzahlSitze ?: 0,
                                    weitereWahlGaengeReduced.isNotEmpty(),
                                    regionsFinished = splittedRegion
                                )
                            )


                            weitereWahlGaengeReduced.forEachIndexed { index, weiterWahlgang ->
                                wahlData.add(
                                    WahlState.WeitererWahlgang(
                                        wahl.wahlId,
                                        wahl.wahltag,
                                        weiterWahlgang.geoLevelNummer,
                                        weiterWahlgang.text,
                                        index == weitereWahlGaengeReduced.size - 1
                                    )
                                )
                            }

                            wahlgang.addAll(wahlData)
                        }

                        WahlResultatTyp.END -> {
                            val parteienBase = wahlen.metadaten.parteien
                            val parteienResult = wahl.resultate?.parteienProzent

                            val slices = mutableListOf<HalfDonutView.Slice>()
                            parteienResult?.forEach { v ->
                                val parteiMetaData = parteienBase.firstOrNull { it.id == v.parteiId }
                                parteiMetaData?.let {
                                    val anteil = v.sitzAnteilInProzent / 100f
                                    slices.add(
                                        HalfDonutView.Slice(
                                            it.farbe,
                                            anteil
                                        )
                                    )
                                }
                            }

                            wahlgang.addAll(
                                listOf(
                                    WahlState.After(
                                        wahl.wahlId,
                                        wahl.wahlTyp,
                                        wahl.wahltag,
                                        wahl.resultate?.anzahlSitze ?: 0,
                                        slices
                                    )
                                )
                            )
                        }

                        else -> {
                            throw PictureRenderException()
                        }
                    }
                }

                wahlGruppen.add(
                    WahlGruppe(
                        0,
                        wahlGruppe.wahltag,
                        wahlgang
                    )
                )
            }
        }

        wahlGruppen.toList()
    }.flowOn(Dispatchers.IO)

    private val kantonSelection = MutableStateFlow<String?>(null)
    val kantonSelectionFlow: StateFlow<String?> = kantonSelection.asStateFlow()


    val wahlenAndVorlagen = combine(
        wahlGruppen,
        vorlageGruppen,
    ) { wahl, vorlage -> Pair(wahl, vorlage) }

    private val selectedAbstimmTage = MutableStateFlow<List<AbstimmTage>>(listOf())

    val wahlenAndAbstimmTage = combine(
        wahlGruppen,
        selectedAbstimmTage,
    ) { wahlen, abstimm -> Pair(wahlen, abstimm) }

    val abstimmTageLive: MutableLiveData<List<AbstimmTage>> = MutableLiveData()
    val regionsLive: MutableLiveData<List<Region>> = MutableLiveData()
    val alleWahlenAndVorlagen = combine(
        wahlGruppen,
        regionsLive.asFlow()
    ) { wahl, regionen -> Pair(wahl, regionen) }

    val regionStatusLive = MutableLiveData<HashMap<Int, Int>>()


    private val vorlagenRepository by lazy {
    }

    private val wahlenRepository by lazy {
    }

    private val favoritenRepository by lazy {
    }
}
