package app.votes.viewmodel

import app.intercept.ChainInterceptor

interface ServiceGateway {

    fun fetchJson(path: String, cachePolicy: String): String

    fun getHttpClient(): ChainInterceptor

    /** Base of the media (images, vectors) that explanation components name. */
    val V5_LINK: String get() = ch.bk.voteinfo.Backend.url("v5")
}
