/*
 * Factory contract for LockedStorage caches, values and functions, plus guarded and callback
 * values. Each value- or function-creating method receives the compute lambda it is built from.
 * createValueWithCallbacks instead takes a ValueSource, a recursion handler and a listener.
 */
package lock

public interface SpecFactory {
    public fun createCache(): LockedStorage.Cache

    public fun createValue(compute: () -> Any?): LockedStorage.Value

    public fun createKeyCache(): LockedStorage.KeyCache

    public fun createGuardedValue(compute: () -> Any?): GuardedValue

    public fun createFunction(compute: (Any?) -> Any?): LockedStorage.CachedFunction

    public fun createNullableValue(compute: () -> Any?): LockedStorage.NullableValue

    public fun createValueWithCallbacks(
        source: ValueSource,
        onRecursion: (Any?) -> Any?,
        listener: ValueListener
    ): CallbackValue

    public fun createNullableFunction(compute: (Any?) -> Any?): LockedStorage.NullableCachedFunction
}
