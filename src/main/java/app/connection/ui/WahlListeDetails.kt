package app.connection.ui

import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString
import renlalin.WahlKandidierender

/**
 * Wahl-Liste mit Namen, Listennummer, Kandidierenden und Verbindungen.
 *
 * @property[listNumber] Listennummer.
 * @property[name] Name der Liste.
 * @property[renlalin] Kandidaten der Liste.
 * @property[listenVerbindungen] Listen, die mit dieser Liste verbunden sind.
 * @property[unterlistenVerbindungen] Unterlisten, die mit dieser Liste verbunden sind.
 */
data class WahlListeDetails(
    val listNumber: List<LocalizedString>,
    val name: List<LocalizedString>,
    val renlalin: List<WahlKandidierender>,
    val listenVerbindungen: List<WahlListe>,
    val unterlistenVerbindungen: List<WahlListe>,
)
