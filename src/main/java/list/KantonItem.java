/*
 * A list row for one area. bindView shows the area's name and image and makes a tap on the row
 * pass the same AreaInformation to callback.onKantonClicked.
 */
package list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ch.bk.voteinfo.kantone.AreaInformation;
import ch.ubique.libs.view.recycler.BasicItem;
import ch.ubique.libs.view.recycler.BasicViewHolder;

import app.listener.ViewClickListener;

public final class KantonItem extends BasicItem {
	public final KantonListener callback;
	public final AreaInformation areaInformation;

	public KantonItem(AreaInformation areaInformation, KantonListener callback) {
		this.areaInformation = areaInformation;
		this.callback = callback;
	}

	@Override
	public final int getLayoutId() {
		return 2131492968;
	}

	@Override
	public final void bindView(final BasicViewHolder viewHolder) {
		// AreaInformation needs a Context to look up both its display name and its image resource,
		// so the holder's context is fetched once for both.
		Context context = viewHolder.getContext();
		((TextView) viewHolder.findViewById(2131296635)).setText(this.areaInformation.getAreaName(context));
		((ImageView) viewHolder.findViewById(2131296634)).setImageResource(this.areaInformation.getImageIdentifier(context));
		// Because binding happens again on each reuse, the listener is replaced and always points
		// at the item bound last.
		viewHolder.findViewById(2131296627).setOnClickListener(new ViewClickListener() {
			@Override
			public final void onViewClicked(View view) {
				KantonItem kantonItem = KantonItem.this;
				kantonItem.callback.onKantonClicked(kantonItem.areaInformation);
			}
		});
	}
}
