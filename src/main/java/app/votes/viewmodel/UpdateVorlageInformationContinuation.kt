/*
 * Fetches the Erlaeuterung for one Vorlage, stores its geoLevelnummer and localized chapters on
 * VorlagenDetailViewModel, then sets RESULT. Any Exception sets ERROR, and no loading state is set
 * beforehand.
 */
package app.votes.viewmodel

import app.screen.base.LoadState

internal suspend fun VorlagenDetailViewModel.updateVorlageInformation(vorlageId: Long) {
    try {
        val api = repository
        val erlauterungen = api.getErlaeuterungForVorlage(vorlageId)
        geoLevelNummer = erlauterungen.geoLevelnummer
        mutableKapitel.value = erlauterungen.getLocalizedErlauterungenResponse(getApplication()).kapitel
        mutableLoadingState.value = LoadState.RESULT
    } catch (e: Exception) {
        mutableLoadingState.value = LoadState.ERROR
        e.printStackTrace()
    }
}
