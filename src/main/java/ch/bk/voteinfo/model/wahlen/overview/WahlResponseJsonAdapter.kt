/*
 * Converts between a JSON object and WahlResponse. fromJson collects the seven keys in any order
 * into nullable locals, skips unknown keys, and builds the response after the closing brace. Every
 * field except resultate must be present and non-null, while resultate may be null or absent. The
 * enum fields go through adapters that Moshi supplies for WahlTyp and WahlResultatTyp, and the
 * nested and list fields go through adapters for their response types. toJson writes the seven
 * keys in the order of the options list.
 */
package ch.bk.voteinfo.model.wahlen.overview

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

/**
 * Moshi-generated adapter for [WahlResponse].
 */
public class WahlResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WahlResponse>() {
  /**
   * selectName returns an index into this list, and branches 0 to 6 in fromJson follow that index,
   * so inserting a name shifts every later case.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("wahlId", "wahltag", "wahlTyp",
      "resultatTyp", "letztesWahlJahr", "resultate", "weitereWahlgaenge")

  /**
   * Shared by wahlId and letztesWahlJahr.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "wahlId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "wahltag")

  private val wahlTypAdapter: JsonAdapter<WahlTyp> = moshi.adapter(WahlTyp::class.java, emptySet(),
      "wahlTyp")

  private val wahlResultatTypAdapter: JsonAdapter<WahlResultatTyp> =
      moshi.adapter(WahlResultatTyp::class.java, emptySet(), "resultatTyp")

  /**
   * Declared nullable because resultate is the one optional field; fromJson does not check this
   * adapter's result for null.
   */
  private val nullableWahlResultateResponseAdapter: JsonAdapter<WahlResultateResponse?> =
      moshi.adapter(WahlResultateResponse::class.java, emptySet(), "resultate")

  private val listOfWeitererWahlgangResponseAdapter:
      JsonAdapter<List<WeitererWahlgangResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WeitererWahlgangResponse::class.java),
      emptySet(), "weitereWahlgaenge")

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("WahlResponse").append(')') }

  public override fun fromJson(reader: JsonReader): WahlResponse {
    var wahlId: Int? = null
    var wahltag: String? = null
    var wahlTyp: WahlTyp? = null
    var resultatTyp: WahlResultatTyp? = null
    var letztesWahlJahr: Int? = null
    var resultate: WahlResultateResponse? = null
    var weitereWahlgaenge: List<WeitererWahlgangResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> wahlId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wahlId", "wahlId",
            reader)
        1 -> wahltag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wahltag",
            "wahltag", reader)
        2 -> wahlTyp = wahlTypAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wahlTyp",
            "wahlTyp", reader)
        3 -> resultatTyp = wahlResultatTypAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("resultatTyp", "resultatTyp", reader)
        4 -> letztesWahlJahr = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("letztesWahlJahr", "letztesWahlJahr", reader)
        // A JSON null and an absent key both leave resultate null, so the constructor below passes
        // it through without a check.
        5 -> resultate = nullableWahlResultateResponseAdapter.fromJson(reader)
        6 -> weitereWahlgaenge = listOfWeitererWahlgangResponseAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("weitereWahlgaenge", "weitereWahlgaenge", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed, name and value together, and otherwise ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required values are checked in declaration order, so when several keys are missing the error
    // names the first one, for example wahlId before wahltag.
    return WahlResponse(
        wahlId = wahlId ?: throw Util.missingProperty("wahlId", "wahlId", reader),
        wahltag = wahltag ?: throw Util.missingProperty("wahltag", "wahltag", reader),
        wahlTyp = wahlTyp ?: throw Util.missingProperty("wahlTyp", "wahlTyp", reader),
        resultatTyp = resultatTyp ?: throw Util.missingProperty("resultatTyp", "resultatTyp", reader),
        letztesWahlJahr = letztesWahlJahr ?: throw Util.missingProperty("letztesWahlJahr",
            "letztesWahlJahr", reader),
        resultate = resultate,
        weitereWahlgaenge = weitereWahlgaenge ?: throw Util.missingProperty("weitereWahlgaenge",
            "weitereWahlgaenge", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WahlResponse?) {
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
    writer.name("resultatTyp")
    wahlResultatTypAdapter.toJson(writer, value_.resultatTyp)
    writer.name("letztesWahlJahr")
    intAdapter.toJson(writer, value_.letztesWahlJahr)
    // resultate is the only value written here that may be null, and only the nullable adapter has
    // to handle that case.
    writer.name("resultate")
    nullableWahlResultateResponseAdapter.toJson(writer, value_.resultate)
    writer.name("weitereWahlgaenge")
    listOfWeitererWahlgangResponseAdapter.toJson(writer, value_.weitereWahlgaenge)
    writer.endObject()
  }
}
