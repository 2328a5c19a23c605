/*
 * Renders one national vote result as a recycler row. The list identity comes from the wrapped
 * result: equals requires the exact same class and an equal result, and hashCode delegates to that
 * result, so the two stay consistent. bindView fills the row top to bottom in one pass. It sets
 * the result type, an optional reserve note, the info button, the outcome word and its colour,
 * bars for the first two result components, and finally the turnout figure.
 */
package app.ui.results

import app.vote.overview.ViewClickHandler
import app.ui2.bindBalkenText
import app.ui2.bindVoteCounts
import app.ui2.bindPercentageBar
import app.colors.BarColor
import localization.localize
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlagenResponse.ChResultatResponse
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder
import java.text.DecimalFormat
import java.util.ArrayList

class NationalResultItem(private val result: ChResultatResponse) : BasicItem() {
    /**
     * Fixed id regardless of the wrapped result, so it does not tell results apart.
     */
    override fun getItemId(): Long = 13L

    override fun getLayoutId(): Int = R.layout.item_vorlage_result_national

    override fun hashCode(): Int = result.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // Comparing exact runtime classes rather than using an is check means a subclass instance
        // never equals this one.
        if (other == null || NationalResultItem::class.java != other.javaClass) {
            return false
        }

        val item: NationalResultItem = other as NationalResultItem
        return result == item.result
    }

    override fun bindView(viewHolder: BasicViewHolder) {
        val result = result
        viewHolder.findViewById<TextView>(R.id.result_art).text = localize(viewHolder.context, result.resultatArt.orEmpty())
        val reserveInfo = viewHolder.findViewById<TextView>(R.id.reserve_information)
        val reserveInfoText = localize(viewHolder.context, result.reserveInfoText.orEmpty())
        // The reserve note is shown only when its localized text is non-empty; otherwise GONE
        // removes it from the layout.
        if (!TextUtils.isEmpty(reserveInfoText)) {
            reserveInfo.text = reserveInfoText
            reserveInfo.visibility = View.VISIBLE
        } else {
            reserveInfo.visibility = View.GONE
        }

        val staendemehrInformationButton = viewHolder.findViewById<ImageView>(R.id.staendemehr_information_btn)
        // The listener is attached on every bind, even when the button ends up hidden; only
        // visibility follows staendemehrInfoAnzeigen.
        staendemehrInformationButton.setOnClickListener(ViewClickHandler(13, viewHolder))
        if (result.staendemehrInfoAnzeigen) {
            staendemehrInformationButton.visibility = View.VISIBLE
        } else {
            staendemehrInformationButton.visibility = View.GONE
        }

        val nationalResultLongWord = viewHolder.view.findViewById<TextView>(R.id.national_result_long_word)
        val nationalResultWord = viewHolder.view.findViewById<TextView>(R.id.national_result_word)
        val loc = localize(viewHolder.view.context, result.resultatWortLang.orEmpty())
        // bar colour per result component
        val list = ArrayList<BarColor?>()
        // Text colour starts as YELLOW and is overridden by the first matching flag below, so grau
        // wins over angenommen. grau gives GREY, angenommen gives GREEN with defaultFarbschema or
        // BLUE without, and otherwise defaultFarbschema gives RED. Example: grau false, angenommen
        // true and defaultFarbschema false yield BLUE.
        var twoColour = BarColor.YELLOW
        var threeColour = BarColor.RED
        val colour3 = BarColor.BLUE
        val colour4 = BarColor.GREEN
        val colour5 = BarColor.GREY
        result.resultatKomponenten?.forEach {
            val bar = it.balken
            val defaultFarbschema = result.defaultFarbschema
            list.add(
                when {
                    bar != null -> when {
                        bar.isGrau -> colour5
                        bar.jaProzent > 50 -> if (defaultFarbschema) colour4 else colour3
                        else -> when (defaultFarbschema) {
                            true -> threeColour
                            false -> twoColour
                        }
                    }
                    else -> null
                }
            )
        }

        when {
            result.grau -> twoColour = colour5
            result.angenommen -> twoColour = if (result.defaultFarbschema) colour4 else colour3
            result.defaultFarbschema -> twoColour = threeColour
        }

        // Both word views get the colour only when the localized long word is non-empty; when it
        // is empty the long word is hidden and no colour is set here.
        if (!TextUtils.isEmpty(loc)) {
            nationalResultLongWord.visibility = View.VISIBLE
            nationalResultLongWord.text = loc
            nationalResultLongWord.setTextColor(twoColour!!.getColor(viewHolder.view.context))
            nationalResultWord.setTextColor(twoColour!!.getColor(viewHolder.view.context))
        } else {
            nationalResultLongWord.visibility = View.GONE
        }

        // The overall result word is bound with a null bar, unlike the component bars below, which
        // each pass their own balken.
        bindBalkenText(result.resultatWort, null, result.defaultFarbschema, viewHolder.view, R.id.national_result_word)

        // first national bar
        result.resultatKomponenten?.getOrNull(0)?.let {
            bindBalkenText(it.resultatWort, it.balken, result.defaultFarbschema, viewHolder.view, R.id.national_bar_yes)

            bindVoteCounts(viewHolder.view, it, R.id.national_bar_yes_info, R.id.national_bar_yes_top_info)

            bindPercentageBar(it.balken, result.defaultFarbschema, viewHolder.view, R.id.national_bar_yes_hider)

            val nbHeader = localize(viewHolder.context, it.titel.orEmpty())
            viewHolder.view.findViewById<TextView>(R.id.national_bar_yes_header).setText(nbHeader)
        }

        // second national bar
        result.resultatKomponenten?.getOrNull(1)?.let {
            bindBalkenText(it.resultatWort, it.balken, result.defaultFarbschema, viewHolder.view, R.id.national_bar_no)

            bindVoteCounts(viewHolder.view, it, R.id.national_bar_no_info, R.id.national_bar_no_top_info)

            bindPercentageBar(it.balken, result.defaultFarbschema, viewHolder.view, R.id.national_bar_no_hider)

            val nbHeader = localize(viewHolder.context, it.titel.orEmpty())
            viewHolder.view.findViewById<TextView>(R.id.national_bar_no_header).setText(nbHeader)

        }

        val nationalTurnoutTitle = viewHolder.view.findViewById<TextView>(R.id.national_turnout)
        val nationalTurnoutValue = viewHolder.view.findViewById<TextView>(R.id.national_turnout_value)

        // Both turnout views are made visible on every bind.
        nationalTurnoutTitle.visibility = View.VISIBLE
        nationalTurnoutValue.visibility = View.VISIBLE
        val turnout = result.stimmbeteiligungInProzent

        // Exactly 0.0 shows a dash. Otherwise the pattern forces two decimals and any dot becomes
        // a comma. Under a dot-separator locale, 45.678 formats to 45.68 and displays as 45,68%,
        // while 0.5 gives ,50% because the pattern requires no integer digit.
        nationalTurnoutValue.text = if (turnout == 0.0) {
            "-"
        } else {
            val df = DecimalFormat("##.00")
            val `val` = df.format(turnout)
            val str = `val`.replace(".", ",") + "%"
            str
        }
    }
}
