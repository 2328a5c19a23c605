package app.vote.overview

import android.content.Context
import ch.ubique.libs.view.recycler.BasicRecyclerViewAdapter

/**
 * Adapter of the area lists (all ballots, archive overview); its rows tell [listener] which area was tapped.
 */
class OverviewAdapter(context: Context, @JvmField val listener: OverviewClickListener) : BasicRecyclerViewAdapter(context)
