/*
 * Shows chapters as selectable tabs in a recycler adapter. setItems wraps each chapter together
 * with its index. bindView marks a title as selected when that index equals selectedPosition, and
 * reports taps through clickListener. A tap does not change the selection by itself: the listener
 * must call setSelectedPosition, which rebinds every row.
 */
package app.komponent

import android.content.Context
import android.widget.TextView
import ch.bk.voteinfo.R
import ch.bk.voteinfo.model.vorlageDetailResponse.KapitelResponse
import ch.ubique.libs.view.recycler.BasicItem
import ch.ubique.libs.view.recycler.BasicRecyclerViewAdapter
import ch.ubique.libs.view.recycler.BasicViewHolder

/**
 * The chapter tabs of the ballot information: one tab per chapter, the selected one marked.
 */
class ChapterAdapter(context: Context?) : BasicRecyclerViewAdapter(context) {

    fun interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }

    @JvmField
    var clickListener: OnItemSelectedListener? = null

    /**
     * Starts at 0, so the first chapter is marked until setSelectedPosition is called. A value
     * outside the item range marks no tab.
     */
    private var selectedPosition = 0

    fun setItems(chapters: List<KapitelResponse>) {
        replaceAll(chapters.mapIndexed { index, chapter -> ChapterItem(chapter, index) })
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    private inner class ChapterItem(private val chapter: KapitelResponse, private val position: Int) : BasicItem() {
        override fun getLayoutId(): Int = R.layout.item_chapter

        override fun bindView(holder: BasicViewHolder) {
            val title = holder.findViewById<TextView>(R.id.chapter_title)
            title.text = chapter.text
            title.isSelected = position == selectedPosition
            holder.view.setOnClickListener { clickListener?.onItemSelected(position) }
        }
    }
}
