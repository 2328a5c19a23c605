/*
 * Binds one candidate from a KandidatResponse into the item_kandidat row, or hides the whole row
 * when the candidate is null. The photo is loaded with Coil from a URL built from baseUrl,
 * vorlageId and the image path. While it loads, a coroutine in the item's scope decodes the blur
 * hash, or falls back to the placeholder, and shows it; Coil's success or error callback cancels
 * that coroutine before setting the final picture. A cancel lambda is stored as a tag on the
 * ImageView so the next bind of a recycled view stops the previous job and request first. The rest
 * fills name, number, details, residence, party, party colour pin and the elected marker, hiding
 * each optional view whose value is missing.
 */
package information.item

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui2.ScopedItem
import blurhash.BlurHashDecoder
import localization.localize
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlageDetailResponse.KandidatResponse
import ch.ubique.libs.view.recycler.BasicViewHolder
import coil.imageLoader
import coil.request.ImageRequest
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ch.ubique.libs.kt.extensions.dpToPx

/**
 * When showImage is false the image view is gone and no request is made; kandidat may be null, in
 * which case bindView hides the row.
 */
class CandidateItem(
    private val kandidat: KandidatResponse?,
    private val baseUrl: String?,
    private val vorlageId: Long,
    private val showImage: Boolean
) : ScopedItem() {

    companion object {
        /**
         * Width in pixels at which the blur hash is decoded; the preview bitmap is tiny and the
         * ImageView scales it up with CENTER_CROP.
         */
        val spacing = 16.dpToPx.toInt()
        val placeholderResId = R.drawable.placeholder
    }

    override fun getLayoutId(): Int {
        return R.layout.item_kandidat
    }

    override fun bindView(viewHolder: BasicViewHolder) {
        super.bindView(viewHolder)
        val kandidat = this.kandidat
        if (kandidat != null) {
            val imageView = viewHolder.findViewById<ImageView>(R.id.kandidat_image)
            (imageView.getTag(R.id.kandidat_image) as? Function0<*>)?.invoke()
            if (showImage) {
                if (kandidat.image?.url != null) {
                    // Shared between onStart, which assigns it, and onSuccess/onError, which
                    // cancel it, so the preview never replaces the loaded image.
                    var job: Job? = null
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    val url = kandidat.image.url
                    // Adds a slash only when baseUrl lacks a trailing one: "api/" and "api" both
                    // give "api/7/<url>" for vorlageId 7.
                    val base = if (baseUrl?.endsWith("/") == true) "" else ("/")
                    val imageUrl = "$baseUrl$base$vorlageId/$url"

                    val loader = imageView.context.imageLoader

                    val builder = ImageRequest.Builder(imageView.context)
                        .data(imageUrl)
                        .target(
                            onStart = {
                                // Show the decoded blur hash (or the placeholder) while the image loads
                                job = scope?.launch {
                                    val blurHash = kandidat.image.blurHash
                                    var image: Drawable? =
                                        if (blurHash != null) {
                                            // Keeps the hash's aspect ratio at the small decode
                                            // width: for spacing 48 px and aspectRatio 1.5 the
                                            // bitmap is 48 x 32.
                                            val height =
                                                (spacing / blurHash.aspectRatio).roundToInt()
                                            val bitmap =
                                                BlurHashDecoder.decode(
                                                    spacing,
                                                    height,
                                                    blurHash.blurHash
                                                )
                                            if (bitmap != null) {
                                                BitmapDrawable(
                                                    viewHolder.context.resources,
                                                    bitmap
                                                )
                                            } else null
                                        } else null
                                    // Decoding may yield null, and so may a missing hash; both
                                    // cases fall back to the placeholder drawable.
                                    if (image == null) {
                                        image = ContextCompat.getDrawable(viewHolder.context, placeholderResId)
                                    }
                                    // The job may have been cancelled by onSuccess, onError or a
                                    // rebind while decoding; checking here and again on the main
                                    // thread keeps a stale preview from overwriting the real
                                    // image.
                                    if (!isActive) return@launch
                                    withContext(Dispatchers.Main) {
                                        if (!isActive) return@withContext
                                        imageView.setImageDrawable(image)
                                    }
                                }
                            },
                            onSuccess = { drawable ->
                                job?.cancel()
                                imageView.setImageDrawable(drawable)
                            },
                            onError = {
                                job?.cancel()
                                imageView.setImageResource(placeholderResId)
                            }
                        )
                    val disposable = loader.enqueue(builder.build())
                    // The tag holds a lambda rather than the Disposable so that one invoke at the
                    // next bind stops both the preview job and the request.
                    imageView.setTag(R.id.kandidat_image, { job?.cancel(); disposable.dispose() })
                } else {
                    imageView.setImageResource(placeholderResId)
                }
                imageView.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.GONE
            }

            // Joins the parts with single spaces, skipping null ones: titel "Dr.", vorname "A",
            // nachname "B" gives "Dr. A B".
            val name = StringBuilder()
            if (kandidat.titel != null) {
                name.append("${kandidat.titel} ")
            }
            if (kandidat.vorname != null) {
                name.append("${kandidat.vorname} ")
            }

            if (kandidat.nachname != null) {
                name.append(kandidat.nachname)
            }
            viewHolder.findViewById<TextView>(R.id.title).text = name.toString()
            viewHolder.findViewById<TextView>(R.id.label).text = kandidat.kandidatNummer

            val detailTextView = viewHolder.findViewById<TextView>(R.id.details)
            // Year and occupation give "1970 | X", only one of them gives that value alone, and
            // neither gives "", which hides the view below.
            val details =
                if (kandidat.geburtsjahr != null || kandidat.beruf != null)
                    if (kandidat.geburtsjahr != null) {
                        if (kandidat.beruf != null) {
                            "${kandidat.geburtsjahr} | ${kandidat.beruf}"
                        } else kandidat.geburtsjahr.toString()
                    } else kandidat.beruf
                else ""
            detailTextView.text = details
            detailTextView.visibility =
                if (detailTextView.text.isNullOrEmpty().not()) View.VISIBLE else View.GONE

            val wohnTextView = viewHolder.findViewById<TextView>(R.id.wohnort)
            wohnTextView.text = kandidat.wohnort
            wohnTextView.visibility =
                if (wohnTextView.text.isNullOrEmpty().not()) View.VISIBLE else View.GONE

            viewHolder.findViewById<TextView>(R.id.subtitle).text =
                localize(viewHolder.context, kandidat.partei)

            val color = kandidat.parteiFarbe
            if (color != null) {
                val pinTintedDrawable =
                    viewHolder.findViewById<View>(R.id.party).background as GradientDrawable
                pinTintedDrawable.setTint(Color.parseColor(color))
                viewHolder.findViewById<View>(R.id.party).visibility = View.VISIBLE
            } else {
                viewHolder.findViewById<View>(R.id.party).visibility = View.GONE
            }

            // Only bisher == true shows the elected marker; false and null hide it.
            viewHolder.findViewById<View>(R.id.gewaehlt).visibility =
                if (kandidat.bisher == true) View.VISIBLE else View.GONE
            // Set explicitly because a recycled view may have been hidden by an earlier bind with
            // a null candidate.
            viewHolder.view.visibility = View.VISIBLE
        } else {
            viewHolder.view.visibility = View.GONE
        }
    }
}
