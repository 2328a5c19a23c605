/*
 * Supplies each controller's CacheInterceptor, built from a Context through AssetLoader.
 */
package voteinfo.api

import android.content.Context
import ch.ubique.libs.okhttp.cache.CacheInterceptor
import app.ui2.AssetLoader

internal object CacheInterceptorHolder : AssetLoader<CacheInterceptor, Context>(::CacheInterceptor)
