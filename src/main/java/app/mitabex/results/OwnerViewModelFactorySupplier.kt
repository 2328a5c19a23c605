/*
 * Supplies the view model factory for a lazily resolved owner. It uses the owner's default factory
 * when the owner implements HasDefaultViewModelProviderFactory, and otherwise falls back to the
 * fragment's own default factory. Invoking it forces the Lazy, so the owner must be obtainable at
 * that point.
 */
package app.mitabex.results

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerViewModelFactorySupplier(
    private val fragment: Fragment,
    private val lazyOwner: Lazy<ViewModelStoreOwner>
) :
    Lambda<ViewModelProvider.Factory>(0),
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        this@OwnerViewModelFactorySupplier.lazyOwner.value.let { owner ->
            var prod: ViewModelProvider.Factory? = null
            // An owner that is only a ViewModelStoreOwner leaves prod null, which selects the
            // fragment's factory.
            if (owner is HasDefaultViewModelProviderFactory) {
                prod = owner.defaultViewModelProviderFactory
            }
            return prod ?: fragment.defaultViewModelProviderFactory
        }
    }
}
