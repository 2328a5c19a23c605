/*
 * Shows one image from a list in a full-screen dialog, with its caption and a close button. show
 * packs the list and index into the fragment's arguments and shows it under TAG. onViewCreated
 * reads them back, so a re-created fragment rebuilds the same view. The style is set in onCreate,
 * before the dialog is built.
 */
package app.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ch.bk.voteinfo.R
import coil.load
import image.ImageInfo

/**
 * Full-screen viewer of a component image: the image at [ARG_INDEX] of the given list with its
 * caption; the close button dismisses it.
 */
class ImageGalleryFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullscreenDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_image_gallery, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val images = requireArguments().getSerializable(ARG_IMAGES) as ArrayList<ImageInfo>
        // A missing index reads as 0. An index outside the list throws IndexOutOfBoundsException.
        val image = images[requireArguments().getInt(ARG_INDEX)]
        // Coil loads the URL into the view asynchronously.
        view.findViewById<ImageView>(R.id.gallery_image).load(image.url)
        view.findViewById<TextView>(R.id.gallery_caption).text = image.caption
        view.findViewById<View>(R.id.gallery_close).setOnClickListener { dismiss() }
    }

    companion object {
        private const val ARG_IMAGES = "images"
        private const val ARG_INDEX = "index"
        const val TAG = "ImageGalleryFragment"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, images: List<ImageInfo>, index: Int) {
            val fragment = ImageGalleryFragment()
            fragment.arguments = Bundle().apply {
                // The list is copied into an ArrayList, which is Serializable, so the Bundle can
                // hold it. Its ImageInfo elements must be serializable as well.
                putSerializable(ARG_IMAGES, ArrayList(images))
                putInt(ARG_INDEX, index)
            }
            fragment.show(fragmentManager, TAG)
        }
    }
}
