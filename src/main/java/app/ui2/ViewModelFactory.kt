package app.ui2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.main.MessageViewModel

/**
 * For view model provider, that always creates a new view model
 */
abstract class ViewModelFactory<VM : ViewModel> : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    final override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only subclasses that are MessageViewModel.Factory work; anything else throws
        // ClassCastException here, whatever modelClass asks for.
        val factory = this as MessageViewModel.Factory
        return MessageViewModel(factory.appVersion, factory.versionCode) as T
    }

}
