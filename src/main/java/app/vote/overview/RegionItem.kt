/*
 * Binds one region row in the votes overview. Canton logo, short name and full name come from
 * CantonRepository by the region's geoLevelnummer, then up to three count lines follow. The
 * Vorlagen count and the communal count each appear only when above zero, and a region with
 * neither shows a free-regions note instead. The election line shows only for a positive count. A
 * tap on the header reports the region to the OverviewClickListener given at construction.
 */
package app.vote.overview

import repository.CantonRepository
import app.listener.ViewClickListener
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.annimon.stream.Stream
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlagenResponse.Region
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder

class RegionItem(
    private val region: Region,
    private val count: Int,
    private val onVorlageOverviewClickedListener: OverviewClickListener,
) : BasicItem() {

    override fun bindView(viewHolder: BasicViewHolder) {
        val context = viewHolder.context
        val abstimmTagView = viewHolder.findViewById<TextView>(R.id.region_item_voting_num)
        val kommunaleRegionenView =
            viewHolder.findViewById<TextView>(R.id.region_item_cantonal_num)
        // The title style is applied first on every bind, so the colors set below override the
        // style's color.
        abstimmTagView.setTextAppearance(viewHolder.context, R.style.VoteInfo_TextAppearance_title)

        val cantonRepository = CantonRepository.getInstance(context.assets)
        val areaInformation = cantonRepository.getAreaInformation(region.geoLevelnummer)

        viewHolder.findViewById<TextView>(R.id.textViewRegionAcronym).text =
            areaInformation.shortName

        viewHolder.findViewById<ImageView>(R.id.imageViewRegionLogo)
            .setImageResource(areaInformation.getImageIdentifier(context))

        viewHolder.findViewById<TextView>(R.id.textViewCantonName).text =
            areaInformation.getAreaName(context)

        val container = viewHolder.findViewById<View>(R.id.vorlage_item_header)

        // handle regions without any votes
        if (region.anzahlVorlagen == 0 && region.anzahlKommunaleVorlagen == 0) {
            // Both lines are set explicitly because recycled views may still carry the visibility
            // of another region.
            abstimmTagView.isVisible = true
            kommunaleRegionenView.isVisible = false

            abstimmTagView.setText(R.string.free_regions)
            abstimmTagView.setTextColor(
                viewHolder.context.resources.getColor(R.color.canton),
            )

            container.setOnClickListener(object : ViewClickListener() {
                override fun onViewClicked(v: View) {
                   // The flags report whether the region has any voting days at all and whether it
                   // has elections, so a region without Vorlagen can still be opened.
                   onVorlageOverviewClickedListener.onOverviewClicked(
                        region.geoLevelnummer,
                        region.geoLevelLevel,
                        !region.abstimmtage.isNullOrEmpty(),
                        count > 0,
                    )
                }
            })
        } else {
            if (region.anzahlVorlagen > 0) {
                // Regions flagged isSwitzerlandVorlage use the voting_information plural and all
                // others the cantonal one; anzahlVorlagen 3 gives "3 " followed by the plural form
                // Android picks for quantity 3.
                val string = if (region.isSwitzerlandVorlage) {
                    "${region.anzahlVorlagen} " + viewHolder.context.resources.getQuantityString(
                        R.plurals.voting_information,
                        region.anzahlVorlagen,
                    )
                } else {
                    "${region.anzahlVorlagen} " + viewHolder.context.resources.getQuantityString(
                        R.plurals.cantonal_voting_information,
                        region.anzahlVorlagen,
                    )
                }
                abstimmTagView.isVisible = true
                abstimmTagView.text = string
                abstimmTagView.setTextColor(
                    viewHolder.context.resources.getColor(R.color.gold),
                )
            } else {
                abstimmTagView.isVisible = false
            }
            if (region.anzahlKommunaleVorlagen > 0) {
                val string = "${region.anzahlKommunaleVorlagen} " + viewHolder.context.resources.getQuantityString(
                    R.plurals.regional_voting_information,
                    region.anzahlKommunaleVorlagen,
                )

                kommunaleRegionenView.isVisible = true
                kommunaleRegionenView.text = string
                kommunaleRegionenView.setTextColor(
                    viewHolder.context.resources.getColor(R.color.gold),
                )
            } else {
                kommunaleRegionenView.isVisible = false
            }
            // Looks up the same header view as container and attaches the same callback as the
            // free-region branch.
            viewHolder.findViewById<View>(R.id.vorlage_item_header)
                .setOnClickListener(object : ViewClickListener() {
                    override fun onViewClicked(v: View) {
                        onVorlageOverviewClickedListener.onOverviewClicked(
                            region.geoLevelnummer,
                            region.geoLevelLevel,
                            !region.abstimmtage.isNullOrEmpty(),
                            count > 0,
                        )
                    }
                })
        }

        val wahltagCount = viewHolder.findViewById<TextView>(R.id.region_item_wahltag_num)!!
        // The text is set even when the line is hidden; count 0 hides it, count 2 reads "2 " plus
        // the plural for 2.
        wahltagCount.isGone = count <= 0
        wahltagCount.text = "$count " + viewHolder.context.resources.getQuantityString(
            R.plurals.wahlen_anzeigen,
            count,
        )
    }

    override fun getLayoutId(): Int = R.layout.vorlagen_region_item

    /**
     * Puts the layout id in the upper 32 bits and the region number in the lower ones; layout id 5
     * and geoLevelnummer 12 give 21474836492.
     */
    override fun getItemId(): Long = (layoutId.toLong() shl 32) + region.geoLevelnummer

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other == null || other.javaClass != RegionItem::class.java) {
            return false
        }

        val regionItem2 = other as RegionItem
        // Equality ignores count and the Vorlagen numbers. Two items match when they share
        // geoLevelnummer and have the same number of voting days holding at least one group, so
        // days with 2 and 0 groups equal a single day with 1 group.
        val sameAbstimmtage = Stream.of(region.abstimmtage)
            .filter { it.vorlagenGruppen.isNotEmpty() }
            .count() == Stream.of(regionItem2.region.abstimmtage)
            .filter { it.vorlagenGruppen.isNotEmpty() }
            .count()
        return sameAbstimmtage && region.geoLevelnummer == regionItem2.region.geoLevelnummer
    }
}
