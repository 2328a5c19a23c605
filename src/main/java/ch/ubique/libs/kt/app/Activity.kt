/*
 * Base activity that first offers a back press to its visible fragments and uses the default
 * handling only when none consumes it.
 */
package ch.ubique.libs.kt.app

import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity

@Suppress("unused") // Public API
abstract class Activity : FragmentActivity {
	constructor() : super()
	constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

	override fun onBackPressed() {
		if (Fragment.triggerOnBackPressed(supportFragmentManager.fragments)) return
		super.onBackPressed()
	}
}
