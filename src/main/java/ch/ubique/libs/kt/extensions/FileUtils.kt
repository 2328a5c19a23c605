@file:JvmName("FileUtils")

package ch.ubique.libs.kt.extensions

import androidx.exifinterface.media.ExifInterface
import java.io.File

/**
 * Receive the rotation angle a image file has
 * @return A value between 0 and 360.
 */
fun File.getImageRotation(): Int {
    val exifInterface = ExifInterface(absolutePath)
    val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    // EXIF orientation codes: 8 = rotate 270, 3 = rotate 180, 6 = rotate 90
    return when (orientation) {
        8 -> 270
        3 -> 180
        6 -> 90
        else -> 0
    }
}
