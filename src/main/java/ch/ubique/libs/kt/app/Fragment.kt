package ch.ubique.libs.kt.app

import android.os.Handler
import android.os.Looper
import androidx.annotation.LayoutRes

/**
 * A sub-class of [androidx.fragment.app.Fragment] which adds the following functionality:
 *
 * - Implements [onBackPressed] allowing the visible child fragments to decide if the back press event shall be
 * 	 consumed.
 * - Provides a lazily instantiated [Handler] which is created on the main [Looper].
 * - Automatically removes undelivered callbacks in [onDestroyView].
 */
@Suppress("unused") // Public API
abstract class Fragment : androidx.fragment.app.Fragment {
	constructor() : super()
	constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

	companion object {
		/**
		 * Notifies all fragments that the back button has been pressed. This method is called by [Activity] and
		 * [Fragment] when the back button has been pressed. It propagates the event to the visible [Fragment]s inside.
		 * The next fragment that handles the back press event consumes the event and this method does not call the
		 * [Fragment.onBackPressed] function on the remaining children.
		 */
		@JvmStatic
		internal fun triggerOnBackPressed(fragments: List<androidx.fragment.app.Fragment>?): Boolean {
			if (fragments != null) {
				for (fragment in fragments) {
					if (fragment is Fragment && fragment.isVisible && fragment.onBackPressed()) {
						return true
					}
				}
			}
			return false
		}
	}

	val handler: Handler by lazy {
		Handler(Looper.getMainLooper())
	}

	open fun onBackPressed(): Boolean {
		return triggerOnBackPressed(this.childFragmentManager.fragments)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		handler.removeCallbacksAndMessages(null)
	}

	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)

		// Delegate to child fragments
		for (fragment in childFragmentManager.fragments) {
			if (fragment != null) {
				fragment.onHiddenChanged(hidden)
			}
		}
	}

	fun runOnUiThread(task: Runnable) {
		if (Looper.getMainLooper() == Looper.myLooper()) {
			task.run()
		}
		else {
			handler.post(task)
		}
	}
}
