/*
 * Reads and writes ListResponse: optional title and style strings, an optional list of strings,
 * and an isBoldTitle flag that may be missing but not null. Each name read clears its bit in
 * mask0. With all five present the primary constructor is used; otherwise a cached reflective
 * constructor fills defaults for the absent ones. toJson writes the five names in declaration
 * order.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ListResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ListResponse>() {
    /**
     * Index order here drives the when branches and the mask bits 0 to 4 in fromJson, so it must
     * not change independently of them.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "titel",
            "elemente",
            "style",
            "styleV2",
            "isBoldTitle",
        )

    /**
     * Shared by titel, style and styleV2.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "titel",
        )

    /**
     * Built from List<String> through Types so Moshi supplies a collection adapter whose elements
     * are read as strings.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "elemente",
        )

    /**
     * fromJson rejects a JSON null for isBoldTitle instead of storing it, since the property is a
     * non-null Boolean.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "isBoldTitle",
        )

    @Volatile
    private var constructorRef: Constructor<ListResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ListResponse)"

    override fun fromJson(reader: JsonReader): ListResponse {
        var titel: String? = null
        var elemente: List<String>? = null
        var style: String? = null
        var styleV2: String? = null
        // false is only a placeholder. When the name is absent, bit 4 stays set and the
        // constructor's own default replaces it.
        var isBoldTitle: Boolean = false
        // Each cleared bit marks a property that was read; the others take their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    titel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    elemente = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    style = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    styleV2 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    // An explicit null is an error because the property is non-null. Only absence
                    // falls back to the default.
                    isBoldTitle =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isBoldTitle", "isBoldTitle", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 has bits 0 to 4 cleared, meaning all five names appeared. Example: only titel and
        // elemente present leaves mask0 = -4, so style, styleV2 and isBoldTitle take constructor
        // defaults.
        if (mask0 == -32) {
            return ListResponse(
                titel = titel,
                elemente = elemente,
                style = style,
                styleV2 = styleV2,
                isBoldTitle = isBoldTitle,
            )
        }
        // Boolean's javaPrimitiveType matches the primitive boolean parameter. A boxed Boolean
        // class here would not find the constructor.
        val localConstructor: Constructor<ListResponse> =
            this.constructorRef
                ?: ListResponse::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        List::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
        // isBoldTitle is passed even when absent, but its set mask bit makes the constructor
        // ignore it.
        return localConstructor.newInstance(
            titel,
            elemente,
            style,
            styleV2,
            isBoldTitle,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ListResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("titel")
        nullableStringAdapter.toJson(writer, value_.titel)
        writer.name("elemente")
        nullableListOfStringAdapter.toJson(writer, value_.elemente)
        writer.name("style")
        nullableStringAdapter.toJson(writer, value_.style)
        writer.name("styleV2")
        nullableStringAdapter.toJson(writer, value_.styleV2)
        writer.name("isBoldTitle")
        // isBoldTitle is always written as a literal true or false, never null.
        booleanAdapter.toJson(writer, value_.isBoldTitle)
        writer.endObject()
    }
}
