package ch.bk.voteinfo.model.wahlen.overview

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class WahltagResponse(
    val wahltag: String,
    val wahlen: List<WahlResponse>
)
