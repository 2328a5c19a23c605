/*
 * Collects LazyItemSpec entries into intervals by running block against this builder during
 * construction, and c() hands back that list.
 */
package app.widget

import D.e0_2

class IntervalListBuilder(block: F_2.() -> Unit)
    : D.q_2<LazyItemSpec>(), F_2
{
    val intervals: e0_2<LazyItemSpec> = e0_2<LazyItemSpec>()

    override fun c() : e0_2<LazyItemSpec>
    {
        return intervals
    }
    // Runs after intervals is initialized above, so calls to a() made from block can append to it.
    init {
        block.invoke(this)
    }


    override fun a(key: Any?, contentType: Any?, content: U.a_2)
    {

        intervals.a(
            LazyItemSpec(
            key?.let { ConstantFunction(0, it) }, A.w_2(3, contentType),
             U.a_2(-1010194746, true, ComposableContentLambda(content))
            )
        )
    }
}
