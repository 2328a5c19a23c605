/*
 * Converts ImageResponse to and from a JSON object whose six keys are all optional and nullable.
 * fromJson reads keys in any order into locals, clears one bit of mask0 for each key seen, and
 * skips unknown keys. If all six keys appeared, it calls the constructor directly. Otherwise it
 * calls Kotlin's defaults constructor, found by reflection once and cached, so that only the
 * missing properties take their defaults. toJson writes all six keys in declaration order.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImageResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImageResponse>() {
    /**
     * Each name's position sets its branch index in selectName: name 0, url 1, thumbnailUrl 2,
     * altText 3, caption 4, blurHash 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "url", "thumbnailUrl", "altText", "caption", "blurHash")
    /**
     * One adapter serves all five string fields; the "name" argument only labels it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "name")
    /**
     * Nested blurHash objects go through whatever adapter the given Moshi returns for BlurHash.
     */
    private val nullableBlurHashAdapter: JsonAdapter<BlurHash?> = moshi.adapter<BlurHash?>(BlurHash::class.java, emptySet(), "blurHash")

    @Volatile
    private var constructorRef: Constructor<ImageResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${ImageResponse::class.java.simpleName})"

    override fun fromJson(reader: JsonReader): ImageResponse {
        reader.beginObject()
        var name: String? = null
        var url: String? = null
        var thumbnailUrl: String? = null
        var altText: String? = null
        var caption: String? = null
        var blurHash: BlurHash? = null
        // Bit i stands for the key at index i in options; a bit that is still set means that key
        // was absent.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is kept as null, since every property here is nullable.
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    thumbnailUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    altText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    caption = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    blurHash = nullableBlurHashAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                -1 -> {
                    // Consume the unmatched key and its whole value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with bits 0 to 5 cleared, which means every key was present.
        return if (mask0 == -64) {
            ImageResponse(
                name,
                url,
                thumbnailUrl,
                altText,
                caption,
                blurHash,
            )
        } else {
            // If only name and url are present, the mask is -4, which leaves bits 2 to 5 set, so
            // thumbnailUrl, altText, caption and blurHash take their defaults. The parameter types
            // must match the primary constructor's in order, followed by the int mask and the
            // marker.
            val localConstructor: Constructor<ImageResponse> = this.constructorRef ?: ImageResponse::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, BlurHash::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            // The locals for missing keys are null here, but their set mask bits make the
            // constructor ignore them.
            localConstructor.newInstance(
                name,
                url,
                thumbnailUrl,
                altText,
                caption,
                blurHash,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ImageResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are passed on as well; the writer's serializeNulls setting decides
        // whether their keys appear.
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("thumbnailUrl")
        nullableStringAdapter.toJson(writer, value_.thumbnailUrl)
        writer.name("altText")
        nullableStringAdapter.toJson(writer, value_.altText)
        writer.name("caption")
        nullableStringAdapter.toJson(writer, value_.caption)
        writer.name("blurHash")
        nullableBlurHashAdapter.toJson(writer, value_.blurHash)
        writer.endObject()
    }
}
