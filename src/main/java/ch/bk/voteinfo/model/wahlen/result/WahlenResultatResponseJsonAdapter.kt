/*
 * Converts WahlenResultatResponse to and from JSON by passing each field to a Moshi adapter that
 * the constructor looks up once. fromJson reads the object's keys and matches each against a fixed
 * name table, whose index picks the field. It stores values in nullable locals, then builds the
 * data class. It throws if any required field is absent or null; only schweiz may be missing or
 * null, and unknown keys are skipped. toJson writes every field in one fixed order.
 */
package ch.bk.voteinfo.model.wahlen.result

import ch.bk.voteinfo.model.wahlen.overview.WahlResultatTyp
import ch.bk.voteinfo.model.wahlen.overview.WahlTyp
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class WahlenResultatResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WahlenResultatResponse>() {
  /**
   * The order here matters: selectName returns a name's index in this list, and fromJson's
   * branches 0 to 6 rely on it, so reordering one means renumbering the other.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("wahlId", "wahltag", "wahlTyp",
      "resultatTyp", "letztesWahlJahr", "schweiz", "kantone")

  /**
   * This single Int adapter serves both wahlId and letztesWahlJahr.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "wahlId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "wahltag")

  private val wahlTypAdapter: JsonAdapter<WahlTyp> = moshi.adapter(WahlTyp::class.java, emptySet(),
      "wahlTyp")

  private val wahlResultatTypAdapter: JsonAdapter<WahlResultatTyp> =
      moshi.adapter(WahlResultatTyp::class.java, emptySet(), "resultatTyp")

  /**
   * This adapter is typed nullable because schweiz is the only property whose value may be null.
   */
  private val nullableWahlenResultatSchweizResponseAdapter:
      JsonAdapter<WahlenResultatSchweizResponse?> =
      moshi.adapter(WahlenResultatSchweizResponse::class.java, emptySet(), "schweiz")

  /**
   * Types.newParameterizedType builds the List<WahlenResultatKantoneResponse> type, so Moshi
   * supplies an adapter that reads and writes every canton entry.
   */
  private val listOfWahlenResultatKantoneResponseAdapter:
      JsonAdapter<List<WahlenResultatKantoneResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      WahlenResultatKantoneResponse::class.java), emptySet(), "kantone")

  override fun toString(): String = "GeneratedJsonAdapter(WahlenResultatResponse)"

  override fun fromJson(reader: JsonReader): WahlenResultatResponse {
    // Each local starts as null, so a null after the loop means the key never appeared. A key that
    // appeared with a JSON null has already thrown inside the loop.
    var wahlId: Int? = null
    var wahltag: String? = null
    var wahlTyp: WahlTyp? = null
    var resultatTyp: WahlResultatTyp? = null
    var letztesWahlJahr: Int? = null
    var schweiz: WahlenResultatSchweizResponse? = null
    var kantone: List<WahlenResultatKantoneResponse>? = null
    reader.beginObject()
    // If a key repeats, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For example, {"wahlId": null} throws unexpectedNull here, while an object with no wahlId
        // key throws missingProperty after the loop.
        0 -> wahlId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wahlId", "wahlId",
            reader)

        1 -> wahltag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wahltag",
            "wahltag", reader)

        2 -> wahlTyp = wahlTypAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wahlTyp",
            "wahlTyp", reader)

        3 -> resultatTyp = wahlResultatTypAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "resultatTyp", "resultatTyp", reader)

        4 -> letztesWahlJahr = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("letztesWahlJahr", "letztesWahlJahr", reader)

        // This has no null check, so an explicit JSON null and a missing key both leave schweiz
        // null.
        5 -> schweiz = nullableWahlenResultatSchweizResponseAdapter.fromJson(reader)

        6 -> kantone = listOfWahlenResultatKantoneResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("kantone", "kantone", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, nested objects and arrays included, so the reader
          // stays positioned at the next key.
          reader.skipValue()
        }
      }
    }
    // This consumes the closing brace, so required fields are checked only after the whole object
    // has been read.
    reader.endObject()
    // Any required local still null here means its key was absent, so missingProperty is thrown;
    // schweiz is passed through unchecked.
    return WahlenResultatResponse(
        wahlId = wahlId ?: throw Util.missingProperty("wahlId", "wahlId", reader),
        wahltag = wahltag ?: throw Util.missingProperty("wahltag", "wahltag", reader),
        wahlTyp = wahlTyp ?: throw Util.missingProperty("wahlTyp", "wahlTyp", reader),
        resultatTyp = resultatTyp ?: throw Util.missingProperty("resultatTyp", "resultatTyp",
            reader),
        letztesWahlJahr = letztesWahlJahr ?: throw Util.missingProperty("letztesWahlJahr",
            "letztesWahlJahr", reader),
        schweiz = schweiz,
        kantone = kantone ?: throw Util.missingProperty("kantone", "kantone", reader)
    )
  }

  /**
   * Keys are written in the same order as options. A null value_ is rejected, so nullable writes
   * need the adapter wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: WahlenResultatResponse?) {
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
    // Whether a null schweiz appears as "schweiz": null or is dropped depends on the writer's
    // serializeNulls setting.
    writer.name("schweiz")
    nullableWahlenResultatSchweizResponseAdapter.toJson(writer, value_.schweiz)
    writer.name("kantone")
    listOfWahlenResultatKantoneResponseAdapter.toJson(writer, value_.kantone)
    writer.endObject()
  }
}
