/*
 * Renders the heading row for a ballot group at community level, keyed by the ballot's voting day
 * for fast scrolling. Binding localizes the given title list and hides the title view when the
 * result is empty. For a GEMEINDE-level ballot it also shows the community name, looked up in
 * GemeindeRepository by geoLevelnummer. The row id combines the layout id with vorlagenId, and
 * equality compares the whole VorlageResponse.
 */
package app.vote.items

import repository.GemeindeRepository
import localization.localize
import android.view.View
import android.widget.TextView
import app.archive.FastScrollingYearItem
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlagenResponse.GeoLevelType
import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString
import ch.bk.voteinfo.model.vorlagenResponse.VorlageResponse
import ch.ubique.libs.kt.extensions.isNotNullOrEmpty
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder

class StichfrageGemeindeHeaderItem(private val vorlage: VorlageResponse, private val title: List<LocalizedString>) : BasicItem(), FastScrollingYearItem {

    override fun getLayoutId(): Int = R.layout.vorlage_titles_gemeinde

    override fun getItemId(): Long = (layoutId.toLong() shl 32) + vorlage.vorlagenId

    override fun bindView(viewHolder: BasicViewHolder) {
        val vorlagenTitel = viewHolder.findViewById<TextView>(R.id.vorlagen_titel)
        val context = viewHolder.context
        vorlagenTitel.text = localize(context, title)
        vorlagenTitel.visibility = if (vorlagenTitel.text.isNotNullOrEmpty()) View.VISIBLE else View.GONE
        val footerText = viewHolder.findViewById<TextView>(R.id.footer_text)
        if (vorlage.geoLevelType === GeoLevelType.GEMEINDE) {
            footerText.visibility = View.VISIBLE
            val repository = GemeindeRepository.getInstance(context)
            // When no community matches the number, the name is null and the footer shows no text.
            footerText.text = repository.source.gemeinde(vorlage.geoLevelnummer)?.name
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        val item = other as StichfrageGemeindeHeaderItem
        return vorlage == item.vorlage
    }

    override val scrollKey: String
        get() = vorlage.abstimmtag
}
