/*
 * Converts TextResponse to and from a JSON object with the required fields "text" and
 * "isBordered". fromJson fills nullable locals while it walks the object and checks that both
 * arrived only after the object ends. toJson writes both names in that order every time.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TextResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TextResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text", "isBordered")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isBordered")

  public override fun toString(): String = "GeneratedJsonAdapter(${"TextResponse"})"

  public override fun fromJson(reader: JsonReader): TextResponse {
    var text: String? = null
    var isBordered: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is "text" and 1 is "isBordered", following the order in options. -1 marks an
      // unknown name, which is skipped with its value, and a repeated name keeps its last value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
        }
        1 -> {
          isBordered = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBordered", "isBordered",
              reader)
        }
      }
    }
    reader.endObject()
    // A field absent from the object fails here with missingProperty. An explicit JSON null was
    // already rejected by unexpectedNull during the loop.
    return TextResponse(
      text = text ?: throw Util.missingProperty("text", "text", reader),
      isBordered = isBordered ?: throw Util.missingProperty("isBordered", "isBordered", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TextResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("isBordered")
    booleanAdapter.toJson(writer, value_.isBordered)
    writer.endObject()
  }
}
