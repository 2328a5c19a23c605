/*
 * Sets TextView text from HTML. setTextOrGone also hides the view when the text is null or empty.
 */
package ch.ubique.libs.kt.extensions

import android.view.View
import android.widget.TextView
import androidx.core.text.parseAsHtml

fun TextView.setHtml(html: String?) {
    text = html?.parseAsHtml()
}

fun TextView.setTextOrGone(text: String?) {
    setText(text)
    visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}
