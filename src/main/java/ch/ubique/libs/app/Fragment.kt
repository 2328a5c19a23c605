package ch.ubique.libs.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ch.ubique.libs.kt.extensions.getArgument as argument
import ch.ubique.libs.kt.extensions.findViewById as viewById

/**
 * The base fragment of the app's screens, on top of [ch.ubique.libs.kt.app.Fragment]:
 *
 * - inflates the layout given by [onGetFragmentLayout] (if not 0; else the one given to the constructor);
 * - calls [onSetupViews] once the view is created and [onShow] whenever the fragment is shown;
 * - offers the view and argument lookups of the library's extensions as members, so that Java screens can call them.
 */
abstract class Fragment : ch.ubique.libs.kt.app.Fragment {
	constructor() : super()
	constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

	@LayoutRes
	open fun onGetFragmentLayout(): Int = 0

	open fun onSetupViews(savedInstanceState: Bundle?) {}

	open fun onShow() {}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val layout = onGetFragmentLayout()
		return if (layout != 0) inflater.inflate(layout, container, false) else super.onCreateView(inflater, container, savedInstanceState)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		onSetupViews(savedInstanceState)
	}

	override fun onResume() {
		super.onResume()
		if (!isHidden) onShow()
	}

	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		if (!hidden && isResumed) onShow()
	}

	fun <V : View> findViewById(@IdRes id: Int): V = viewById(id)

	fun findTextViewById(@IdRes id: Int): TextView = viewById(id)

	fun findViewGroupById(@IdRes id: Int): ViewGroup = viewById(id)

	fun <T> getArgument(key: String): T = argument(key)

	fun <T> getArgument(key: String, defaultValue: T): T = argument(key, defaultValue)

	fun post(task: Runnable) {
		handler.post(task)
	}

	fun <VM : ViewModel> getActivityViewModel(viewModelClass: Class<VM>): VM =
		ViewModelProvider(requireActivity()).get(viewModelClass)
}
