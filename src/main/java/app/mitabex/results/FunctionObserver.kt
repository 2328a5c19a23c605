/*
 * Adapts a plain function to a lifecycle Observer, and bases equality and hashing on the wrapped
 * function rather than on the wrapper instance.
 */
package app.mitabex.results

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards each change to the wrapped function
class FunctionObserver(
    private val function: (Any?) -> Unit
) :
    Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> =
        function

    /**
     * Two wrappers are equal when both are function adapters with equal delegates, so wrapping the
     * same function twice gives equal observers; hashCode hashes the same delegate to stay
     * consistent.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    override fun hashCode(): Int =
        getFunctionDelegate().hashCode()
}
