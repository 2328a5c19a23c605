package app.votes.viewmodel

import app.intercept.ChainInterceptor

interface ServiceGateway {

    fun fetchJson(path: String, cachePolicy: String): String

    fun getHttpClient(): ChainInterceptor
}
