/*
 * Reads and writes VectorResponse as a JSON object whose four string fields may each be absent or
 * null. fromJson records in a bit mask which fields appeared. It then calls the plain constructor
 * when all four were present; otherwise it passes the mask to the Kotlin defaults constructor,
 * which it finds by reflection and caches between calls. toJson writes all four names every time.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class VectorResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VectorResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url", "altText", "name", "caption")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "url")

  @Volatile
  private var constructorRef: Constructor<VectorResponse>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(${"VectorResponse"})"

  public override fun fromJson(reader: JsonReader): VectorResponse {
    var url: String? = null
    var altText: String? = null
    var name: String? = null
    var caption: String? = null
    // The mask starts with every bit set. Reading url, altText, name or caption clears bit 0, 1, 2
    // or 3 respectively, and an explicit JSON null still counts as present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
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
    reader.endObject()
    // With all four fields read, the mask is 0xfffffff0. If only url and name came, it is
    // 0xfffffffa, which leaves bits 1 and 3 set, so the defaults constructor uses the defaults for
    // altText and caption.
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
          String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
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
    writer.beginObject()
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("altText")
    nullableStringAdapter.toJson(writer, value_.altText)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("caption")
    nullableStringAdapter.toJson(writer, value_.caption)
    writer.endObject()
  }
}
