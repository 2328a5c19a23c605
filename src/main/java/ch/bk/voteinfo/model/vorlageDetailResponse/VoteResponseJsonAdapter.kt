/*
 * Reads and writes VoteResponse as a JSON object with an optional string "titel" and a required
 * array "balken" of BalkenResponse objects. fromJson tracks only titel in a bit mask, because it
 * is the one field with a default. It then chooses between the direct constructor and a cached
 * reflective defaults constructor. balken must be present and non-null on both paths.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class VoteResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VoteResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("titel", "balken")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "titel")

  /**
   * Built from List<BalkenResponse> as a parameterized type, so Moshi supplies the element adapter
   * for BalkenResponse.
   */
  private val listOfBalkenResponseAdapter: JsonAdapter<List<BalkenResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BalkenResponse::class.java), emptySet(), "balken")

  @Volatile
  private var constructorRef: Constructor<VoteResponse>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(${"VoteResponse"})"

  public override fun fromJson(reader: JsonReader): VoteResponse {
    var titel: String? = null
    var balken: List<BalkenResponse>? = null
    // Bit 0 stands for titel. Reading titel, even as a JSON null, clears it, while reading balken
    // leaves the mask unchanged.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          titel = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          balken = listOfBalkenResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balken", "balken",
              reader)
        }
      }
    }
    reader.endObject()
    // The value 0xfffffffe means titel was read, so the plain constructor receives it directly.
    // Otherwise the mask is still -1 with bit 0 set, and the defaults constructor substitutes null
    // for titel.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return VoteResponse(
          titel = titel,
          balken = balken ?: throw Util.missingProperty("balken", "balken", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<VoteResponse> = this.constructorRef ?:
          VoteResponse::class.java.getDeclaredConstructor(String::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // A missing balken throws missingProperty here as well, before newInstance is invoked, so
      // the defaults constructor never receives a null list.
      return localConstructor.newInstance(
          titel,
          balken ?: throw Util.missingProperty("balken", "balken", reader),
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: VoteResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("titel")
    nullableStringAdapter.toJson(writer, value_.titel)
    writer.name("balken")
    listOfBalkenResponseAdapter.toJson(writer, value_.balken)
    writer.endObject()
  }
}
