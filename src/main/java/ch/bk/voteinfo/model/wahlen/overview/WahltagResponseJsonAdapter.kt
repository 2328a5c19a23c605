/*
 * Reads and writes a WahltagResponse as a JSON object with a string "wahltag" and an array
 * "wahlen". Because WahltagResponse is annotated with JsonClass, Moshi looks up this adapter by
 * name for that type, including when the overview adapter's list adapter reads each element. Keys
 * may come in any order when reading, and unknown keys are skipped. Writing emits both keys in a
 * fixed order.
 */
package ch.bk.voteinfo.model.wahlen.overview

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] that maps [WahltagResponse] objects to and from JSON.
 */
internal class WahltagResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WahltagResponse>() {
  /**
   * Positions 0 and 1 of these names correspond to the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("wahltag", "wahlen")

  /**
   * The "wahltag" argument labels the message if Moshi cannot supply a String adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "wahltag")

  private val listOfWahlResponseAdapter: JsonAdapter<List<WahlResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WahlResponse::class.java),
      emptySet(), "wahlen")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("WahltagResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): WahltagResponse {
    // Both locals start as null, so after the loop null means the key never appeared; an explicit
    // JSON null has already been rejected by unexpectedNull.
    var wahltag: String? = null
    var wahlen: List<WahlResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->  {
          val wahltagValue = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("wahltag", "wahltag", reader)
          wahltag = wahltagValue
        }
        1 ->  {
          val wahlenValue = listOfWahlResponseAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("wahlen", "wahlen", reader)
          wahlen = wahlenValue
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The error for a missing key names wahltag before wahlen, so when both are absent only
    // wahltag is reported.
    return WahltagResponse(
        wahltag = wahltag ?: throw Util.missingProperty("wahltag", "wahltag", reader),
        wahlen = wahlen ?: throw Util.missingProperty("wahlen", "wahlen", reader)
        )
  }

  /**
   * A null value throws instead of writing JSON null; wrapping this adapter with nullSafe() makes
   * it write null.
   */
  override fun toJson(writer: JsonWriter, value_: WahltagResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wahltag")
    stringAdapter.toJson(writer, value_.wahltag)
    writer.name("wahlen")
    listOfWahlResponseAdapter.toJson(writer, value_.wahlen)
    writer.endObject()
  }
}
