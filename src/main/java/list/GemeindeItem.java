/*
 * A list row for one Gemeinde. bindView writes its name into a text view and makes a tap on the
 * row call callback.onGemeindeSelected with that same Gemeinde.
 */
package list;

import android.view.View;
import android.widget.TextView;

import ch.bk.voteinfo.shared.gemeinden.Gemeinde;
import ch.ubique.libs.view.recycler.BasicItem;
import ch.ubique.libs.view.recycler.BasicViewHolder;

import app.listener.ViewClickListener;

public final class GemeindeItem extends BasicItem {
    public final Gemeinde gemeinde;
    public final GemeindeClickListener callback;

    @Override
    public final int getLayoutId() {
        return 2131492962;
    }


    public GemeindeItem(Gemeinde gemeinde, GemeindeClickListener itemListener) {
        this.gemeinde = gemeinde;
        this.callback = itemListener;
    }


    @Override
    public final void bindView(final BasicViewHolder viewHolder) {
        ((TextView) viewHolder.findViewById(2131296625)).setText(gemeinde.getName());
        // The click listener captures this item, so a recycled holder reports whichever item bound
        // it last.
        viewHolder.findViewById(2131296623).setOnClickListener(new ViewClickListener() {
            @Override
            public final void onViewClicked(View view) {
                callback.onGemeindeSelected(gemeinde);
            }
        });
    }
}
