package information.item;

import app.vote.overview.ViewClickHandler;
import ch.bk.voteinfo.R;
import ch.ubique.libs.view.recycler.BasicItem;
import ch.ubique.libs.view.recycler.BasicViewHolder;

/**
 * A row that stands for work that failed; a tap runs {@link #action} (e.g. loading again).
 */
public final class DeferredItem extends BasicItem {
    public final Runnable action;

    public DeferredItem(Runnable action) {
        this.action = action;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_deferred;
    }

    @Override
    public void bindView(BasicViewHolder holder) {
        holder.getView().setOnClickListener(new ViewClickHandler(9, this));
    }
}
