@file:JvmName("FragmentUtils")

package ch.ubique.libs.kt.extensions

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

/**
 * Shortcut for calling findViewById on the fragments view
 */
fun <V : View> Fragment.findViewById(@IdRes id: Int): V = requireView().findViewById(id)

/**
 * Receive the value of a keyed argument (from [Fragment.getArguments] of this fragment)
 */
fun <T> Fragment.getArgument(key: String, defaultValue: T) = (arguments?.get(key) as T?) ?: defaultValue

/**
 * Returns the top level fragment of this fragment hierarchy. Note that in cases of fragments that are not attached to any other fragment this
 * will return itself.
 */
fun <F : Fragment> Fragment.getTopLevelFragment(): F {
    var parentFragment: Fragment? = this
    do {
        val nonNullParentFragment = parentFragment!!
        if (nonNullParentFragment.parentFragment == null) {
            return nonNullParentFragment as F
        } else {
            parentFragment = (nonNullParentFragment.parentFragment)
        }
    } while (true)
}

/**
 * Hide the keyboard from the current fragment
 */
fun Fragment.hideKeyboard() {
    val view = requireActivity().currentFocus
    if (view != null) {
        view.hideKeyboard()
    }
}

/**
 * Receive the value of a keyed argument (from [Fragment.getArguments] of this fragment)
 * The argument has to be available
 *
 * @throws IllegalArgumentException when the value is not available.
 */
fun <T> Fragment.requireArgument(key: String): T = (arguments?.get(key)
    ?: throw IllegalArgumentException("Argument '$key' not found")) as T

/**
 * Provide the given [block] with the fragments argument [Bundle]. If there is no [Bundle] already
 * attachted (with [Fragment.setArguments]) then a empty [Bundle] will be created and attached.
 *
 */
fun <F : Fragment> F.withArguments(block: Bundle.() -> Unit): F {
    val args = arguments ?: Bundle()
    block(args)
    arguments = args
    return this
}

/**
 * Receive the value of a keyed argument (from [Fragment.getArguments] of this fragment)
 * or null if the value is not available.
 */
fun <T> Fragment.getArgument(key: String) = arguments?.get(key) as T
