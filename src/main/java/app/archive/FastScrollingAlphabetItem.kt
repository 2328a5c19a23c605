/*
 * Contract for list items that give AlphabetFastScrollAdapter a letter to show as a label.
 */
package app.archive

interface FastScrollingAlphabetItem {
    val sectionLetter: String
}
