package ch.bk.voteinfo.model.vorlageDetailResponse

import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi
import moshiinternal.Util
import java.lang.reflect.Constructor

public class VectorResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VectorResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.a("url", "altText", "name", "caption")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.c(String::class.java, emptySet(),
      "url")

  @Volatile
  private var constructorRef: Constructor<VectorResponse>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(${"VectorResponse"})"

  public override fun fromJson(reader: JsonReader): VectorResponse {
    var url: String? = null
    var altText: String? = null
    var name: String? = null
    var caption: String? = null
    var mask0 = -1
    reader.c()
    while (reader.o()) {
      when (reader.U(options)) {
        -1 -> {
          reader.a0()
          reader.c0()
        }
        0 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          altText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          caption = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.g()
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return VectorResponse(
          url = url,
          altText = altText,
          name = name,
          caption = caption
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<VectorResponse> = this.constructorRef ?:
          VectorResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.c).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          url,
          altText,
          name,
          caption,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: VectorResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.t("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.t("altText")
    nullableStringAdapter.toJson(writer, value_.altText)
    writer.t("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.t("caption")
    nullableStringAdapter.toJson(writer, value_.caption)
    writer.m()
  }
}
