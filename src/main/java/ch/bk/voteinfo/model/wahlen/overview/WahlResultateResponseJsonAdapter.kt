/*
 * Converts WahlResultateResponse to and from JSON objects for Moshi. The constructor fetches one
 * delegate adapter per field type from the given Moshi instance. fromJson matches keys against the
 * precomputed options, fills nullable locals, and builds the object only after the whole JSON
 * object is read. toJson writes the four fields in a fixed order. Both directions reject nulls: a
 * JSON null value, a missing key or a null value_ throws an exception.
 */
package ch.bk.voteinfo.model.wahlen.overview

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

@Suppress("unused")
public class WahlResultateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WahlResultateResponse>() {
  /**
   * The order of these names fixes the indices 0 to 3 that selectName returns and that the when
   * branches in fromJson expect. Reordering the names without updating the branches would assign
   * values to the wrong fields.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("anzahlSitze", "anzahlVergebeneSitze", "kantone", "parteienProzent")
  /**
   * A single Int adapter serves both count fields because they share a type.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "anzahlSitze")
  private val listOfWahlKantonResponseAdapter:
      JsonAdapter<List<WahlKantonResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      WahlKantonResponse::class.java), emptySet(), "kantone")
  private val listOfWahlParteiProzentResponseAdapter:
      JsonAdapter<List<WahlParteiProzentResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      WahlParteiProzentResponse::class.java), emptySet(), "parteienProzent")

  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("WahlResultateResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): WahlResultateResponse {
    var anzahlSitze: Int? = null
    var anzahlVergebeneSitze: Int? = null
    var kantone: List<WahlKantonResponse>? = null
    var parteienProzent: List<WahlParteiProzentResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options, so extra keys are ignored. A repeated
      // known key overwrites the value read earlier.
      when (reader.selectName(options)) {
          0 -> anzahlSitze = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("anzahlSitze", "anzahlSitze", reader)
          1 -> anzahlVergebeneSitze = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("anzahlVergebeneSitze", "anzahlVergebeneSitze", reader)
          2 -> kantone = listOfWahlKantonResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kantone", "kantone", reader)
          3 -> parteienProzent = listOfWahlParteiProzentResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parteienProzent", "parteienProzent", reader)
          -1 -> {
            // Unknown name: skip both the name and its value
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    // The required-field checks run only after endObject, so a missing key is reported once the
    // object has been fully consumed.
    reader.endObject()
    return WahlResultateResponse(
        anzahlSitze = anzahlSitze ?: throw Util.missingProperty("anzahlSitze", "anzahlSitze", reader),
        anzahlVergebeneSitze = anzahlVergebeneSitze ?: throw Util.missingProperty("anzahlVergebeneSitze", "anzahlVergebeneSitze", reader),
        kantone = kantone ?: throw Util.missingProperty("kantone", "kantone", reader),
        parteienProzent = parteienProzent ?: throw Util.missingProperty("parteienProzent", "parteienProzent", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WahlResultateResponse?) {
    // Null is rejected here, so callers that need nullable output must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("anzahlSitze")
    intAdapter.toJson(writer, value_.anzahlSitze)
    writer.name("anzahlVergebeneSitze")
    intAdapter.toJson(writer, value_.anzahlVergebeneSitze)
    writer.name("kantone")
    listOfWahlKantonResponseAdapter.toJson(writer, value_.kantone)
    writer.name("parteienProzent")
    listOfWahlParteiProzentResponseAdapter.toJson(writer, value_.parteienProzent)
    writer.endObject()
  }
}
