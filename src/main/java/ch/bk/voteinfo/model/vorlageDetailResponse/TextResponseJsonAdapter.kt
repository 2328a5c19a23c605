package ch.bk.voteinfo.model.vorlageDetailResponse

import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi
import moshiinternal.Util

public class TextResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TextResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.a("text", "isBordered")

  private val stringAdapter: JsonAdapter<String> = moshi.c(String::class.java, emptySet(), "text")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.c(Boolean::class.javaPrimitiveType,
      emptySet(), "isBordered")

  public override fun toString(): String = "GeneratedJsonAdapter(${"TextResponse"})"

  public override fun fromJson(reader: JsonReader): TextResponse {
    var text: String? = null
    var isBordered: Boolean? = null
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
          isBordered = booleanAdapter.fromJson(reader) ?: throw Util.l("isBordered", "isBordered",
              reader)
        }
      }
    }
    reader.g()
    return TextResponse(
      text = text ?: throw Util.g("text", "text", reader),
      isBordered = isBordered ?: throw Util.g("isBordered", "isBordered", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TextResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.t("text")
    stringAdapter.toJson(writer, value_.text)
    writer.t("isBordered")
    booleanAdapter.toJson(writer, value_.isBordered)
    writer.m()
  }
}
