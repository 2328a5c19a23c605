/*
 * Provides View helpers for visibility checks, click throttling, recursive enabling, offsets
 * within an ancestor, keyboard control, fades, detaching and opening a URL. The fades reuse the
 * view's single ViewPropertyAnimator and cancel any running animation before configuring it.
 */
package ch.ubique.libs.kt.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import androidx.core.view.children

fun View.selfAndParentsVisible(): Boolean {
    var currentView: View = this

    while (currentView.visibility == View.VISIBLE) {
        // The walk stops when a parent is null or is not a View, such as the view root, which
        // means every view in the chain was VISIBLE.
        currentView = currentView.parent as? View ?: return true // End of hierarchy reached
    }

    return false
}

/**
 * This method prevent double click
 *
 */
fun View.setOnMultiClickPreventionListener(timeClickMinInterval:Long = 1000L, onClick: (view:View) -> Unit){
    // Each listener captures its own timestamp. With 1000 ms, clicks at 5000 and 5800 fire only
    // once, and a click at 6100 fires again.
    var timeLastClick = 0L
    setOnClickListener {
        val time = System.currentTimeMillis()
        if(time-timeLastClick > timeClickMinInterval){
            timeLastClick = time
            onClick(it)
        }
    }
}

fun View.setSelfAndChildrenEnabled(enabled: Boolean) {
    isEnabled = enabled
    if (this is ViewGroup) {
        children.forEach { it.setSelfAndChildrenEnabled(enabled) }
    }
}

/**
 * Sums layout left offsets, ignoring translation and scroll. The ancestor must be in the parent
 * chain, otherwise the cast on parent throws.
 */
fun View.getPositionXIn(ancestor: View): Int = when {
    ancestor == this -> 0
    else -> left + (parent as View).getPositionXIn(ancestor)
}

fun View.getPositionYIn(ancestor: View): Int = when {
    ancestor == this -> 0
    else -> top + (parent as View).getPositionYIn(ancestor)
}

fun View.showKeyboard() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
        this,
        InputMethodManager.SHOW_IMPLICIT
    )
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun View.fadeIn(
    overrideConfiguration: (ViewPropertyAnimator.() -> Unit)? = null,
    endAction: (() -> Unit)? = null
): ViewPropertyAnimator {
    // An already opaque and visible view is left as it is, and only its running animation is
    // cancelled.
    if (alpha != 1f || visibility != View.VISIBLE) {
        alpha = 0f
        visibility = View.VISIBLE
        return animate().apply {
            cancel()
            duration = 500
            alpha(1f)
            interpolator = DecelerateInterpolator()

            // withEndAction runs only when the animation ends normally, not when it is cancelled.
            withEndAction {
                endAction?.invoke()
            }

            // This is applied last, so it can override the duration, interpolator or end action
            // set above.
            overrideConfiguration?.invoke(this)
        }
    }

    return animate().apply { cancel() }
}

fun View.fadeOut(
    overrideConfiguration: (ViewPropertyAnimator.() -> Unit)? = null,
    endAction: (() -> Unit)? = null
): ViewPropertyAnimator {
    // An INVISIBLE view with nonzero alpha still animates, and it becomes GONE at the end.
    if (alpha != 0f && visibility != View.GONE) {
        return animate().apply {
            cancel()
            duration = 500
            alpha(0f)
            interpolator = AccelerateInterpolator()

            withEndAction {
                visibility = View.GONE
                endAction?.invoke()
            }

            overrideConfiguration?.invoke(this)
        }
    }

    return animate().apply { cancel() }
}

fun View.removeSelf() {
    (parent as ViewGroup?)?.removeView(this)
}

fun View.openBrowserOnClick(url: String) {
    val fullUrl = if (url.startsWith("https://") || url.startsWith("http://")) {
        url
    } else {
        "http://$url"
    }
    // The default 1000 ms throttle keeps rapid taps from starting several activities.
    setOnMultiClickPreventionListener {
        val i = Intent(Intent.ACTION_VIEW, Uri.parse(fullUrl))
        context.startActivity(i)
    }
}
