package text

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.platform.CustomTypefaceSpan

/**
 * Resolve typeface data and set [CustomTypefaceSpan]s to [spannable]
 *
 * @param spannable content string as [Spannable] to be styled according to the corresponding
 * SpanStyle
 * @param typefaceResolver resolves the [Typeface] for the font attributes
 */
internal class SetTypefaceSpan(
    private val spannable: Spannable,
    private val typefaceResolver: (
        fontFamily: FontFamily?,
        fontWeight: FontWeight,
        fontStyle: FontStyle,
        fontSynthesis: FontSynthesis
    ) -> Typeface
) : Function3<SpanStyle, Int, Int, Unit> {
    /**
     * Invoked once per styled range. Missing attributes fall back to Normal weight, Normal style
     * and synthesis All, while a null fontFamily is passed to the resolver unchanged.
     */
    override fun invoke(spanStyle: SpanStyle, start: Int, end: Int) {
        val fontFamily = spanStyle.fontFamily
        val fontWeight = spanStyle.fontWeight ?: FontWeight.Normal
        val fontStyle = spanStyle.fontStyle?.value ?: FontStyle.Normal.value
        val fontSynthesis = spanStyle.fontSynthesis?.value ?: FontSynthesis.All.value

        // The resolver sees the defaulted values, so a SpanStyle with no font attributes still
        // resolves to a concrete Typeface.
        val typeface = typefaceResolver(
            fontFamily, fontWeight, FontStyle(fontStyle), FontSynthesis(fontSynthesis)
        )
        // Pass resolved typeface when converting to CustomTypefaceSpan
        spannable.setSpan(
            CustomTypefaceSpan(typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
