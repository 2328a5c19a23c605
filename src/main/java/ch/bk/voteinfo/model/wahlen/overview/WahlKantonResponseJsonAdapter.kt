/*
 * Converts between a JSON object and WahlKantonResponse, handing each field to a sub-adapter
 * fetched from the Moshi instance once, when the adapter is built. fromJson reads keys in any
 * order into nullable locals and skips keys it does not know. It builds the response only after
 * the closing brace, so any of the four fields that is missing or null fails the whole read.
 * toJson writes all four fields back in one fixed order.
 */
package ch.bk.voteinfo.model.wahlen.overview

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

/**
 * Moshi-generated adapter for [WahlKantonResponse].
 */
public class WahlKantonResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WahlKantonResponse>() {
  /**
   * Position in this list is the number selectName returns, so the when branches in fromJson must
   * follow this order; for example, parteienProzent is case 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("geoLevelNummer", "geoLevelName",
      "resultatStatus", "parteienProzent")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "geoLevelNummer")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "geoLevelName")

  private val wahlKantonResultatAdapter: JsonAdapter<WahlKantonResultat> =
      moshi.adapter(WahlKantonResultat::class.java, emptySet(), "resultatStatus")

  /**
   * Types.newParameterizedType gives Moshi the list's element type, which List::class.java alone
   * would lose to erasure.
   */
  private val listOfWahlParteiProzentResponseAdapter:
      JsonAdapter<List<WahlParteiProzentResponse>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      WahlParteiProzentResponse::class.java), emptySet(), "parteienProzent")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("WahlKantonResponse").append(')') }

  public override fun fromJson(reader: JsonReader): WahlKantonResponse {
    var geoLevelNummer: Int? = null
    var geoLevelName: String? = null
    var resultatStatus: WahlKantonResultat? = null
    var parteienProzent: List<WahlParteiProzentResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null on a required key throws here at once and names the key, as with
        // {"geoLevelNummer": null}, instead of reaching the missing-property check.
        0 -> geoLevelNummer = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geoLevelNummer", "geoLevelNummer", reader)
        1 -> geoLevelName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geoLevelName", "geoLevelName", reader)
        2 -> resultatStatus = wahlKantonResultatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultatStatus", "resultatStatus", reader)
        3 -> parteienProzent = listOfWahlParteiProzentResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parteienProzent", "parteienProzent", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well leaves the reader on the next name, so extra keys are
          // ignored rather than rejected.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key never seen leaves its local null and throws here. A key seen twice keeps its last
    // value, since each branch simply overwrites.
    return WahlKantonResponse(
        geoLevelNummer = geoLevelNummer
            ?: throw Util.missingProperty("geoLevelNummer", "geoLevelNummer", reader),
        geoLevelName = geoLevelName
            ?: throw Util.missingProperty("geoLevelName", "geoLevelName", reader),
        resultatStatus = resultatStatus
            ?: throw Util.missingProperty("resultatStatus", "resultatStatus", reader),
        parteienProzent = parteienProzent
            ?: throw Util.missingProperty("parteienProzent", "parteienProzent", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WahlKantonResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("geoLevelNummer")
    intAdapter.toJson(writer, value_.geoLevelNummer)
    writer.name("geoLevelName")
    stringAdapter.toJson(writer, value_.geoLevelName)
    writer.name("resultatStatus")
    wahlKantonResultatAdapter.toJson(writer, value_.resultatStatus)
    writer.name("parteienProzent")
    listOfWahlParteiProzentResponseAdapter.toJson(writer, value_.parteienProzent)
    writer.endObject()
  }
}
