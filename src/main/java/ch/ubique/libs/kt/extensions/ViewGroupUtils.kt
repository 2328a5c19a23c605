/*
 * Reverses the order of a ViewGroup's children by snapshotting them, removing them all, and
 * re-adding them backwards.
 */
package ch.ubique.libs.kt.extensions

import android.view.ViewGroup
import androidx.core.view.children

fun ViewGroup.reverseViews() {
    val views = children.toList().reversed()
    removeAllViews()
    views.forEach { addView(it) }
}
