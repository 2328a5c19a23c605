/*
 * Describes one entry in a chapter's component list. typ is required and non-null. typV2 is
 * nullable but has no default. Each of the twelve payload fields, from title to kandidat, defaults
 * to null.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
class KomponentResponse(
    val typ: String,
    val typV2: String?,

    val title: TitleResponse? = null,

    val text: TextResponse? = null,

    val image: ImageResponse? = null,

    val link: LinkResponse? = null,

    val vector: VectorResponse? = null,

    val list: ListResponse? = null,

    val parole: ParoleResponse? = null,

    val disclaimer: DisclaimerResponse? = null,

    val youtube: YoutubeResponse? = null,

    val vote: VoteResponse? = null,

    val pdf: PdfResponse? = null,
    val kandidat: KandidatResponse? = null
) : Serializable
