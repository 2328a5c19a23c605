/*
 * Contract for list items whose key ArchiveYearScrollAdapter formats into a fast-scroll label.
 */
package app.archive

interface FastScrollingYearItem {
    val scrollKey: String
}
