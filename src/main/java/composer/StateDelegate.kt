/*
 * Property reference whose get reads the current value of the MutableState held as its receiver.
 */
package composer

import kotlin.jvm.internal.PropertyReference0Impl
import androidx.compose.runtime.MutableState

class StateDelegate(value: Any?, type: Class<*>, name: String, signature: String, flags: Int): PropertyReference0Impl(value, type, name, signature, flags) {

    override fun get(): Any? {
        return (receiver as MutableState<*>).value
    }

}
