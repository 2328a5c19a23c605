/*
 * Internal named function type that takes P and returns R.
 */
package lock

internal interface ProcessorCallback<P, R> : (P) -> R
