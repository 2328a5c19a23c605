/*
 * Binds the main ballot card: a clickable title, a result type line, a result word and
 * percentages, reserve and long result texts, and a map colored by area results. Each optional
 * view handled here is set either visible with content or gone, so a recycled row does not keep
 * another ballot's state. Subclasses run this binding first and then change the title, footer or
 * winner marker.
 */
package app.vote.items

import app.listener.VorlageClickListener
import app.listener.ViewClickListener
import localization.localize
import app.colors.BarColor
import app.ui2.MapColorizer
import app.ui2.bindPercentageView
import app.ui2.bindResultWord
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlagenResponse.VorlageResponse
import ch.bk.voteinfo.shared.map.RegionType
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

open class VorlageItem(private val vorlage: VorlageResponse, private val listener: VorlageClickListener) : BasicItem() {

    override fun getLayoutId(): Int = R.layout.vorlage_item

    override fun bindView(viewHolder: BasicViewHolder) {
        viewHolder.findViewById<View>(R.id.clickable).setOnClickListener(object : ViewClickListener() {
            override fun onViewClicked(v: View) {
                listener.onVorlageClicked(vorlage)
            }
        })
        val context = viewHolder.context
        val vorlageTitel = localize(context, vorlage.vorlagenTitel)
        (viewHolder.findViewById<View>(R.id.vorlagen_titel) as TextView).text = vorlageTitel
        val resultatArtView = viewHolder.findViewById<TextView>(R.id.resultat_art)

        // Fall back to the overall Majorzwahl result
        var resultat = vorlage.resultat?.resultatArt?.let { localize(context, it) }
        if (resultat == null) {
            resultat = vorlage.resultatMajorzwahl?.overall?.resultatArt?.let { localize(context, it) }
        }
        // An explanation requirement wins over both results, and its fixed string replaces
        // whatever result type was found.
        if (vorlage.isHasResultatErlaeuterung) {
            resultat = viewHolder.context.getString(R.string.vorlagen_card_page_requires_erlaeuterung)
        }
        // Empty covers both a missing result and an empty localized string, and either one hides
        // the line.
        if (TextUtils.isEmpty(resultat)) {
            resultatArtView.visibility = View.GONE
        } else {
            resultatArtView.visibility = View.VISIBLE
            resultatArtView.text = resultat
        }

        bindResultWord(viewHolder.view, vorlage.resultat)
        // a reused row keeps no other ballot's long result word or winner star
        viewHolder.findViewById<View>(R.id.resultWordLong).visibility = View.GONE
        viewHolder.findViewById<View>(R.id.trophy_star).visibility = View.GONE

        // The text stays empty when there is no result or no reserve text, and that hides the
        // reserve view below.
        var reserveText: CharSequence = ""
        if (vorlage.resultat != null) {
            reserveText = vorlage.resultat.reserveInfoText?.let { localize(context, it) } ?: ""
        }
        val reserveInfoText = viewHolder.findViewById<TextView>(R.id.reserve_text)
        if (!TextUtils.isEmpty(reserveText)) {
            reserveInfoText.text = reserveText
            reserveInfoText.visibility = View.VISIBLE
        } else {
            reserveInfoText.visibility = View.GONE
        }

        bindPercentageView(viewHolder.view, vorlage.resultat)

        val resultatWortLang = viewHolder.findViewById<TextView>(R.id.resultat_wort_lang)
        var wortLang: CharSequence = ""
        if (vorlage.resultat != null) {
            wortLang = vorlage.resultat.resultatWortLang?.let { localize(context, it) } ?: ""
        }
        if (!TextUtils.isEmpty(wortLang)) {
            resultatWortLang.text = wortLang
            resultatWortLang.visibility = View.VISIBLE
            // The long result word is always drawn in the red bar color.
            resultatWortLang.setTextColor(BarColor.RED.getColor(viewHolder.context))
        } else {
            resultatWortLang.visibility = View.GONE
        }

        // Colorize map if we have results
        val mapImageView = viewHolder.findViewById<ImageView>(R.id.map_image)
        val divider = viewHolder.findViewById<View>(R.id.vorlage_actions_divider)
        val showMap: Boolean
        if (!vorlage.isHasResult) {
            // The image is cleared on both paths, so the previous ballot's map does not remain.
            // The tag is reset only when there is no result.
            mapImageView.setImageDrawable(null)
            mapImageView.tag = null
            showMap = false
        } else {
            mapImageView.setImageDrawable(null)
            val areas = ArrayList<Any>()
            // A Switzerland ballot colors cantons. Otherwise communes are gathered from every
            // canton's community list and from the ballot's own community list, and null lists are
            // skipped.
            if (vorlage.isSwitzerlandVorlage) {
                areas.addAll(vorlage.kantone.gebiete)
            } else {
                if (vorlage.kantone != null && vorlage.kantone.gebiete != null) {
                    val allGemeinden = ArrayList<Any>()
                    for (area in vorlage.kantone.gebiete) {
                        allGemeinden.addAll(area.gemeinden.gebiete)
                    }
                    areas.addAll(allGemeinden)
                }
                if (vorlage.gemeinden != null && vorlage.gemeinden.gebiete != null) {
                    areas.addAll(vorlage.gemeinden.gebiete)
                }
            }
            // Without a result, the default color scheme is used.
            var isDefaultColorScheme = true
            if (vorlage.resultat != null) {
                isDefaultColorScheme = vorlage.resultat.isDefaultFarbschema
            }

            // For example, a non-Switzerland ballot whose lists are all null yields no areas.
            // Colorizing is then skipped, the map is hidden and the divider shows instead.
            showMap = !areas.isEmpty()
            if (showMap) {
                // RegionType follows the same Switzerland check as the area list, so cantons are
                // drawn as CANTON and communes as GEMEINDE.
                MapColorizer.colorize(mapImageView, vorlage.geoLevelnummer, vorlage.geoLevelType, areas, if (vorlage.isSwitzerlandVorlage) RegionType.CANTON else RegionType.GEMEINDE, 0, isDefaultColorScheme)
            }
        }
        mapImageView.visibility = if (showMap) View.VISIBLE else View.GONE
        // The divider may be missing from a layout, so it is null-checked. It is shown exactly
        // when the map is hidden.
        if (divider != null) {
            divider.visibility = if (showMap) View.GONE else View.VISIBLE
        }
    }
}
