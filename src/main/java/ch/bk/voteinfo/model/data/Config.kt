package ch.bk.voteinfo.model.data

import com.squareup.moshi.JsonClass

/**
 * App configuration.
 *
 * @property message message delivered with the configuration
 */
@JsonClass(generateAdapter = true)
data class Config(val message: Message)
