package information.item

import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlageDetailResponse.YoutubeResponse
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder

/**
 * A video component. With the sign-language setting on ([signLanguage]) the sign-language
 * video is opened where there is one.
 */
class YoutubeItem(
    private val youtube: YoutubeResponse,
    private val signLanguage: Boolean,
    private val listener: YoutubeListener,
) : BasicItem() {

    fun interface YoutubeListener {
        fun onVideoClick(videoId: String)
    }

    override fun getLayoutId(): Int = R.layout.item_youtube

    override fun bindView(holder: BasicViewHolder) {
        val videoId = youtube.youtubeIdGehoerlos?.takeIf { signLanguage && it.isNotEmpty() } ?: youtube.youtubeId
        holder.findViewById<android.view.View>(R.id.youtube_play).setOnClickListener { listener.onVideoClick(videoId) }
    }
}
