/*
 * Wraps a reflective member that exposes its parameter and return types and is invoked with an
 * argument array; CallableChecks lets implementations reject a wrong argument count before
 * calling.
 */
package reflect.callable

import reflection.arity
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Member
import java.lang.reflect.Type

/**
 * A reflective [Member] that can be invoked with an array of arguments.
 */
internal interface Callable<out M : Member> {
    val parameterTypes: List<Type>

    val member: M

    val returnType: Type

    @Throws(IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
    fun call(args: Array<Any?>): Any?

    object CallableChecks {
        fun <M : Member> Callable<M>.checkArgumentCount(args: Array<Any?>) {
            // Fails fast with both counts in the message, e.g. arity 2 with 3 args gives "expects
            // 2 arguments, but 3 were provided".
            if (arity != args.size) {
                throw IllegalArgumentException(
                    "Callable expects $arity arguments, but ${args.size} were provided.",
                )
            }
        }
    }
}
