/*
 * Declares one contract for objects that report their size as an Int.
 */
package app.metrics

interface Sized {
    fun size(): Int
}
