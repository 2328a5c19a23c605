package ch.bk.voteinfo.model.vorlageDetailResponse

import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi
import moshi.Types
import moshiinternal.Util
import java.lang.reflect.Constructor

public class VoteResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VoteResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.a("titel", "balken")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.c(String::class.java, emptySet(),
      "titel")

  private val listOfBalkenResponseAdapter: JsonAdapter<List<BalkenResponse>> =
      moshi.c(Types.d(List::class.java, BalkenResponse::class.java), emptySet(), "balken")

  @Volatile
  private var constructorRef: Constructor<VoteResponse>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(${"VoteResponse"})"

  public override fun fromJson(reader: JsonReader): VoteResponse {
    var titel: String? = null
    var balken: List<BalkenResponse>? = null
    var mask0 = -1
    reader.c()
    while (reader.o()) {
      when (reader.U(options)) {
        -1 -> {
          reader.a0()
          reader.c0()
        }
        0 -> {
          titel = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          balken = listOfBalkenResponseAdapter.fromJson(reader) ?: throw Util.l("balken", "balken",
              reader)
        }
      }
    }
    reader.g()
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return VoteResponse(
          titel = titel,
          balken = balken ?: throw Util.g("balken", "balken", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<VoteResponse> = this.constructorRef ?:
          VoteResponse::class.java.getDeclaredConstructor(String::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.c).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          titel,
          balken ?: throw Util.g("balken", "balken", reader),
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: VoteResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.t("titel")
    nullableStringAdapter.toJson(writer, value_.titel)
    writer.t("balken")
    listOfBalkenResponseAdapter.toJson(writer, value_.balken)
    writer.m()
  }
}
