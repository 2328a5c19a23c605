/*
 * Groups events under one app ID; toString places each event's own text between start and end
 * markers and numbers the events from 1.
 */
package ch.ubique.android.appinsights.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class EventBatch(
  val appId: String,
  val events: List<Event>
) {
    override fun toString(): String {
        val eventsString = StringBuilder()
        events.forEachIndexed { index, event ->
            eventsString.apply {
                append("# ${index + 1}\n")
                append("$event\n")
            }
        }
        return "--- Batch start ---\n" +
                "App ID: $appId\n" +
                "Events:\n$eventsString" +
                "--- Batch end ---"
    }
}
