package progress

import android.view.View
import ch.bk.voteinfo.R

/**
 * Shows a page's loading indicator or its retry panel (the views `progress_layout` and
 * `retry_layout` with `retry_button`, from the layout `view_progress` that result and
 * information pages include). A page without them is left as it is.
 */
object ProgressIndicatorHelper {
    @JvmStatic
    fun show(view: View?) {
        view?.findViewById<View>(R.id.retry_layout)?.visibility = View.GONE
        view?.findViewById<View>(R.id.progress_layout)?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View?) {
        view?.findViewById<View>(R.id.progress_layout)?.visibility = View.GONE
        view?.findViewById<View>(R.id.retry_layout)?.visibility = View.GONE
    }

    @JvmStatic
    fun showRetry(view: View?, retry: View.OnClickListener) {
        view?.findViewById<View>(R.id.progress_layout)?.visibility = View.GONE
        view?.findViewById<View>(R.id.retry_layout)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.retry_button)?.setOnClickListener(retry)
    }
}
