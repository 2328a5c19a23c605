/*
 * Context, base URL and extra interceptor for building an ArchiveServiceController.
 */
package voteinfo.api

import android.content.Context
import okhttp3.Interceptor

class ArchiveServiceSpec(val context: Context, val url: String, val interceptor: Interceptor)
