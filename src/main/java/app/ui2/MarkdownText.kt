/*
 * Turns localized markdown text into a spanned string with clickable links.
 */
package app.ui2

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.URLSpan
import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString
import localization.localize

/**
 * Group 1 is the link text and group 2 the URL; a ')' inside a URL ends the match early.
 */
private val markdownLink = Regex("""\[([^\]]*)]\(([^)]*)\)""")

/**
 * The text in the app's language, with markdown links ("[text](url)") turned into link spans; null for no texts.
 */
fun getStringWithLinksFromMarkdown(context: Context, texts: List<LocalizedString>?): CharSequence? {
    // A null or empty list returns null before localizing.
    if (texts.isNullOrEmpty()) return null
    val text = localize(context, texts)
    val result = SpannableStringBuilder()
    var last = 0
    for (link in markdownLink.findAll(text)) {
        result.append(text, last, link.range.first)
        val start = result.length
        result.append(link.groupValues[1])
        result.setSpan(URLSpan(link.groupValues[2]), start, result.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // range.last is inclusive. In "see [x](u) now" the link spans 4..9, so copying resumes at
        // 10.
        last = link.range.last + 1
    }
    // Appends the text after the last link; with no links this is the whole text.
    return result.append(text, last, text.length)
}
