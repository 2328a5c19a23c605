/*
 * Internal named zero-argument function type that produces a T.
 */
package lock

internal interface TypedProvider<T> : () -> T
