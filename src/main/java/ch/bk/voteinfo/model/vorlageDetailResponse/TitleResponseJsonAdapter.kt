/*
 * Converts TitleResponse to and from a JSON object with the required fields "text" and
 * "isSubtitle". fromJson gathers both into nullable locals during one pass over the object and
 * validates them only after endObject. toJson writes both names unconditionally.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TitleResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TitleResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text", "isSubtitle")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isSubtitle")

  public override fun toString(): String = "GeneratedJsonAdapter(${"TitleResponse"})"

  public override fun fromJson(reader: JsonReader): TitleResponse {
    var text: String? = null
    var isSubtitle: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is "text" and 1 is "isSubtitle", matching the options order. -1 means an
      // unrecognised name, whose value is skipped so the loop can continue, and a duplicate name
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
        }
        1 -> {
          isSubtitle = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSubtitle", "isSubtitle",
              reader)
        }
      }
    }
    reader.endObject()
    // Each field that never appeared throws missingProperty here, while a JSON null was already
    // turned into unexpectedNull when it was read.
    return TitleResponse(
      text = text ?: throw Util.missingProperty("text", "text", reader),
      isSubtitle = isSubtitle ?: throw Util.missingProperty("isSubtitle", "isSubtitle", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TitleResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("isSubtitle")
    booleanAdapter.toJson(writer, value_.isSubtitle)
    writer.endObject()
  }
}
