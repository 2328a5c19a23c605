/*
 * Wraps a three-argument content function as a four-argument Lambda whose index argument is
 * dropped before content is called.
 */
package app.widget

import kotlin.jvm.internal.Lambda

class ComposableContentLambda(content: U.a_2)
    : Lambda<Unit>(4), (b_2, Int, M.j_2, Int) -> Unit {
    @JvmField
    val content: (b_2, M.j_2, Int) -> Unit = content

    override fun invoke(scope: b_2, index: Int, composer: M.j_2, changed: Int) {
        var p = changed
        // When bits 1 to 3 are clear, this sets bit 2 if composer.I(scope) is true, and otherwise
        // sets bit 1.
        if ((p and 0b1110) == 0) {
            p = p or (if (composer.I(scope)) 0b0100 else 0b0010)
        }
        // Skip when the composer reports nothing changed.
        if ((p and 0x28b) == 130 && composer.z()) {
            composer.e()
        } else {
            content(scope, composer, p and 0b1110)
        }
    }
}
