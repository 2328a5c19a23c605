/*
 * Lists list marker styles, each keyed by the exact string that ListResponse.getStyleType compares
 * against its style fields.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse

enum class StyleType(val description: String) {
    CIRCLE("circle"),
    /**
     * DISC is also the fallback when no description matches.
     */
    DISC("disc"),
    SQUARE("square"),
    NUMBERS("numbers"),
    LOWER_ALPHA("lower-alpha"),
    UPPER_ALPHA("upper-alpha"),
    LOWER_ROMAN("lower-roman"),
    UPPER_ROMAN("upper-roman"),
    HYPHEN("hyphen"),
    DASH("dash")
}
