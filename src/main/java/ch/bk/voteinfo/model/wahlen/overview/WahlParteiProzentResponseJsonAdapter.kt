/*
 * Converts between a JSON object and WahlParteiProzentResponse with one read loop: keys may come
 * in any order, unknown keys are skipped, and the object is built only after its closing brace.
 * All three fields are required and non-null, so an absent or null one throws. toJson writes them
 * back in a fixed order under the same key names.
 */
package ch.bk.voteinfo.model.wahlen.overview

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi-generated adapter for [WahlParteiProzentResponse].
 */
public class WahlParteiProzentResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<WahlParteiProzentResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("anzahlSitze", "parteiId",
      "sitzAnteilInProzent")

  /**
   * One Int adapter serves both anzahlSitze and parteiId, although it is looked up under the first
   * name only.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "anzahlSitze")

  /**
   * Holds the share as a Float, so a value such as 33.33 is kept only at single precision.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "sitzAnteilInProzent")

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("WahlParteiProzentResponse").append(')') }

  public override fun fromJson(reader: JsonReader): WahlParteiProzentResponse {
    var anzahlSitze: Int? = null
    var parteiId: Int? = null
    var sitzAnteilInProzent: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> anzahlSitze = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("anzahlSitze", "anzahlSitze", reader)
        1 -> parteiId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parteiId", "parteiId", reader)
        // A JSON null here throws at once rather than defaulting to 0f.
        2 -> sitzAnteilInProzent = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sitzAnteilInProzent", "sitzAnteilInProzent", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each check turns a key absent from the object into an error that names it, so
    // {"anzahlSitze": 2, "parteiId": 7} fails on sitzAnteilInProzent.
    return WahlParteiProzentResponse(
        anzahlSitze = anzahlSitze ?: throw Util.missingProperty("anzahlSitze", "anzahlSitze", reader),
        parteiId = parteiId ?: throw Util.missingProperty("parteiId", "parteiId", reader),
        sitzAnteilInProzent = sitzAnteilInProzent
            ?: throw Util.missingProperty("sitzAnteilInProzent", "sitzAnteilInProzent", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WahlParteiProzentResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("anzahlSitze")
    intAdapter.toJson(writer, value_.anzahlSitze)
    writer.name("parteiId")
    intAdapter.toJson(writer, value_.parteiId)
    writer.name("sitzAnteilInProzent")
    floatAdapter.toJson(writer, value_.sitzAnteilInProzent)
    writer.endObject()
  }
}
