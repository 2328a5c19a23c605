/*
 * Returns the view model store of the lazily resolved owner; the Lazy resolves the owner on the
 * first call and returns the same instance afterwards.
 */
package app.mitabex.results

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerViewModelStoreSupplier(
    private val lazyOwner: Lazy<ViewModelStoreOwner>
) :
    Lambda<ViewModelStore>(0),
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val owner = lazyOwner.value
        return owner.viewModelStore
    }
}
