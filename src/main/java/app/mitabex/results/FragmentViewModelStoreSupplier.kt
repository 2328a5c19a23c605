/*
 * Zero-argument function that returns the host activity's view model store, so view models kept
 * there are scoped to the activity rather than the fragment.
 */
package app.mitabex.results

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class FragmentViewModelStoreSupplier(
    private val fragment: Fragment
) :
    Lambda<ViewModelStore>(0),
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore =
        fragment.requireActivity().viewModelStore
}
