/*
 * Converts KapitelResponse to and from JSON with Moshi. fromJson records in a bit mask which keys
 * were present. When both keys were read, it calls the normal constructor. Otherwise it calls
 * Kotlin's synthetic default-argument constructor through cached reflection, so that absent
 * parameters take their declared defaults. toJson writes both keys in a fixed order and throws
 * when given a null value.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("unused")
class KapitelResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<KapitelResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("text",
            "komponenten")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "text")

    private val nullableListOfKomponentResponseAdapter: JsonAdapter<List<KomponentResponse>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, KomponentResponse::class.java),
            emptySet(), "komponenten")

    /**
     * The reflective constructor lookup is cached after first use; concurrent first calls may each
     * perform the lookup, and whichever writes last is stored.
     */
    @Volatile
    private var constructorRef: Constructor<KapitelResponse>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("KapitelResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): KapitelResponse {
        var text: String? = null
        var komponenten: List<KomponentResponse>? = null
        return reader.run {
            // The mask starts with all bits set. Reading text clears bit 0 and reading komponenten
            // clears bit 1, so any bit still set marks a parameter that should take its default.
            var mask0 = -1

            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        text = nullableStringAdapter.fromJson(this)
                        mask0 = mask0 and 1.inv()
                    }
                    1 -> {
                        komponenten = nullableListOfKomponentResponseAdapter.fromJson(this)
                        mask0 = mask0 and 2.inv()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
            // 0xfffffffc is -1 with bits 0 and 1 cleared, meaning both keys were read. If only
            // text was read, the mask is 0xfffffffe, and bit 1 makes komponenten use its default.
            if (mask0 == 0xfffffffc.toInt()) {
                KapitelResponse(
                        text = text,
                        komponenten = komponenten
                )
            } else {
                // This signature is the synthetic defaults constructor: both parameters, then the
                // int mask, then a marker parameter that receives the trailing null.
                val localConstructor = constructorRef ?:
                        KapitelResponse::class.java.getDeclaredConstructor(String::class.java, List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
                localConstructor.newInstance(
                    text,
                    komponenten,
                    mask0,
                    null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: KapitelResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("text")
            nullableStringAdapter.toJson(this, value_.text)
            name("komponenten")
            nullableListOfKomponentResponseAdapter.toJson(this, value_.komponenten)
            endObject()
        }
    }
}
