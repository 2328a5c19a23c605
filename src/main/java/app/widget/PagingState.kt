package app.widget

import kotlin.math.min

/**
 * Bounds state backed by [state] that reaches [offscreenLimit] items past the visible ones.
 */
class PagingState(@JvmField val state: H_2, @JvmField val offscreenLimit: Int) : D.o_2 {
    override fun d(): Int = state.i().d()
    override fun e(): Int =
        min(d() - 1, state.i().c().last().index + offscreenLimit)

    override fun f(): Boolean = state.i().c().isNotEmpty()

    override fun g() {
        state.n?.b()
    }

    override fun h(): Int = 0.coerceAtLeast(state.g() - offscreenLimit)
}
