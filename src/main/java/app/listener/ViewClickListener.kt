package app.listener

import android.view.View

/**
 * The app's click listener for views: a click is handed to [onViewClicked].
 */
abstract class ViewClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        onViewClicked(v)
    }

    abstract fun onViewClicked(v: View)
}
