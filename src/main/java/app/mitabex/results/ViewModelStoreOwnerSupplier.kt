/*
 * Presents the fragment from FragmentOwnerSupplier as a ViewModelStoreOwner; the cast holds
 * because Fragment implements that interface.
 */
package app.mitabex.results

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelStoreOwnerSupplier(
    private val owner: FragmentOwnerSupplier
) :
    Lambda<ViewModelStoreOwner>(0),
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner =
        this@ViewModelStoreOwnerSupplier.owner.invoke() as ViewModelStoreOwner
}
