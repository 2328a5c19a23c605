/*
 * Shows a ballot with the full VorlageItem binding in its own geo layout. It adds a footer naming
 * the community whose number is the ballot's geoLevelnummer.
 */
package app.vote.items

import android.view.View
import android.widget.TextView
import app.listener.VorlageClickListener
import repository.GemeindeRepository
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlagenResponse.VorlageResponse
import ch.ubique.libs.view.recycler.BasicViewHolder

class VorlageGeoItem(private val vorlage: VorlageResponse, private val listener: VorlageClickListener) : VorlageItem(vorlage, listener) {

    override fun getLayoutId(): Int = R.layout.vorlage_geo_item

    override fun getItemId(): Long = (layoutId.toLong() shl 32) + vorlage.vorlagenId

    override fun bindView(viewHolder: BasicViewHolder) {
        // The base binding runs first and looks up its views by id in this layout. The layout
        // therefore needs those views, since only the divider is null-checked there.
        super.bindView(viewHolder)
        val context = viewHolder.context
        val footerText = viewHolder.findViewById<TextView>(R.id.footer_text)
        footerText.visibility = View.VISIBLE
        val repository = GemeindeRepository.getInstance(context)
        // When no community matches, the name is null and the footer stays visible but shows no
        // text.
        footerText.text = repository.source.gemeinde(vorlage.geoLevelnummer)?.name
    }

    override fun hashCode(): Int {
        return vorlage.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val item = other as VorlageGeoItem
        return vorlage == item.vorlage
    }
}
