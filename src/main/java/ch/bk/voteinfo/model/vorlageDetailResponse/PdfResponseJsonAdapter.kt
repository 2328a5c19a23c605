/*
 * Reads and writes a PdfResponse as a JSON object with a single required string "url", using
 * Moshi's streaming reader and writer. fromJson collects the field while it scans the object and
 * builds the response only after the object is closed.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PdfResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PdfResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

  public override fun toString(): String = "GeneratedJsonAdapter(${"PdfResponse"})"

  public override fun fromJson(reader: JsonReader): PdfResponse {
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName matches each name against options by index: 0 is "url", and -1 is an unknown
      // name, which is skipped together with its value. A repeated url key overwrites the earlier
      // value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        }
      }
    }
    reader.endObject()
    return PdfResponse(
      url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PdfResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
