package ch.bk.voteinfo.model.vorlageDetailResponse

import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi
import moshiinternal.Util

public class TitleResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TitleResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.a("text", "isSubtitle")

  private val stringAdapter: JsonAdapter<String> = moshi.c(String::class.java, emptySet(), "text")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.c(Boolean::class.javaPrimitiveType,
      emptySet(), "isSubtitle")

  public override fun toString(): String = "GeneratedJsonAdapter(${"TitleResponse"})"

  public override fun fromJson(reader: JsonReader): TitleResponse {
    var text: String? = null
    var isSubtitle: Boolean? = null
    reader.c()
    while (reader.o()) {
      when (reader.U(options)) {
        -1 -> {
          reader.a0()
          reader.c0()
        }
        0 -> {
          text = stringAdapter.fromJson(reader) ?: throw Util.l("text", "text", reader)
        }
        1 -> {
          isSubtitle = booleanAdapter.fromJson(reader) ?: throw Util.l("isSubtitle", "isSubtitle",
              reader)
        }
      }
    }
    reader.g()
    return TitleResponse(
      text = text ?: throw Util.g("text", "text", reader),
      isSubtitle = isSubtitle ?: throw Util.g("isSubtitle", "isSubtitle", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TitleResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.t("text")
    stringAdapter.toJson(writer, value_.text)
    writer.t("isSubtitle")
    booleanAdapter.toJson(writer, value_.isSubtitle)
    writer.m()
  }
}
