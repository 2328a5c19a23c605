package app.viewmodel

/**
 * A [CreationExtras] whose values are copied from other extras.
 */
public class MutableCreationExtras : CreationExtras {

    /**
     * Creates [MutableCreationExtras] from [initialExtras].
     */
    public constructor(initialExtras: CreationExtras) {
        values.putAll(initialExtras.values)
    }

    /**
     * Creates an empty [MutableCreationExtras].
     */
    public constructor() : this(CreationExtras.Empty)
}
