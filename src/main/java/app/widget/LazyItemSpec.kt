/*
 * Holds one item's optional key function, its type function and its content, and returns them
 * through a() and getKey().
 */
package app.widget

class LazyItemSpec(
    key: ConstantFunction?,
    type: A.w_2,
    content: U.a_2
) : D.q_2.a_2 {
    @JvmField
    val keyProvider: ((Int) -> Any?)? = key

    @JvmField
    val typeProvider: (Int) -> Any? = type

    @JvmField
    val itemContent: (b_2, Int, M.j_2, Int) -> Unit = content

    override fun a() = typeProvider
    override fun getKey() = keyProvider
}
