package pager

/**
 * A pager host that moves on to its next page.
 */
interface NextPageListener {
    fun onNextPage()
}
