/*
 * Converts KandidatResponse to and from JSON with Moshi, delegating each value to a typed
 * sub-adapter created once in the constructor and reused on every call. fromJson matches each key
 * against a fixed option list and collects the values into local variables. It skips unknown keys
 * and builds the object only after endObject, failing if partei was null or never appeared. toJson
 * writes the same twelve keys in declaration order. One nullable String adapter serves all eight
 * string fields.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString

@Suppress("unused")
class KandidatResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<KandidatResponse>() {

    /**
     * The order of these keys defines the indices that selectName returns in fromJson, so adding
     * or reordering a key means updating the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("kandidatNummer",
            "vorname",
            "nachname",
            "partei",
            "parteiFarbe",
            "beruf",
            "titel",
            "wohnort",
            "geburtsjahr",
            "bisher",
            "url",
            "image")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "kandidatNummer")

    private val listOfLocalizedStringAdapter: JsonAdapter<List<LocalizedString>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, LocalizedString::class.java),
            emptySet(), "partei")

    /**
     * javaObjectType asks for the boxed Integer adapter, which accepts JSON null; the primitive
     * int adapter would reject it, and the same reasoning applies to the Boolean adapter below.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "geburtsjahr")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "bisher")

    private val nullableImageResponseAdapter: JsonAdapter<ImageResponse?> =
            moshi.adapter(ImageResponse::class.java, emptySet(), "image")

    /**
     * The capacity of 38 is exactly the length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 16 for "KandidatResponse", and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("KandidatResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): KandidatResponse {
        return reader.run {
            var kandidatNummer: String? = null
            var vorname: String? = null
            var nachname: String? = null
            var partei: List<LocalizedString>? = null
            var parteiFarbe: String? = null
            var beruf: String? = null
            var titel: String? = null
            var wohnort: String? = null
            var geburtsjahr: Int? = null
            var bisher: Boolean? = null
            var url: String? = null
            var image: ImageResponse? = null

            beginObject()
            while (hasNext()) {
                // selectName returns the matched key's index, or -1 for a name not in options; if
                // a key appears twice, the later value overwrites the earlier one.
                when (selectName(options)) {
                    0 -> kandidatNummer = nullableStringAdapter.fromJson(this)
                    1 -> vorname = nullableStringAdapter.fromJson(this)
                    2 -> nachname = nullableStringAdapter.fromJson(this)
                    // An explicit JSON null for partei fails right here, while a partei key that
                    // never appears is caught only when the object is constructed below.
                    3 -> partei = listOfLocalizedStringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "partei",
                            "partei",
                            this)
                    4 -> parteiFarbe = nullableStringAdapter.fromJson(this)
                    5 -> beruf = nullableStringAdapter.fromJson(this)
                    6 -> titel = nullableStringAdapter.fromJson(this)
                    7 -> wohnort = nullableStringAdapter.fromJson(this)
                    8 -> geburtsjahr = nullableIntAdapter.fromJson(this)
                    9 -> bisher = nullableBooleanAdapter.fromJson(this)
                    10 -> url = nullableStringAdapter.fromJson(this)
                    11 -> image = nullableImageResponseAdapter.fromJson(this)
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        // skipValue discards the whole value, including any nested object or
                        // array, so the loop resumes at the next key.
                        skipValue()
                    }
                }
            }
            endObject()
            // partei is checked again because its key may never have been read; all other fields
            // are passed through as read and stay null when absent.
            KandidatResponse(kandidatNummer = kandidatNummer,
                vorname = vorname,
                nachname = nachname,
                partei = partei ?: throw Util.missingProperty("partei", "partei", this),
                parteiFarbe = parteiFarbe,
                beruf = beruf,
                titel = titel,
                wohnort = wohnort,
                geburtsjahr = geburtsjahr,
                bisher = bisher,
                url = url,
                image = image)
        }
    }

    /**
     * Writing a null top-level value throws here instead of emitting JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: KandidatResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            // Keys are emitted in a fixed order; for fields that are null, whether the key appears
            // depends on the writer's serializeNulls setting.
            beginObject()
            name("kandidatNummer")
            nullableStringAdapter.toJson(this, value_.kandidatNummer)
            name("vorname")
            nullableStringAdapter.toJson(this, value_.vorname)
            name("nachname")
            nullableStringAdapter.toJson(this, value_.nachname)
            name("partei")
            listOfLocalizedStringAdapter.toJson(this, value_.partei)
            name("parteiFarbe")
            nullableStringAdapter.toJson(this, value_.parteiFarbe)
            name("beruf")
            nullableStringAdapter.toJson(this, value_.beruf)
            name("titel")
            nullableStringAdapter.toJson(this, value_.titel)
            name("wohnort")
            nullableStringAdapter.toJson(this, value_.wohnort)
            name("geburtsjahr")
            nullableIntAdapter.toJson(this, value_.geburtsjahr)
            name("bisher")
            nullableBooleanAdapter.toJson(this, value_.bisher)
            name("url")
            nullableStringAdapter.toJson(this, value_.url)
            name("image")
            nullableImageResponseAdapter.toJson(this, value_.image)
            endObject()
        }
    }
}
