/*
 * Supplies creation extras for a lazily resolved owner: the owner's default extras when it
 * provides a default factory, otherwise CreationExtras.Empty. Each call reads the Lazy, which
 * resolves the owner on first access.
 */
package app.mitabex.results

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class OwnerCreationExtrasSupplier(
    private val lazyOwner: Lazy<ViewModelStoreOwner>
) :
    Lambda<CreationExtras>(0),
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras =
        (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.
        defaultViewModelCreationExtras ?: CreationExtras.Empty
}
