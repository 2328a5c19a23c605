package app.votes.viewmodel

import app.screen.base.LoadState

internal suspend fun InformationViewModel.updateVorlageInformation(vorlageId: Long) {
    try {
        val api = repository.value
        val erlauterungen = api.erlaeuterungForVorlage(vorlageId)
        geoLevelNummer = erlauterungen.geoLevelnummer
        mutableKapitel.value = erlauterungen.getLocalizedErlauterungenResponse(currentLanguage()).kapitel
        mutableLoadingState.value = LoadState.RESULT
    } catch (e: Exception) {
        mutableLoadingState.value = LoadState.ERROR
        e.printStackTrace()
    }
}
