/*
 * Converts between a WahlenOverviewResponse and a JSON object with the keys "wahltage" and
 * "metadaten". Moshi supplies both field adapters once, in the constructor, and fromJson and
 * toJson reuse them. Each nested value goes to the WahltagResponse list adapter or to the metadata
 * adapter. Reading accepts the keys in any order and skips unknown ones. Writing always emits both
 * keys in that fixed order, and a missing or null key makes reading throw.
 */
package ch.bk.voteinfo.model.wahlen.overview

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] that maps [WahlenOverviewResponse] objects to and from JSON.
 */
internal class WahlenOverviewResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WahlenOverviewResponse>() {
  /**
   * Index 0 is "wahltage" and index 1 is "metadaten"; selectName returns these positions, so a
   * change to this order must be matched in the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("wahltage", "metadaten")

  private val listOfWahltagResponseAdapter: JsonAdapter<List<WahltagResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WahltagResponse::class.java),
      emptySet(),
      "wahltage")

  private val wahlenMetadatenResponseAdapter: JsonAdapter<WahlenMetadatenResponse> =
      moshi.adapter(WahlenMetadatenResponse::class.java, emptySet(), "metadaten")

  /**
   * The capacity of 44 is the exact length of the result: 21 characters for
   * "GeneratedJsonAdapter(", 22 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("WahlenOverviewResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): WahlenOverviewResponse {
    var wahltage: List<WahltagResponse>? = null
    var metadaten: WahlenMetadatenResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 ->  {
          val wahltageValue = listOfWahltagResponseAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("wahltage", "wahltage", reader)
          wahltage = wahltageValue
        }
        1 ->  {
          val metadatenValue = wahlenMetadatenResponseAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("metadaten", "metadaten", reader)
          metadaten = metadatenValue
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only after endObject, so an absent key is reported once the whole object
    // has been consumed.
    return WahlenOverviewResponse(
        wahltage = wahltage ?: throw Util.missingProperty("wahltage", "wahltage", reader),
        metadaten = metadaten ?: throw Util.missingProperty("metadaten", "metadaten", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: WahlenOverviewResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wahltage")
    listOfWahltagResponseAdapter.toJson(writer, value_.wahltage)
    writer.name("metadaten")
    wahlenMetadatenResponseAdapter.toJson(writer, value_.metadaten)
    writer.endObject()
  }
}
