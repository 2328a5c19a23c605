/*
 * Static notice row: the layout carries all content, so bindView binds nothing and only
 * getLayoutId matters.
 */
package app.ui.results;

import ch.bk.voteinfo.R;
import ch.ubique.libs.view.recycler.BasicItem;
import ch.ubique.libs.view.recycler.BasicViewHolder;

public final class ProvisionalNoticeItem extends BasicItem {
    @Override
    public final void bindView(BasicViewHolder holder) {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_provisional_notice;
    }
}
