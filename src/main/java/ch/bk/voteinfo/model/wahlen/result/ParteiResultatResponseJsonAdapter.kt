/*
 * Converts ParteiResultatResponse to and from JSON with Moshi. fromJson scans the object's keys in
 * any order and stores each known value in a nullable local. It then builds the data class and
 * throws if a required field is missing or explicitly null. toJson writes all six fields in a
 * fixed order. The three delegate adapters are created once in the constructor and shared by both
 * directions.
 */
package ch.bk.voteinfo.model.wahlen.result

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class ParteiResultatResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ParteiResultatResponse>() {
  /**
   * The index order here must match the when branches in fromJson: selectName returns 0 for
   * parteiId through 5 for personen, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("parteiId", "anzahlSitze",
      "vorherigeAnzahlSitze", "sitzDifferenz", "hochrechnungAnzahlSitze", "personen")

  /**
   * One primitive Int adapter is reused for the four non-null Int properties.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "parteiId")

  /**
   * The boxed Int type lets hochrechnungAnzahlSitze carry JSON null, matching its nullable
   * property.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "hochrechnungAnzahlSitze")

  /**
   * The List<PersonResultResponse> type is built at runtime because generic type arguments are
   * erased on the JVM.
   */
  private val listOfPersonResultResponseAdapter: JsonAdapter<List<PersonResultResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PersonResultResponse::class.java),
      emptySet(), "personen")

  override fun toString(): String = "GeneratedJsonAdapter(ParteiResultatResponse)"

  override fun fromJson(reader: JsonReader): ParteiResultatResponse {
    // Locals start as null so the code after the loop can tell a missing key from a present one; a
    // key that appears twice keeps its last value.
    var parteiId: Int? = null
    var anzahlSitze: Int? = null
    var vorherigeAnzahlSitze: Int? = null
    var sitzDifferenz: Int? = null
    var hochrechnungAnzahlSitze: Int? = null
    var personen: List<PersonResultResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present but null fails immediately via unexpectedNull, which is a
        // different error from the missingProperty raised after the loop.
        0 -> parteiId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parteiId",
            "parteiId", reader)
        1 -> anzahlSitze = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("anzahlSitze",
            "anzahlSitze", reader)
        2 -> vorherigeAnzahlSitze = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("vorherigeAnzahlSitze", "vorherigeAnzahlSitze", reader)
        3 -> sitzDifferenz = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sitzDifferenz", "sitzDifferenz", reader)
        // Null is accepted here, and an absent key also leaves this field null, so it never raises
        // an error.
        4 -> hochrechnungAnzahlSitze = nullableIntAdapter.fromJson(reader)
        5 -> personen = listOfPersonResultResponseAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("personen", "personen", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the reader
          // lands on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: input that has every key except sitzDifferenz throws missingProperty for
    // sitzDifferenz, while an absent hochrechnungAnzahlSitze simply becomes null.
    return ParteiResultatResponse(
        parteiId = parteiId ?: throw Util.missingProperty("parteiId", "parteiId", reader),
        anzahlSitze = anzahlSitze ?: throw Util.missingProperty("anzahlSitze", "anzahlSitze",
            reader),
        vorherigeAnzahlSitze = vorherigeAnzahlSitze ?: throw Util.missingProperty(
            "vorherigeAnzahlSitze", "vorherigeAnzahlSitze", reader),
        sitzDifferenz = sitzDifferenz ?: throw Util.missingProperty("sitzDifferenz",
            "sitzDifferenz", reader),
        hochrechnungAnzahlSitze = hochrechnungAnzahlSitze,
        personen = personen ?: throw Util.missingProperty("personen", "personen", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ParteiResultatResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in declaration order; whether a null hochrechnungAnzahlSitze appears in the
    // output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("parteiId")
    intAdapter.toJson(writer, value_.parteiId)
    writer.name("anzahlSitze")
    intAdapter.toJson(writer, value_.anzahlSitze)
    writer.name("vorherigeAnzahlSitze")
    intAdapter.toJson(writer, value_.vorherigeAnzahlSitze)
    writer.name("sitzDifferenz")
    intAdapter.toJson(writer, value_.sitzDifferenz)
    writer.name("hochrechnungAnzahlSitze")
    nullableIntAdapter.toJson(writer, value_.hochrechnungAnzahlSitze)
    writer.name("personen")
    listOfPersonResultResponseAdapter.toJson(writer, value_.personen)
    writer.endObject()
  }
}
