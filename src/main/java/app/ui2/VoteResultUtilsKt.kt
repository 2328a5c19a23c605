/*
 * Binds vote-result data to Android views and formats the numbers shown in them. The binder
 * functions look up their views by id, show them when the result, bar or text is present and hide
 * them with GONE otherwise, taking bar and text colours from the same yes-percentage rule. Counts
 * and percentages are turned into strings here, with zero shown as a dash. A small argument-check,
 * character and class-walk group stands apart. The debounce check keeps its last accepted time in
 * one top-level mutable field that every caller shares.
 */
@file:JvmName("VoteResultUtilsKt")

package app.ui2

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView


import app.colors.BarColor

import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString
import ch.bk.voteinfo.model.vorlagenResponse.ResultBalken
import ch.bk.voteinfo.model.vorlagenResponse.ResultatKomponente
import ch.bk.voteinfo.model.vorlagenResponse.ResultatResponse
import ch.bk.voteinfo.view.ResultPercentageView

import java.text.DecimalFormat
import java.text.NumberFormat


/**
 * Walks from the exception's own class up through each superclass, comparing canonical names, so
 * subclasses of the named class also match; the loop ends once the superclass is null, past
 * Object.
 */
fun isProcessCanceled(e: Throwable): Boolean {
    var cls: Class<*>? = e::class.java
    do {
        if (cls!!.canonicalName == "com.intellij.openapi.progress.ProcessCanceledException") return true
        cls = cls.superclass
    } while (cls != null)
    return false
}

/**
 * Returns null when the response or its bar is missing. A bar exactly at 50 percent yes falls to
 * the else branch and gets RED or YELLOW. Only an explicit true for the colour-scheme flag selects
 * GREEN/RED, so null behaves like false.
 */
fun getResponseColor(response: ResultatResponse?): BarColor? {
    val balken = response?.balken ?: return null
    return when {
        balken.isGrau -> BarColor.GREY
        balken.jaProzent > 50 -> if (response.isDefaultFarbschema == true) BarColor.GREEN else BarColor.BLUE
        else -> if (response.isDefaultFarbschema == true) BarColor.RED else BarColor.YELLOW
    }
}

/**
 * Applies the same colour rule as getResponseColor, but to a bar and flag passed separately, for
 * callers that hold no whole response.
 */
fun getBarColor(balken: ResultBalken?, defaultFarbschema: Boolean?): BarColor? {
    balken ?: return null
    return when {
        balken.isGrau -> BarColor.GREY
        balken.jaProzent > 50 -> if (defaultFarbschema == true) BarColor.GREEN else BarColor.BLUE
        else -> if (defaultFarbschema == true) BarColor.RED else BarColor.YELLOW
    }
}

fun bindResultWord(view: View, response: ResultatResponse?) {
    val resultWord = view.findViewById<TextView>(R.id.resultWord)

    val resultString = if (response != null) {
        getStringWithLinksFromMarkdown(view.context, response.resultatWort)
    } else {
        null
    }

    val color = getResponseColor(response)
    // Both text and colour are required, so a response without a bar hides the word even when it
    // has text.
    if (!TextUtils.isEmpty(resultString) && color != null) {
        resultWord.visibility = View.VISIBLE
        resultWord.text = resultString
        resultWord.setTextColor(color.getColor(view.context))
    } else {
        resultWord.visibility = View.GONE
    }
}

/**
 * Both views are always made visible; a zero count still shows, as a dash, through
 * formatVoteCount.
 */
fun bindVoteCounts(view: View, komponente: ResultatKomponente, leftVoteCountId: Int, rightVoteCountId: Int) {
    val voteCountLeft = view.findViewById<TextView>(leftVoteCountId)
    val voteCountRight = view.findViewById<TextView>(rightVoteCountId)

    voteCountLeft.visibility = View.VISIBLE
    voteCountRight.visibility = View.VISIBLE

    voteCountLeft.text = formatVoteCount(komponente.jaStimmenAbsolut.toFloat())
    voteCountRight.text = formatVoteCount(komponente.neinStimmenAbsolut.toFloat())
}

fun bindResultDetails(view: View, response: ResultatResponse?) {
    val yesCount = view.findViewById<TextView>(R.id.yescount)
    val noCount = view.findViewById<TextView>(R.id.nocount)
    val participationLabel = view.findViewById<TextView>(R.id.participationDetail)
    val participation = view.findViewById<TextView>(R.id.participation)

    if (response != null) {
        yesCount.visibility = View.VISIBLE
        noCount.visibility = View.VISIBLE
        participationLabel.visibility = View.VISIBLE
        participation.visibility = View.VISIBLE

        val jaStimmenAbsolut: Int = response.jaStimmenAbsolut
        // Zero shows as a dash rather than 0. The pattern groups digits with the default locale's
        // separator, e.g. 1234567 becomes 1,234,567 under an English locale.
        val yesCountText = if (jaStimmenAbsolut == 0) "-" else DecimalFormat("###,###,###,###,###").format(jaStimmenAbsolut)
        yesCount.text = yesCountText
        val neinStimmenAbsolut: Int = response.neinStimmenAbsolut
        val noCountText = if (neinStimmenAbsolut == 0) "-" else DecimalFormat("###,###,###,###,###").format(neinStimmenAbsolut)
        noCount.text = noCountText
        participation.text = formatPercentage(response.stimmbeteiligungInProzent)
    } else {
        yesCount.visibility = View.GONE
        noCount.visibility = View.GONE
        participationLabel.visibility = View.GONE
        participation.visibility = View.GONE
    }
}

/**
 * Same show/hide and colour rule as bindResultWord, applied to the long result text and its own
 * view.
 */
fun bindResultWordLong(view: View, response: ResultatResponse?) {
    val resultWord = view.findViewById<TextView>(R.id.resultWordLong)

    val resultString = if (response != null) {
        getStringWithLinksFromMarkdown(
            view.context,
            response.resultatWortLang
        )
    } else {
        null
    }

    val color = getResponseColor(response)

    if (!TextUtils.isEmpty(resultString) && color != null) {
        resultWord.visibility = View.VISIBLE
        resultWord.text = resultString
        resultWord.setTextColor(color.getColor(view.context))
    } else {
        resultWord.visibility = View.GONE
    }
}

/**
 * Takes the bar and colour-scheme flag directly; bindPercentageView does the same work but reads
 * both from a response.
 */
fun bindPercentageBar(balken: ResultBalken?, defaultFarbschema: Boolean?, view: View, resultBarId: Int) {
    val resultBar = view.findViewById<ResultPercentageView>(resultBarId)

    if (balken != null) {
        resultBar.setIsStriped(balken.isGestreift)

        resultBar.setPercentageText(getStringWithLinksFromMarkdown(resultBar.context, balken.text))
        val color = getBarColor(balken, defaultFarbschema)
        // The colour is never null here because the bar is non-null, so the check only guards the
        // nullable type.
        if (color != null) {
            resultBar.setColor(color)
        }
        resultBar.setPercentageYes(balken.jaProzent)

        resultBar.visibility = View.VISIBLE
    } else {
        resultBar.visibility = View.GONE
    }
}

/**
 * Hides the bar when either the response or its bar is null; the early return keeps the shown bar
 * from reaching the hide line.
 */
fun bindPercentageView(view: View, response: ResultatResponse?) {
    val resultBar = view.findViewById<ResultPercentageView>(R.id.resultBar)

    if (response != null) {
        val balken = response.balken
        if (balken != null) {
            resultBar.setIsStriped(balken.isGestreift)

            resultBar.setPercentageText(getStringWithLinksFromMarkdown(resultBar.context, balken.text))
            val color = getResponseColor(response)
            if (color != null) {
                resultBar.setColor(color)
            }
            resultBar.setPercentageYes(balken.jaProzent)

            resultBar.visibility = View.VISIBLE
            return
        }
    }

    resultBar.visibility = View.GONE
}

/**
 * Unlike bindResultWord, the text shows even when no colour can be derived; it then keeps its
 * existing text colour.
 */
fun bindBalkenText(resultatRef: List<LocalizedString>?, balken: ResultBalken?, defaultFarbschema: Boolean?, view: View, id: Int) {
    val textView = view.findViewById<TextView>(id)
    val resultString = getStringWithLinksFromMarkdown(view.context, resultatRef)
    val color = getBarColor(balken, defaultFarbschema)
    if (!TextUtils.isEmpty(resultString)) {
        textView.visibility = View.VISIBLE
        textView.text = resultString
        color?.let {
            textView.setTextColor(it.getColor(view.context))
        }
    } else {
        textView.visibility = View.GONE
    }
}

/**
 * Zero becomes a dash. A whole number gives a zero remainder and is formatted with grouping, e.g.
 * 1500.0 gives 1,500. With a fraction the remainder is positive, e.g. 2.5 % 2 = 0.5, and the raw
 * float string 2.5 is returned. Values between 0 and 1 divide by zero, giving NaN and also the raw
 * string.
 */
fun formatVoteCount(number: Float): String {
    if (number == 0.0f) {
        return "-"
    }
    val remainder = number % number.toInt()
    return if (!remainder.isNaN() && !(remainder > 0.0f)) {
        DecimalFormat("###,###,###,###,###").format(number)
    } else {
        number.toString()
    }
}

/**
 * Typed Nothing, so it can stand where any value is expected, such as after an elvis operator.
 */
fun throwIllegalArgument(message: String): Nothing = throw IllegalArgumentException(message)

@JvmField
var lastClickTime: Long = 0

/**
 * Returns true if the previous accepted call was less than 333 ms ago.
 */
fun isDebounced(): Boolean {
    // Only accepted calls move the stored time. Accepted at 1000, a call at 1200 is debounced, and
    // one at 1333 is accepted because 1000 > 1000 is false. The initial value of 0 lets the first
    // call through.
    val now = System.currentTimeMillis()
    if (lastClickTime > now - 333L) return true
    lastClickTime = now
    return false
}

/**
 * Two decimals are always written, then a dot separator becomes a comma, e.g. 45.678 gives 45,68%.
 */
fun formatPercentage(percentage: Double): String {
    if (percentage == 0.0) {
        return "-"
    } else {
        val formatter = DecimalFormat("##.00")
        val formattedPercentage = formatter.format(percentage)
        return formattedPercentage.replace(".", ",") + "%"
    }
}

/**
 * Always shows the majority side's share. With reverseColor, 30 shows as 70,00% and 70 stays
 * 70,00%, with the rejected text in both cases. Otherwise, 57.7 gives 57,70% with the accepted
 * text, and 42.3 or exactly 50 gives 57,70% or 50,00% with the abgelehnt text. The status word is
 * appended only when invertYes is true.
 */
fun formatPercentageLabel(context: Context, percentage: Double, invertYes: Boolean, reverseColor: Boolean): String {
    val formatter: NumberFormat = DecimalFormat("##.00")
    val stringBuilder = StringBuilder()
    if (reverseColor) {
        if (percentage <= 50) {
            val formattedPercentage = formatter.format(100 - percentage)
            stringBuilder.append(formattedPercentage.replace(".", ","))
        } else {
            val formattedPercentage = formatter.format(percentage)
            stringBuilder.append(formattedPercentage.replace(".", ","))
        }
        stringBuilder.append("%")
        if (invertYes) {
            stringBuilder.append(" ")
            stringBuilder.append(context.getString(R.string.rejected))
        }
        return stringBuilder.toString()
    } else {
        if (percentage > 50) {
            val formattedPercentage = formatter.format(percentage)
            stringBuilder.append(formattedPercentage.replace(".", ","))
            stringBuilder.append("%")
            if (invertYes) {
                stringBuilder.append(" ")
                stringBuilder.append(context.getString(R.string.accepted))
            }
            return stringBuilder.toString()
        } else {
            val formattedPercentage = formatter.format(100 - percentage)
            stringBuilder.append(formattedPercentage.replace(".", ","))
            stringBuilder.append("%")
            if (invertYes) {
                stringBuilder.append(" ")
                stringBuilder.append(context.getString(R.string.abgelehnt))
            }
            return stringBuilder.toString()
        }
    }
}

/**
 * isSpaceChar also covers Unicode space separators such as the no-break space, which isWhitespace
 * rejects.
 */
fun isWhitespaceOrSpace(c: Char): Boolean = Character.isWhitespace(c) || Character.isSpaceChar(c)

/**
 * Packs the value into the high 32 bits and zero into the low 32 bits.
 */
fun packWithZero(value: Int): Long = (value.toLong() shl 32) or (0L and 0xFFFFFFFFL)

/**
 * The message comes first and is used only when the condition is false.
 */
fun checkArgument(message: String, condition: Boolean) {
    if (!condition) {
        throw IllegalArgumentException(message)
    }
}

/**
 * Throws with no message, so callers get no text describing the bad value.
 */
fun checkNonNegative(value: Int) {
    if (value < 0) {
        throw IllegalArgumentException()
    }
}

/**
 * Throws NullPointerException rather than IllegalArgumentException so null arguments keep the
 * usual exception type.
 */
fun throwIfNull(value: Any?, message: String) {
    if (value == null) {
        throw NullPointerException(message)
    }
}

/**
 * Rounds the value away from zero and negates the result.
 */
fun roundAwayFromZeroNegated(value: Float): Int =
    (if (value >= 0.0f) Math.ceil(value.toDouble()) else Math.floor(value.toDouble())).toFloat().toInt() * -1

/**
 * Identical characters match before any case work. With ignoreCase, both are uppercased and then
 * the uppercase forms are lowercased, so pairs whose uppercase forms differ but whose lowercase
 * forms agree still match.
 */
fun charsEqual(first: Char, second: Char, ignoreCase: Boolean): Boolean {
    if (first == second) {
        return true
    }
    if (!ignoreCase) {
        return false
    }
    val firstUpper = Character.toUpperCase(first)
    val secondUpper = Character.toUpperCase(second)
    return firstUpper == secondUpper || Character.toLowerCase(firstUpper) == Character.toLowerCase(secondUpper)
}
