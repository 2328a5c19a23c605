/*
 * Recycler row with two toggle buttons that switch between region types, marking the one that
 * matches regionType and reporting taps to listener. Both fields are public and mutable, and
 * listener must be non-null by the time a button is tapped.
 */
package app.ui.results;

import android.view.View;

import ch.bk.voteinfo.R;
import ch.bk.voteinfo.shared.map.RegionType;
import ch.ubique.libs.view.recycler.BasicItem;
import ch.ubique.libs.view.recycler.BasicViewHolder;

public final class RegionFilterState extends BasicItem {
    public RegionSelectionListener listener;
    public RegionType regionType;

    @Override
    public final void bindView(BasicViewHolder holder) {
        View gemeindeButton = holder.getView().findViewById(R.id.results_filter_button_gemeinden);
        View resultateButton = holder.getView().findViewById(R.id.results_filter_button_resultate);

        // The gemeinden button reports BEZIRK and the resultate button reports GEMEINDE. The
        // selection below follows the same pairing.
        gemeindeButton.setOnClickListener((v) -> listener.onRegionSelected(RegionType.BEZIRK));
        resultateButton.setOnClickListener((v) -> listener.onRegionSelected(RegionType.GEMEINDE));

        // Any value other than BEZIRK, including null, selects the resultate button.
        if (regionType == RegionType.BEZIRK) {
            gemeindeButton.setSelected(true);
            resultateButton.setSelected(false);
        } else {
            gemeindeButton.setSelected(false);
            resultateButton.setSelected(true);
        }
    }

    @Override
    public final long getItemId() {
        return 7L;
    }


    @Override
    public final int getLayoutId() {
        return R.layout.item_results_filter;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RegionFilterState that = (RegionFilterState) o;
        // Only regionType counts, so changing the listener alone does not make two items differ.
        return regionType == that.regionType;
    }

}
