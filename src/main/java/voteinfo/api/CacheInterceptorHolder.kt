package voteinfo.api

import android.content.Context
import ch.ubique.libs.okhttp.cache.CacheInterceptor
import h3.AssetLoader

internal object CacheInterceptorHolder : AssetLoader<CacheInterceptor, Context>(::CacheInterceptor)
