package results.ui

/** A tap on a region row of a results list. */
fun interface GebietClickCallback {
    fun onClick()
}
