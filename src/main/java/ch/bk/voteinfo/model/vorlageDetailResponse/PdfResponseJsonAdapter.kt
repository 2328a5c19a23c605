package ch.bk.voteinfo.model.vorlageDetailResponse

import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi
import moshiinternal.Util

public class PdfResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PdfResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.a("url")

  private val stringAdapter: JsonAdapter<String> = moshi.c(String::class.java, emptySet(), "url")

  public override fun toString(): String = "GeneratedJsonAdapter(${"PdfResponse"})"

  public override fun fromJson(reader: JsonReader): PdfResponse {
    var url: String? = null
    reader.c()
    while (reader.o()) {
      when (reader.U(options)) {
        -1 -> {
          reader.a0()
          reader.c0()
        }
        0 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.l("url", "url", reader)
        }
      }
    }
    reader.g()
    return PdfResponse(
      url = url ?: throw Util.g("url", "url", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PdfResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.t("url")
    stringAdapter.toJson(writer, value_.url)
    writer.m()
  }
}
