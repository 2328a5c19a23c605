/*
 * Turns the overview data into a flat list of recycler items and hands it to the base adapter
 * through replaceAll. Elections take precedence: when any election group is present, only
 * elections are listed, each group under a date header, and the voting days are ignored. Otherwise
 * each voting day becomes a date row with spacers and one block per Vorlage group. Empty input
 * clears the list.
 */
package app.vote.overview

import app.listener.VorlageClickListener
import android.content.Context
import app.ui2.TextFormatter
import app.vote.items.DateItem
import app.vote.items.HeaderItem
import app.vote.items.SpacerItem
import app.vote.items.StichfrageGemeindeHeaderItem
import app.vote.items.StichfrageHeaderItem
import app.vote.items.StichfrageVorlageItem
import app.vote.items.VorlageGeoItem
import app.vote.items.VorlageItem
import ch.bk.voteinfo.model.vorlagenResponse.AbstimmTage
import ch.bk.voteinfo.model.vorlagenResponse.GeoLevelType
import ch.bk.voteinfo.model.wahlen.overview.WahlGruppe
import ch.bk.voteinfo.model.wahlen.overview.WahlState
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicRecyclerViewAdapter

/**
 * Adapter that lists elections grouped by date, or otherwise the votes grouped by voting day.
 */
class VorlagenAdapter(
    context: Context,
    private val vorlageClickListener: VorlageClickListener,
    private val wahlClickListener: WahlClickListener,
) : BasicRecyclerViewAdapter(context) {

    fun updateItems(wahlgruppen: List<WahlGruppe>?, abstimmtage: List<AbstimmTage>) {
        val items = mutableListOf<BasicItem>()

        // An empty list is still passed so that rows from an earlier update are removed.
        if (wahlgruppen.isNullOrEmpty() && abstimmtage.isEmpty()) {
            replaceAll(items)
            return
        }

        if (!wahlgruppen.isNullOrEmpty()) {
            val wahlgruppenItems = wahlgruppen.flatMap { wahlgruppe ->
                buildList {
                    add(HeaderItem(TextFormatter.formatHeadlineDate(context, wahlgruppe.wahltag)))
                    wahlgruppe.wahlStates.forEach {
                        // The when is used as a value, so every WahlState subtype needs a branch
                        // here; adding a subtype means adding its item.
                        add(
                            when (it) {
                                is WahlState.Before -> ElectionTypeItem(
                                    it.wahlId,
                                    it.wahlTyp,
                                    it.wahltag,
                                    wahlClickListener,
                                )
                                is WahlState.After -> WahlResultItem(
                                    it.wahlId,
                                    it.wahlTyp,
                                    it.wahltag,
                                    it.totalSeatCount,
                                    it.seatCounts,
                                    wahlClickListener,
                                )
                                is WahlState.During -> ElectionMapItem(
                                    it.wahlId,
                                    it.wahlTyp,
                                    it.wahltag,
                                    it.countedSeats,
                                    it.totalSeats,
                                    it.hasWeitereWahlgaenge,
                                    it.mapData,
                                    wahlClickListener,
                                )
                                is WahlState.WeitererWahlgang -> CantonItem(
                                    it.wahlId,
                                    it.wahltag,
                                    it.geoLevelNumber,
                                    it.subtitle,
                                    it.isLastEntry,
                                    wahlClickListener,
                                )
                            }
                        )
                    }
                }
            }
            items.addAll(wahlgruppenItems)
        } else {
            abstimmtage.forEach {

                // Each voting day starts with a date row and two spacers before its groups.
                items.add(DateItem(it.abstimmtag, -1, -1))
                items.add(SpacerItem())
                items.add(SpacerItem())

                val vorlagenItems = it.vorlagenGruppen.flatMap { gruppe ->
                    buildList {
                        // A group with several Vorlagen is a Stichfrage block: a header built from
                        // the first Vorlage and the group title, then one row per Vorlage. Every
                        // group needs at least one Vorlage, since index 0 is read in both
                        // branches.
                        if (gruppe.vorlagen.size > 1) { // stichfragen
                            if (GeoLevelType.GEMEINDE != gruppe.geoLevelType) {
                                add(StichfrageHeaderItem(
                                    gruppe.vorlagen[0],
                                    gruppe.gruppenTitel,
                                    vorlageClickListener,
                                ))
                            } else {
                                // Communal headers are built without a click listener.
                                add(StichfrageGemeindeHeaderItem(
                                    gruppe.vorlagen[0],
                                    gruppe.gruppenTitel,
                                ))
                            }

                            // The flag is true for every row but the last; with 3 Vorlagen it is
                            // true, true, false.
                            gruppe.vorlagen.forEachIndexed { index, vorlage ->
                                add(StichfrageVorlageItem(
                                    vorlage,
                                    vorlageClickListener,
                                    index != gruppe.vorlagen.size - 1
                                ))
                            }
                        } else {
                            // The same level split as for the header applies: communal groups get
                            // the geo variant.
                            if (GeoLevelType.GEMEINDE != gruppe.geoLevelType) {
                                add(VorlageItem(gruppe.vorlagen[0], vorlageClickListener))
                            } else {
                                add(
                                    VorlageGeoItem(gruppe.vorlagen[0], vorlageClickListener),
                                )
                            }
                        }

                        // A spacer closes each group, so the last group of a day also ends with
                        // one.
                        add(SpacerItem())
                    }
                }
                items.addAll(vorlagenItems)
            }
        }

        replaceAll(items)
    }
}
