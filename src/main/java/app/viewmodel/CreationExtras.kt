package app.viewmodel

import java.util.LinkedHashMap

/**
 * Extras passed to a [ViewModelFactory] to create a ViewModel.
 */
public abstract class CreationExtras internal constructor() {
    public val values: LinkedHashMap<Any?, Any?> = LinkedHashMap()

    /**
     * An empty [CreationExtras]. It doesn't contain any values.
     */
    public object Empty : CreationExtras()
}
