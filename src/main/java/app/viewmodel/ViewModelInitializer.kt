package app.viewmodel

import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

/**
 * Used by [ViewModelFactory] to create a ViewModel of given [viewModelClass]
 * from [CreationExtras].
 */

public class ViewModelInitializer<T : ViewModel>
/**
 * Creates a ViewModelInitializer to set [initializer] for given [viewModelClass]
 * @param viewModelClass target ViewModel's class
 * @param initializer ViewModel's initializer that returns its instance
 */
public constructor(
    public val viewModelClass: KClass<T>,
    public val initializer: CreationExtras.() -> T,
)
