package image

import java.io.Serializable

/** An image to show full screen: its URL and caption. */
data class ImageInfo(val url: String, val caption: String?) : Serializable
