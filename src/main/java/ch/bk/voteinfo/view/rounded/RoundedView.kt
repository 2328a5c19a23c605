package ch.bk.voteinfo.view.rounded

/**
 * A view that clips its content to rounded corners.
 */
interface RoundedView {
    fun setCornerRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float)

    object RoundedLayoutHelper {
        @JvmStatic
        fun applyCornerRadii(view: RoundedView, topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
            view.setCornerRadii(topLeft, topRight, bottomRight, bottomLeft)
        }
    }
}
