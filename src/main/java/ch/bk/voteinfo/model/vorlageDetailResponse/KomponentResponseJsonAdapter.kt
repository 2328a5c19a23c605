/*
 * Converts between JSON objects and KomponentResponse values for Moshi. fromJson matches each name
 * against the options table, hands the value to a child adapter for its type, and records in a
 * bitmask which of the optional properties appeared. If every tracked property was present, it
 * calls the primary constructor directly. Otherwise it looks up the mask-taking constructor once,
 * caches it, and lets absent properties take their defaults. toJson writes all fourteen names back
 * in a fixed order through the same child adapters, which are built once from the given Moshi.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KomponentResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<KomponentResponse>() {
    /**
     * The position of each name here is the index selectName returns, so the numbered branches in
     * fromJson depend on this order. Adding or moving a name means renumbering those branches and
     * their mask bits.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "typ",
            "typV2",
            "title",
            "text",
            "image",
            "link",
            "vector",
            "list",
            "parole",
            "disclaimer",
            "youtube",
            "vote",
            "pdf",
            "kandidat",
        )

    /**
     * Used only for typ, which is non-null in the model. fromJson treats a null result from this
     * adapter as an error rather than storing it.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "typ",
        )

    /**
     * The only String? adapter in this class, used for typV2 in both directions.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "typV2",
        )

    private val nullableTitleResponseAdapter: JsonAdapter<TitleResponse?> =
        moshi.adapter(
            TitleResponse::class.java,
            emptySet(),
            "title",
        )

    private val nullableTextResponseAdapter: JsonAdapter<TextResponse?> =
        moshi.adapter(
            TextResponse::class.java,
            emptySet(),
            "text",
        )

    private val nullableImageResponseAdapter: JsonAdapter<ImageResponse?> =
        moshi.adapter(
            ImageResponse::class.java,
            emptySet(),
            "image",
        )

    private val nullableLinkResponseAdapter: JsonAdapter<LinkResponse?> =
        moshi.adapter(
            LinkResponse::class.java,
            emptySet(),
            "link",
        )

    private val nullableVectorResponseAdapter: JsonAdapter<VectorResponse?> =
        moshi.adapter(
            VectorResponse::class.java,
            emptySet(),
            "vector",
        )

    private val nullableListResponseAdapter: JsonAdapter<ListResponse?> =
        moshi.adapter(
            ListResponse::class.java,
            emptySet(),
            "list",
        )

    private val nullableParoleResponseAdapter: JsonAdapter<ParoleResponse?> =
        moshi.adapter(
            ParoleResponse::class.java,
            emptySet(),
            "parole",
        )

    private val nullableDisclaimerResponseAdapter: JsonAdapter<DisclaimerResponse?> =
        moshi.adapter(
            DisclaimerResponse::class.java,
            emptySet(),
            "disclaimer",
        )

    private val nullableYoutubeResponseAdapter: JsonAdapter<YoutubeResponse?> =
        moshi.adapter(
            YoutubeResponse::class.java,
            emptySet(),
            "youtube",
        )

    private val nullableVoteResponseAdapter: JsonAdapter<VoteResponse?> =
        moshi.adapter(
            VoteResponse::class.java,
            emptySet(),
            "vote",
        )

    private val nullablePdfResponseAdapter: JsonAdapter<PdfResponse?> =
        moshi.adapter(
            PdfResponse::class.java,
            emptySet(),
            "pdf",
        )

    private val nullableKandidatResponseAdapter: JsonAdapter<KandidatResponse?> =
        moshi.adapter(
            KandidatResponse::class.java,
            emptySet(),
            "kandidat",
        )

    @Volatile
    private var constructorRef: Constructor<KomponentResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(KomponentResponse)"

    /**
     * Expects the reader at the start of an object and consumes it through its closing brace. typ
     * must be present and non-null or Util's error is thrown. Every other property may be missing
     * or null.
     */
    override fun fromJson(reader: JsonReader): KomponentResponse {
        // After the loop a null local cannot tell a missing name from an explicit JSON null. That
        // is why mask0 tracks presence for the defaulted properties.
        var typ: String? = null
        var typV2: String? = null
        var title: TitleResponse? = null
        var text: TextResponse? = null
        var image: ImageResponse? = null
        var link: LinkResponse? = null
        var vector: VectorResponse? = null
        var list: ListResponse? = null
        var parole: ParoleResponse? = null
        var disclaimer: DisclaimerResponse? = null
        var youtube: YoutubeResponse? = null
        var vote: VoteResponse? = null
        var pdf: PdfResponse? = null
        var kandidat: KandidatResponse? = null
        // Each cleared bit marks a property that was read; the others take their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // typ clears no mask bit. An explicit null fails here with unexpectedNull, while
                // absence is caught after the loop with missingProperty.
                0 ->
                    typ =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("typ", "typ", reader)
                // typV2 leaves the mask alone too, so when it is absent the constructor simply
                // receives null for it.
                1 -> typV2 = nullableStringAdapter.fromJson(reader)
                2 -> {
                    title = nullableTitleResponseAdapter.fromJson(reader)
                    // Clearing bit 2 records that title appeared, even as null, so the constructor
                    // keeps that value instead of its default. Bits 3 to 13 below do the same for
                    // the following properties in option order.
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    text = nullableTextResponseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    image = nullableImageResponseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    link = nullableLinkResponseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    vector = nullableVectorResponseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    list = nullableListResponseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    parole = nullableParoleResponseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    disclaimer = nullableDisclaimerResponseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    youtube = nullableYoutubeResponseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    vote = nullableVoteResponseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    pdf = nullablePdfResponseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    kandidat = nullableKandidatResponseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed, so both the name and its
                    // whole value, however deeply nested, must be skipped before the loop reads
                    // the next name.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so a caller reading an enclosing array or object continues
        // from the next token.
        reader.endObject()
        // -16381 is every bit set except bits 2 through 13 (mask 0x3FFC), meaning all twelve
        // tracked properties were read. Example: an object lacking only image keeps bit 4 set, so
        // mask0 is -16381 + 16 = -16365 and the reflective path below runs instead.
        if (mask0 == -16381) {
            return KomponentResponse(
                typ = typ ?: throw Util.missingProperty("typ", "typ", reader),
                typV2 = typV2,
                title = title,
                text = text,
                image = image,
                link = link,
                vector = vector,
                list = list,
                parole = parole,
                disclaimer = disclaimer,
                youtube = youtube,
                vote = vote,
                pdf = pdf,
                kandidat = kandidat,
            )
        }
        // The parameter list must match the primary constructor's types in order, followed by the
        // int mask and Kotlin's DefaultConstructorMarker. A change to KomponentResponse's
        // parameters must be mirrored here, or getDeclaredConstructor throws
        // NoSuchMethodException.
        val localConstructor: Constructor<KomponentResponse> =
            this.constructorRef
                ?: KomponentResponse::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        TitleResponse::class.java,
                        TextResponse::class.java,
                        ImageResponse::class.java,
                        LinkResponse::class.java,
                        VectorResponse::class.java,
                        ListResponse::class.java,
                        ParoleResponse::class.java,
                        DisclaimerResponse::class.java,
                        YoutubeResponse::class.java,
                        VoteResponse::class.java,
                        PdfResponse::class.java,
                        KandidatResponse::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
        // Set bits in mask0 make the constructor substitute defaults for those parameters, so the
        // null passed for an unread property is not kept. The trailing null fills the marker slot.
        // typ is checked again because it is still required on this path.
        return localConstructor.newInstance(
            typ ?: throw Util.missingProperty("typ", "typ", reader),
            typV2,
            title,
            text,
            image,
            link,
            vector,
            list,
            parole,
            disclaimer,
            youtube,
            vote,
            pdf,
            kandidat,
            mask0,
            null,
        )
    }

    /**
     * Always writes every name, including those whose value is null. Whether those nulls reach the
     * output depends on the writer's serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: KomponentResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("typ")
        // typ is written through the same non-null adapter that reads it.
        stringAdapter.toJson(writer, value_.typ)
        writer.name("typV2")
        nullableStringAdapter.toJson(writer, value_.typV2)
        writer.name("title")
        nullableTitleResponseAdapter.toJson(writer, value_.title)
        writer.name("text")
        nullableTextResponseAdapter.toJson(writer, value_.text)
        writer.name("image")
        nullableImageResponseAdapter.toJson(writer, value_.image)
        writer.name("link")
        nullableLinkResponseAdapter.toJson(writer, value_.link)
        writer.name("vector")
        nullableVectorResponseAdapter.toJson(writer, value_.vector)
        writer.name("list")
        nullableListResponseAdapter.toJson(writer, value_.list)
        writer.name("parole")
        nullableParoleResponseAdapter.toJson(writer, value_.parole)
        writer.name("disclaimer")
        nullableDisclaimerResponseAdapter.toJson(writer, value_.disclaimer)
        writer.name("youtube")
        nullableYoutubeResponseAdapter.toJson(writer, value_.youtube)
        writer.name("vote")
        nullableVoteResponseAdapter.toJson(writer, value_.vote)
        writer.name("pdf")
        nullablePdfResponseAdapter.toJson(writer, value_.pdf)
        writer.name("kandidat")
        nullableKandidatResponseAdapter.toJson(writer, value_.kandidat)
        writer.endObject()
    }
}
