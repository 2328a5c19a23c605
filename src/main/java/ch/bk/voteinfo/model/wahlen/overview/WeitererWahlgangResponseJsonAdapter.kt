/*
 * Reads and writes a WeitererWahlgangResponse as a JSON object with the keys wahlgangTag,
 * geoLevelNummer, geoLevelName and text. fromJson loops over the object's keys and collects each
 * value into a nullable local through the matching field adapter. It builds the response only
 * after the object ends, throwing if any of the four keys is missing or holds null. Unknown keys
 * are skipped. toJson writes all four keys in declaration order, delegating each value to the same
 * adapters.
 */
package ch.bk.voteinfo.model.wahlen.overview

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString

/**
 * A [JsonAdapter] that maps [WeitererWahlgangResponse] objects to and from JSON.
 */
internal class WeitererWahlgangResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WeitererWahlgangResponse>() {
  /**
   * Index 0 is wahlgangTag, 1 is geoLevelNummer, 2 is geoLevelName and 3 is text, matching the
   * when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("wahlgangTag", "geoLevelNummer",
      "geoLevelName", "text")

  /**
   * One String adapter serves both wahlgangTag and geoLevelName; the "wahlgangTag" label names the
   * first property that uses it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "wahlgangTag")

  /**
   * Int::class.java is the primitive int class, so Moshi reads a JSON number here as an Int.
   */
  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "geoLevelNummer")

  private val listOfLocalizedStringAdapter: JsonAdapter<List<LocalizedString>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LocalizedString::class.java),
      emptySet(), "text")

  /**
   * 46 is the exact result length: 21 for "GeneratedJsonAdapter(", 24 for
   * "WeitererWahlgangResponse" and 1 for ")".
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("WeitererWahlgangResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): WeitererWahlgangResponse {
    var wahlgangTag: String? = null
    // This local is an Int? rather than an Int so that null can mark a key that has not been seen
    // yet.
    var geoLevelNummer: Int? = null
    var geoLevelName: String? = null
    var text: List<LocalizedString>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->  {
          val wahlgangTagValue = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("wahlgangTag", "wahlgangTag", reader)
          wahlgangTag = wahlgangTagValue
        }
        1 ->  {
          val geoLevelNummerValue = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("geoLevelNummer", "geoLevelNummer", reader)
          geoLevelNummer = geoLevelNummerValue
        }
        2 ->  {
          val geoLevelNameValue = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("geoLevelName", "geoLevelName", reader)
          geoLevelName = geoLevelNameValue
        }
        3 ->  {
          val textValue = listOfLocalizedStringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("text", "text", reader)
          text = textValue
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so the first absent key is the one reported; for example,
    // if geoLevelNummer and text are both missing, the error names geoLevelNummer.
    return WeitererWahlgangResponse(
        wahlgangTag = wahlgangTag ?: throw Util.missingProperty("wahlgangTag", "wahlgangTag",
            reader),
        geoLevelNummer = geoLevelNummer ?: throw Util.missingProperty("geoLevelNummer",
            "geoLevelNummer", reader),
        geoLevelName = geoLevelName ?: throw Util.missingProperty("geoLevelName", "geoLevelName",
            reader),
        text = text ?: throw Util.missingProperty("text", "text", reader)
        )
  }

  /**
   * Keys skipped by fromJson are not kept, so writing a value that was read back out drops them.
   */
  override fun toJson(writer: JsonWriter, value_: WeitererWahlgangResponse?) {
    // Throws on null unless this adapter is wrapped with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wahlgangTag")
    stringAdapter.toJson(writer, value_.wahlgangTag)
    writer.name("geoLevelNummer")
    intAdapter.toJson(writer, value_.geoLevelNummer)
    writer.name("geoLevelName")
    stringAdapter.toJson(writer, value_.geoLevelName)
    writer.name("text")
    listOfLocalizedStringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }
}
