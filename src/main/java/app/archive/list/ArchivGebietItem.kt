/*
 * One row of the archive overview per area. It binds the area's name from the canton repository,
 * the total of archived Vorlagen across its metadata, and its years. A tap reports the area
 * number, its level, whether anything is archived, and whether any metadata entry is an election.
 * Equality by area object lets ItemDiffCallback match rows between lists.
 */
package app.archive.list

import android.widget.TextView
import app.listener.ViewClickListener
import app.vote.overview.OverviewClickListener
import repository.CantonRepository
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.archive.ArchivGebietOverview
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicViewHolder
import android.view.View

/**
 * Row of one area of the archive overview: its name, its number of archived Vorlagen and their years; a tap opens
 * the area's archive.
 */
class ArchivGebietItem(private val gebiet: ArchivGebietOverview, private val listener: OverviewClickListener) : BasicItem() {

    override fun getLayoutId(): Int = R.layout.vurlage_overview_item

    /**
     * The layout id goes in the upper 32 bits and the area number is added below, so rows of
     * different layouts get different ids. For example, area 5 gives (layoutId shl 32) + 5.
     */
    override fun getItemId(): Long = (layoutId.toLong() shl 32) + gebiet.geoLevelNummer

    override fun bindView(viewHolder: BasicViewHolder) {
        val context = viewHolder.context
        val count = gebiet.metaData.sumOf { it.anzVorlagen }
        viewHolder.findViewById<TextView>(R.id.vorlage_title).text =
            CantonRepository.getInstance(context.assets).getAreaInformation(gebiet.geoLevelNummer).getAreaName(context)
        val years = gebiet.getJahre()
        viewHolder.findViewById<TextView>(R.id.vorlage_info).text =
            "$count " + context.resources.getQuantityString(R.plurals.gemeinden, count) + if (years.isEmpty()) "" else ", $years"
        viewHolder.itemView.setOnClickListener(object : ViewClickListener() {
            override fun onViewClicked(v: View) {
                listener.onOverviewClicked(gebiet.geoLevelNummer, gebiet.geoLevelLevel, count > 0, gebiet.metaData.any { it.isWahl })
            }
        })
    }

    override fun equals(other: Any?): Boolean = other is ArchivGebietItem && other.gebiet == gebiet

    override fun hashCode(): Int = gebiet.hashCode()
}
