package app.votes.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The settings screen's state that outlives the screen: whether changed push settings still wait to be saved.
 */
class SettingsViewModel : ViewModel() {
    @JvmField
    var dirty = false
}
