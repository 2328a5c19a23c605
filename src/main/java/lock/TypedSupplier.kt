/*
 * Internal named zero-argument function type supplying a value of T.
 */
package lock

internal interface TypedSupplier<T> : () -> T
