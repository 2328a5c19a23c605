/*
 * Zero-argument function that returns the default view model creation extras of the activity
 * hosting the given fragment.
 */
package app.mitabex.results

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class FragmentCreationExtrasSupplier(
    private val fragment: Fragment
) :
    Lambda<CreationExtras>(0),
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
