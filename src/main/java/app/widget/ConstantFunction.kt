/*
 * For kinds 0 and 1, casts the argument to Number, so non-number input throws, and returns value.
 * Any other kind returns whether the argument equals value.
 */
package app.widget

import kotlin.jvm.internal.Lambda

class ConstantFunction(@JvmField val kind: Int, @JvmField val value: Any?) : Lambda<Any?>(1), (Any?) -> Any?
{
    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                (obj as Number).toInt()
                return value
            }
            1 -> {
                (obj as Number).toInt()
                return value
            }
            else -> return obj == value
        }
    }

}
