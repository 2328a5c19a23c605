/*
 * Appends a string to the builder only when it is non-null.
 */
package ch.ubique.libs.kt.extensions

fun StringBuilder.appendNonNull(value: String?) {
    value?.let { append(it) }
}
