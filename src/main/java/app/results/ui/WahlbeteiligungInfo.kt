/*
 * Chooses the turnout pair to show: overall figures when isAllSelected holds, otherwise those of
 * the first selected canton; returns null if data or either percentage is missing.
 */
package app.results.ui

import app.election.results.WahlResultFilter

internal class WahlbeteiligungInfo : suspend (WahlResultData?, WahlResultFilter) -> Wahlbeteiligung? {
    override suspend fun invoke(data: WahlResultData?, state: WahlResultFilter): Wahlbeteiligung? {
        val rohdaten = data ?: return null
        val (prozent, letzteProzent) = if (!state.isAllSelected()) {
            // Only the first selected canton is used; if no kantonResultat matches it, both values
            // are null and the result is null.
            val geoLevelnummer = state.selectedCantonGeoLevelNumbers.firstOrNull()
            val d = rohdaten.kantonResultate.find { it.geoLevelNummer == geoLevelnummer }
            d?.stimmbeteiligungInProzent to d?.letzteStimmbeteiligungInProzent
        } else {
            rohdaten.stimmbeteiligungInProzent to rohdaten.letzteStimmbeteiligungInProzent
        }
        return if (prozent != null && letzteProzent != null) {
            Wahlbeteiligung(prozent, letzteProzent)
        } else {
            null
        }
    }
}
