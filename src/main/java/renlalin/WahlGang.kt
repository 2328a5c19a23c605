package renlalin

import app.connection.ui.WahlListe
import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString

/** One election round of a chapter: its title, the party lists, the candidates and the day. */
data class WahlGang(
    val titel: List<LocalizedString>,
    val listen: List<WahlListe>,
    val renlalin: List<WahlKandidierender>,
    val wahltag: String,
)
