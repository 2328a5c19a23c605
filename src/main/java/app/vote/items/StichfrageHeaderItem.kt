/*
 * Renders the clickable title row above a group of ballots with a tie-break question, keyed by
 * voting day for fast scrolling. Binding sends clicks to the listener with this ballot and shows
 * the localized title. For cantonal or national ballots it also shows a canton name and image from
 * CantonRepository. Hash code and equality both use vorlagenTitel, so items with equal titles
 * compare equal even if other fields differ, while getItemId uses vorlagenId.
 */
package app.vote.items

import app.listener.ViewClickListener
import app.listener.VorlageClickListener
import repository.CantonRepository
import localization.localize
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.archive.FastScrollingYearItem
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlagenResponse.GeoLevelType
import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString
import ch.bk.voteinfo.model.vorlagenResponse.VorlageResponse
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder

class StichfrageHeaderItem(private val vorlage: VorlageResponse, private val title: List<LocalizedString>, private val listener: VorlageClickListener) : BasicItem(), FastScrollingYearItem {

    override fun getLayoutId(): Int = R.layout.vorlage_titles

    /**
     * The layout id sits in the upper 32 bits with vorlagenId added. Because this layout differs
     * from the community header's, the two header kinds for one ballot get different ids.
     */
    override fun getItemId(): Long = (layoutId.toLong() shl 32) + vorlage.vorlagenId

    override fun bindView(viewHolder: BasicViewHolder) {
        // A new listener is set on each bind, so a reused view reports the ballot it now shows.
        viewHolder.findViewById<View>(R.id.clickable).setOnClickListener(object : ViewClickListener() {
            override fun onViewClicked(v: View) {
                listener.onVorlageClicked(vorlage)
            }
        })
        (viewHolder.findViewById<View>(R.id.vorlagen_titel) as TextView).text = localize(viewHolder.context, title)
        val context = viewHolder.context
        val kantonRow = viewHolder.findViewById<View>(R.id.kanton)
        // The canton row is shown only at cantonal or national level, where geoLevelnummer is
        // looked up as a canton area; other levels hide the row.
        if (vorlage.geoLevelType === GeoLevelType.KANTONAL || vorlage.geoLevelType === GeoLevelType.NATIONAL) {
            kantonRow.visibility = View.VISIBLE
            // One area lookup supplies both the short name shown and the image resource id.
            val information = CantonRepository.getInstance(context.assets).getAreaInformation(vorlage.geoLevelnummer)
            val kantonName = viewHolder.findViewById<View>(R.id.kanton_name) as TextView
            kantonName.text = information.shortName
            val kantonImg = viewHolder.findViewById<View>(R.id.kanton_img) as ImageView
            kantonImg.setImageResource(information.getImageIdentifier(context))
        } else {
            kantonRow.visibility = View.GONE
        }
    }

    override fun hashCode(): Int {
        return vorlage.vorlagenTitel.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        val item = other as StichfrageHeaderItem
        return vorlage.vorlagenTitel == item.vorlage.vorlagenTitel
    }

    override val scrollKey: String
        get() = vorlage.abstimmtag
}
