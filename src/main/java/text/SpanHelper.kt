package text

import android.text.Spannable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import kotlin.math.roundToInt

/**
 * Converts [TextUnit] to [Float], default is pixel
 *
 * @param em the size to convert, in sp or em
 * @param baseFontSize relative size scale base to this font size.
 *
 * @return Float value of em or pixel, [Float.NaN] if the [TextUnit] type is not
 * supported.
 */
internal fun resolveFontSize(em: TextUnit, baseFontSize: Float, density: Density): Float {
    // Example for Em: 1.5em with baseFontSize 16 gives 24. Any other unit type, such as
    // Unspecified, yields NaN, so callers must check for it.
    return when {
        em.type == TextUnitType.Sp -> with(density) {
            // Above a font scale of 1.05 the size is scaled relative to baseFontSize instead of
            // being converted by toPx.
            if (fontScale > 1.05) {
                (em.value / baseFontSize.toSp().value) * baseFontSize
            } else {
                em.toPx()
            }
        }
        em.type == TextUnitType.Em -> em.value * baseFontSize
        else -> Float.NaN
    }
}

internal fun setForegroundColor(spannable: Spannable, color: Color, start: Int, end: Int) {
    when {
        // An Unspecified color adds no span, so the range keeps the color of the surrounding text.
        color != Color.Unspecified -> spannable.setSpan(
            ForegroundColorSpan(
                color.toArgb()
            ), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

internal fun setFontSizeSpan(
    spannable: Spannable,
    textUnit: TextUnit,
    density: Density,
    start: Int,
    end: Int
) {
    when {
        // The false flag means the size is in pixels, not dips, because toPx has already applied
        // density. Rounded to whole pixels.
        textUnit.type == TextUnitType.Sp -> spannable.setSpan(
            AbsoluteSizeSpan(with(density) { textUnit.toPx() }.roundToInt(), false),
            start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // An Em size becomes a multiplier of the surrounding text size, so 1.5em renders 1.5 times
        // as large. Other unit types add no span.
        textUnit.type == TextUnitType.Em -> spannable.setSpan(
            RelativeSizeSpan(textUnit.value), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
