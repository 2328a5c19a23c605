/*
 * Shows one ImageResponse as a picture with an optional caption, loading it with Coil and
 * reporting clicks through OnImageClickListener. loadImage switches between three states: loading
 * indicator, image, and error view with a retry button. On start it decodes the blur hash in the
 * item's scope to show a preview until Coil succeeds or fails, and either outcome cancels that
 * job. The request's Disposable is kept as a tag on the ImageView so that a rebind or retry
 * disposes the previous request before enqueueing a new one.
 */
package information.item

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.ui2.ScopedItem
import blurhash.BlurHashDecoder
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlageDetailResponse.BlurHash
import ch.bk.voteinfo.model.vorlageDetailResponse.ImageResponse
import ch.ubique.libs.view.recycler.BasicViewHolder
import coil.imageLoader
import coil.request.Disposable
import coil.request.ImageRequest
import image.ImageInfo
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ch.ubique.libs.kt.extensions.dpToPx

class ImageItem(
    private val image: ImageResponse,
    private val baseUrl: String,
    private val vorlageId: Long,
    private val onImageClickListener: OnImageClickListener
) : ScopedItem() {
    companion object {
        /**
         * Pixel width at which the blur hash preview is decoded; the view scales the small bitmap
         * up.
         */
        val spacing = 16.dpToPx.toInt()
    }

    override fun getLayoutId(): Int {
        return R.layout.item_image
    }

    override fun bindView(viewHolder: BasicViewHolder) {
        super.bindView(viewHolder)

        val imageView = viewHolder.view.findViewById<ImageView>(R.id.image)
        val loadingView = viewHolder.view.findViewById<View>(R.id.loading)
        val errorView = viewHolder.view.findViewById<View>(R.id.error_view)

        // Clears the drawable left by a previous bind of a recycled view before the new load
        // starts.
        imageView.setImageDrawable(null)

        val captionView = viewHolder.view.findViewById<TextView>(R.id.caption)
        captionView.text = ""
        captionView.visibility = View.GONE
        if (!TextUtils.isEmpty(this.image.caption)) {
            captionView.text = this.image.caption
            captionView.visibility = View.VISIBLE
        }

        val url = this.image.getUrl(vorlageId, baseUrl)

        loadImage(url, this.image.blurHash, loadingView, errorView, imageView)
    }

    private fun loadImage(
        url: String,
        hash: BlurHash?,
        loadingView: View,
        errorView: View,
        imageView: ImageView
    ) {
        // Initial state: spinner visible, image kept INVISIBLE rather than GONE so the layout
        // keeps its space.
        errorView.visibility = View.GONE
        imageView.visibility = View.INVISIBLE
        loadingView.visibility = View.VISIBLE

        // Assigned in onStart and cancelled by onSuccess, onError and the request's onCancel
        // listener, so a late preview cannot hide the loaded picture or the error view.
        var job: Job? = null

        val loader = imageView.context.imageLoader

        val builder = ImageRequest.Builder(imageView.context)
            .data(url)
            .crossfade(200)
            .listener(onCancel = { job?.cancel() })
        builder.target(
            onStart = {
                errorView.visibility = View.GONE
                imageView.visibility = View.INVISIBLE
                loadingView.visibility = View.VISIBLE

                // Show the decoded blur hash as a preview while the image loads
                hash?.let {
                    job = scope?.launch {
                        // For spacing 48 px and aspectRatio 1.5 this decodes a 48 x 32 bitmap.
                        val height = (spacing / hash.aspectRatio).roundToInt()
                        val bitmap =
                            BlurHashDecoder.decode(spacing, height, hash.blurHash)
                        if (bitmap != null) {
                            // Checked before and after switching to the main thread, because the
                            // job can be cancelled while decoding; a shown preview also hides the
                            // spinner.
                            if (!isActive) return@launch
                            withContext(Dispatchers.Main) {
                                if (!isActive) return@withContext
                                imageView.setImageBitmap(bitmap)
                                imageView.visibility = View.VISIBLE
                                loadingView.visibility = View.GONE
                            }
                        }
                    }
                }
            },
            onSuccess = { drawable ->
                job?.cancel()

                errorView.visibility = View.GONE
                loadingView.visibility = View.GONE
                imageView.visibility = View.VISIBLE
                imageView.setImageDrawable(drawable)
                imageView.setOnClickListener {
                    // The click listener is attached only once the image has loaded, passing the
                    // same URL and caption that were used for the request.
                    onImageClickListener.onImageClick(ImageInfo(url, image.caption))
                }
            },
            onError = {
                job?.cancel()
                errorView.visibility = View.VISIBLE
                imageView.visibility = View.INVISIBLE
                loadingView.visibility = View.GONE

                errorView.findViewById<Button>(R.id.retry).setOnClickListener {
                    // Retry reruns the whole load, which resets the views and disposes this failed
                    // request through the tag.
                    loadImage(url, hash, loadingView, errorView, imageView)
                }
            }
        )

        (imageView.getTag(R.id.image) as? Disposable)?.dispose()
        // Stored under R.id.image after the previous request was disposed on the line above, so
        // only the newest request writes into this view.
        imageView.setTag(R.id.image, loader.enqueue(builder.build()))
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface OnImageClickListener {
        fun onImageClick(info: ImageInfo)
    }
}
