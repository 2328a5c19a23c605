/*
 * Serializable holder whose every field has a default, so Vorlagen() builds an empty
 * ERLAEUTERUNGEN instance.
 */
package ch.bk.voteinfo.model.vorlagenResponse

import java.io.Serializable

data class Vorlagen (
    val tokenType: TokenType = TokenType.ERLAEUTERUNGEN,
    val regionen: List<Region> = emptyList(),
    val earliestPublishAt: Long? = null,
    val pushAt: Long? = null
) : Serializable
