/*
 * Converts DisclaimerResponse to and from a JSON object with an optional, nullable "text" key.
 * fromJson records in a bit mask whether "text" appeared. When the key is absent, the class's
 * default applies; when it is present, its value is passed as given, even if null. The reflective
 * defaults constructor used for the absent case is looked up once and cached in constructorRef.
 * toJson always hands text, possibly null, to the writer.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DisclaimerResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DisclaimerResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "text")

    @Volatile
    private var constructorRef: Constructor<DisclaimerResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${DisclaimerResponse::class.java.simpleName})"

    override fun fromJson(reader: JsonReader): DisclaimerResponse {
        reader.beginObject()
        var text: String? = null
        // Starts with all bits set; bit 0 stands for text and is cleared once the key is read.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is accepted and stored as null.
                    text = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared, so text was present; {"text":null} calls the constructor
        // directly with null.
        return if (mask0 == -2) {
            DisclaimerResponse(text)
        } else {
            // When text is absent, as in {}, the mask stays -1, and Kotlin's synthetic defaults
            // constructor applies the default for each set bit. Concurrent first calls may each
            // perform the lookup, and every lookup yields the same constructor.
            val localConstructor: Constructor<DisclaimerResponse> = this.constructorRef ?: DisclaimerResponse::class.java.getDeclaredConstructor(
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            // The trailing null fills the DefaultConstructorMarker slot.
            localConstructor.newInstance(
                text,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DisclaimerResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }
}
