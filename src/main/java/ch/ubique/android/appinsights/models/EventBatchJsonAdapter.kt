/*
 * Reads and writes EventBatch as a JSON object with appId and events. The string goes through
 * Moshi's String adapter, and the list goes through the List<Event> adapter, which handles each
 * element with the Event adapter.
 */
package ch.ubique.android.appinsights.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class EventBatchJsonAdapter(moshi: Moshi) : JsonAdapter<EventBatch>() {
  /**
   * selectName returns a name's index in this list, and the when branches in fromJson depend on
   * that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appId", "events")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "appId")

  private val eventsAdapter: JsonAdapter<List<Event>> =
      moshi.adapter<List<Event>>(Types.newParameterizedType(List::class.java,
      Event::class.java), emptySet(), "events")

  public override fun fromJson(reader: JsonReader): EventBatch {
    var appId: String? = null
    var events: List<Event>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here, while a repeated name simply overwrites the earlier
        // value.
        0 -> appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "appId",
            reader)

        1 -> events = eventsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("events", "events",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent names are only detected after the whole object has been consumed.
    return EventBatch(
        appId = appId ?: throw Util.missingProperty("appId", "appId", reader),
        events = events ?: throw Util.missingProperty("events", "events", reader)
    )
  }

  /**
   * Writes both names on every call, appId first.
   */
  public override fun toJson(writer: JsonWriter, value_: EventBatch?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appId")
    stringAdapter.toJson(writer, value_.appId)
    writer.name("events")
    eventsAdapter.toJson(writer, value_.events)
    writer.endObject()
  }

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("EventBatch").append(')') }
}
