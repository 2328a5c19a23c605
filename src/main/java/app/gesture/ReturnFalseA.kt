/*
 * A reusable no-argument function object whose invocation always returns false.
 */
package app.gesture

object ReturnFalseA: Function0<Boolean> {
    override fun invoke(): Boolean {
        return false
    }
}
