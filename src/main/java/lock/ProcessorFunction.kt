/*
 * Internal named function type mapping a P argument to an R result.
 */
package lock

internal interface ProcessorFunction<P, R> : (P) -> R
