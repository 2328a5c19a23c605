/*
 * Builds a ViewModel by finding the first initializer whose viewModelClass equals the requested
 * class's KClass and running it on the given extras. It throws IllegalArgumentException if no
 * initializer matches or the result cannot be cast to T.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.W_2

/**
 * Creates ViewModels with the provided [initializers].
 */
public class ViewModelFactory
public constructor(
    vararg initializers: ViewModelInitializer<*>,
) : W_2 {
    public val initializers: Array<out ViewModelInitializer<*>> = initializers

    public override fun <T : ViewModel> b(
        modelClass: Class<T>,
        extras: MutableCreationExtras,
    ): T {
        val kClass = modelClass.kotlin
        return initializers.find { it.viewModelClass == kClass }?.let { it.initializer(extras) } as? T
            ?: throw IllegalArgumentException(
                "No initializer set for given class ${kClass.qualifiedName}",
            )
    }

}
