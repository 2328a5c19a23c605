package app.parteien

import ch.bk.voteinfo.model.wahlen.overview.ParteiMetadatenResponse
import ch.bk.voteinfo.model.wahlen.result.ParteiPercentageResult
import ch.bk.voteinfo.model.wahlen.result.ParteiResultatResponse

/**
 * The seat results of the parties that have metadata (name, colour), each with its share of [kAnzahlSitze], the
 * highest seat count (projection included) of any party, as the length of its bar.
 */
fun createParteiResultate(
    kAnzahlSitze: Int,
    parteiResultate: List<ParteiResultatResponse>,
    parteienStateValue: List<ParteiMetadatenResponse>,
): List<ParteiPercentageResult> = parteiResultate.mapNotNull { resultat ->
    parteienStateValue.find { it.id == resultat.parteiId }?.let { partei ->
        val hochrechnung = resultat.hochrechnungAnzahlSitze ?: 0
        ParteiPercentageResult(
            parteiId = partei.id,
            parteiName = partei.name,
            farbe = partei.farbe,
            anzahlSitze = resultat.anzahlSitze,
            vorherigeAnzahlSitze = resultat.vorherigeAnzahlSitze,
            sitzDifferenz = resultat.sitzDifferenz,
            hochrechnungAnzahlSitze = hochrechnung,
            percentage = if (kAnzahlSitze > 0) (resultat.anzahlSitze + hochrechnung).toFloat() / kAnzahlSitze else 0f,
        )
    }
}
