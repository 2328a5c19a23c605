/*
 * Holds one analytics event: a key, a millisecond timestamp that defaults to creation time, string
 * tags and four typed field maps; toString renders it as tab-indented text for logs.
 */
package ch.ubique.android.appinsights.models

import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
public data class Event(
    val timestamp: Long = System.currentTimeMillis(),
    val key: String,
    val tags: Map<String, String> = emptyMap(),
    val stringFields: Map<String, String> = emptyMap(),
    val intFields: Map<String, Long> = emptyMap(),
    val doubleFields: Map<String, Double> = emptyMap(),
    val booleanFields: Map<String, Boolean> = emptyMap()
) {
    override fun toString(): String {
        // Map plus keeps the right-hand value on a shared key, so a name in both stringFields and
        // intFields (say a to x and a to 1) prints only as a: 1.
        val tval = stringFields + intFields + doubleFields + booleanFields
        val fields = tval.map { "${it.key}: ${it.value}" }
        val tagList = tags.map { "${it.key}: ${it.value}" }
        val tagsString = StringBuilder().apply {
            val instant = Instant.ofEpochMilli(timestamp)
            append("\tKey: $key - Date: $instant\n")
            if (tagList.isNotEmpty())
                append("\tTags:\n\t\t" + tagList.joinToString("\n\t\t") + "\n")
            if (fields.isNotEmpty())
                append("\tFields:\n\t\t" + fields.joinToString("\n\t\t") + "\n")
        }.toString()
        return tagsString
    }
}
