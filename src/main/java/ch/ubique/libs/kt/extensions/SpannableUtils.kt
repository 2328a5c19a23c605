/*
 * Replaces each regex match in a Spannable with a Spanned built by a callback, keeping the spans
 * of the surrounding text. Matching restarts on the edited builder after every replacement,
 * continuing just past the inserted text.
 */
package ch.ubique.libs.kt.extensions

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import java.util.regex.MatchResult
import java.util.regex.Pattern

fun Spannable.replace(pattern: Pattern, callback: (mr: MatchResult, content: Spanned) -> Spanned): Spannable {

    // The region moves after each replacement. Transparent bounds let lookaround see the text
    // before it, and non-anchoring bounds keep ^ and $ from matching at its edges.
    val matcher = pattern
        .matcher(this.toString())
        // Be aware of expand region/bounds below!
        .useAnchoringBounds(false)
        .useTransparentBounds(true)

    val spannableBuilder =
        SpannableStringBuilder(this)

    while (matcher.find()) {
        val matchResult = matcher.toMatchResult()

        val regionSpannable = spannableBuilder.subSequence(matchResult.start(), matchResult.end()) as Spanned
        val replaceWithSpannable = callback(matchResult, regionSpannable)
        spannableBuilder.replace(matchResult.start(), matchResult.end(), replaceWithSpannable)

        // We advance the region here, since the replaced text may differ in length
        matcher.reset(spannableBuilder).apply {
            // For example, a match at 3..6 replaced by 5 characters resumes the search at 8, so
            // inserted text is never rescanned.
            region(matchResult.start() + replaceWithSpannable.length, spannableBuilder.length)
        }
    }

    return spannableBuilder
}
