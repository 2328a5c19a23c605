package app.connection.ui

import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString

/**
 * Kopfdaten einer Wahl-Liste.
 *
 * @property[id] Internes Identifikationsattribut.
 * @property[listNumber] Listennummer.
 * @property[listName] Name der Wahl-Liste.
 */
data class WahlListe(
    val id: Int,
    val listNumber: List<LocalizedString>,
    val listName: List<LocalizedString>,
)
