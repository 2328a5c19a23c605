/*
 * Provides string helpers for a 64-bit hash, uppercasing the first character, URL encoding,
 * stripping accents, MD5 via HashUtil, looking up an enum by name with a fallback, and a
 * non-null-or-empty check.
 */
package ch.ubique.libs.kt.extensions

import ch.ubique.libs.utils.HashUtil
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern

/**
 * Uses the same multiplier-31 fold as String.hashCode but in a Long, so it overflows much later;
 * "ab" gives 31*97+98 = 3105.
 */
fun String.longHashCode(): Long = fold(0L) { hash, char -> (31 * hash) + char.toLong() }

/**
 * Uppercases the first character using the given locale.
 */
fun String.capitalize(locale: Locale = Locale.ROOT): String {
    return if (isNotEmpty()) {
        // Char.uppercase returns a String, so a character such as ß can lengthen the result to
        // "SS".
        this[0].uppercase(locale) + substring(1)
    } else {
        this
    }
}

fun String.urlEncode(): String {
    // URLEncoder uses form encoding, which turns spaces into +, while a literal plus is already
    // encoded as %2B, so only spaces become %20.
    return URLEncoder.encode(this, StandardCharsets.UTF_8.name()).replace("+", "%20")
}

fun String.unaccent(): String {
    // NFD splits a letter such as é into e plus a combining mark, and the pattern then deletes
    // those marks.
    val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
    val normalizedString = Normalizer.normalize(this, Normalizer.Form.NFD)
    return pattern.matcher(normalizedString).replaceAll("")
}

fun String.md5Bytes(): ByteArray = HashUtil.md5b(this.toByteArray())
fun String.md5(): String = HashUtil.md5(this.toByteArray())

inline fun <reified E : Enum<E>> String.toEnum(
    ignoreCase: Boolean = false,
    fallback: E
): E {
    return enumValues<E>().firstOrNull { it.name.equals(this, ignoreCase) } ?: fallback
}

inline fun <reified E : Enum<E>> String?.toEnumNullable(
    ignoreCase: Boolean = false,
    fallback: E
): E {
    // A null receiver skips the lookup and returns the fallback.
    return this?.let { enumValues<E>().firstOrNull { it.name.equals(this, ignoreCase) } } ?: fallback
}

fun CharSequence?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()
