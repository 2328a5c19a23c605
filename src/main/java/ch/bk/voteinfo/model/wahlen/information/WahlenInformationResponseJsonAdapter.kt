/*
 * Maps a JSON object onto WahlenInformationResponse. wahlId, wahltag, wahlTyp and kantone are each
 * decoded by their own Moshi adapter, and kantone hands each array element to the adapter Moshi
 * holds for WahlKantonInformationResponse. The values collect in nullable locals while the object
 * is read and are checked for presence once it ends. toJson writes the same four keys back in a
 * fixed order.
 */
package ch.bk.voteinfo.model.wahlen.information

import ch.bk.voteinfo.model.wahlen.overview.WahlTyp
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] of [WahlenInformationResponse].
 */
class WahlenInformationResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WahlenInformationResponse>() {

  /**
   * selectName returns an index into this list, from 0 for wahlId to 3 for kantone, and the when
   * branches in fromJson must match those indices.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "wahlId",
      "wahltag",
      "wahlTyp",
      "kantone"
  )
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(
      Int::class.javaPrimitiveType!!,
      emptySet(),
      "wahlId"
  )
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java,
      emptySet(),
      "wahltag"
  )
  /**
   * How wahlTyp is encoded is left to the adapter this Moshi instance supplies for WahlTyp.
   */
  private val wahlTypAdapter: JsonAdapter<WahlTyp> = moshi.adapter(
      WahlTyp::class.java,
      emptySet(),
      "wahlTyp"
  )
  private val listOfWahlKantonInformationResponseAdapter:
        JsonAdapter<List<WahlKantonInformationResponse>> =
    moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            WahlKantonInformationResponse::class.java
        ),
        emptySet(),
        "kantone"
    )

  public override fun toString(): String = "GeneratedJsonAdapter(WahlenInformationResponse)"

  public override fun fromJson(reader: JsonReader): WahlenInformationResponse {
    var wahlId: Int? = null
    var wahltag: String? = null
    var wahlTyp: WahlTyp? = null
    var kantone: List<WahlKantonInformationResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unrecognised keys yield -1 and are skipped with their values, so extra fields do not break
      // parsing.
      when (reader.selectName(options)) {
        -1 -> {
          /*
           * Unknown name, skip it.
           */
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          wahlId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "wahlId",
              "wahlId",
              reader
          )
        }
        1 -> {
          // wahltag is kept as the raw JSON string; no date parsing happens here.
          wahltag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "wahltag",
              "wahltag",
              reader
          )
        }
        2 -> {
          wahlTyp =
              wahlTypAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                  "wahlTyp",
                  "wahlTyp",
                  reader
              )
        }
        3 -> {
          // A null kantone fails here, but an empty array is accepted and yields an empty list.
          kantone =
              listOfWahlKantonInformationResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                  "kantone",
                  "kantone",
                  reader
              )
        }
      }
    }
    // Absent keys are detected only at this point; for example, an object with only wahlId and
    // wahltag throws missingProperty for wahlTyp first.
    reader.endObject()
    return WahlenInformationResponse(
        wahlId = wahlId ?: throw Util.missingProperty(
            "wahlId",
            "wahlId",
            reader
        ),
        wahltag = wahltag ?: throw Util.missingProperty(
            "wahltag",
            "wahltag",
            reader
        ),
        wahlTyp = wahlTyp ?: throw Util.missingProperty(
            "wahlTyp",
            "wahlTyp",
            reader
        ),
        kantone = kantone ?: throw Util.missingProperty(
            "kantone",
            "kantone",
            reader
        )
    )
  }

  /**
   * Throws on null instead of writing JSON null; use nullSafe() wherever a null response may need
   * to be written.
   */
  public override fun toJson(writer: JsonWriter, value_: WahlenInformationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wahlId")
    intAdapter.toJson(writer, value_.wahlId)
    writer.name("wahltag")
    stringAdapter.toJson(writer, value_.wahltag)
    writer.name("wahlTyp")
    wahlTypAdapter.toJson(writer, value_.wahlTyp)
    writer.name("kantone")
    listOfWahlKantonInformationResponseAdapter.toJson(writer, value_.kantone)
    writer.endObject()
  }
}
