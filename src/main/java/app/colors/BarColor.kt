package app.colors

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import ch.bk.voteinfo.R

/**
 * Colours of a result bar: green/red in the default colour scheme, blue/yellow otherwise, grey for no result.
 */
enum class BarColor(@ColorRes private val colorRes: Int) {
    YELLOW(R.color.bar_yellow),
    RED(R.color.bar_red),
    BLUE(R.color.bar_blue),
    GREEN(R.color.bar_green),
    GREY(R.color.bar_grey);

    @ColorInt
    fun getColor(context: Context): Int = ContextCompat.getColor(context, colorRes)
}
