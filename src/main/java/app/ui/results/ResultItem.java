/*
 * Recycler row that shows one region's name, vote result and percentage, and opens detail through
 * a GebietClickCallback when the region allows it. Canton names are looked up by area id from
 * CantonRepository, while other regions use the stored name. Rows can be tapped only for regions
 * that are not municipalities and have a result.
 */
package app.ui.results;

import android.view.View;
import android.widget.TextView;

import ch.bk.voteinfo.R;
import ch.bk.voteinfo.shared.map.RegionType;
import ch.ubique.libs.view.recycler.BasicItem;
import ch.ubique.libs.view.recycler.BasicViewHolder;

import app.listener.ViewClickListener;
import repository.CantonRepository;
import app.ui2.VoteResultUtilsKt;
import results.ui.GemeindeResultItem;
import results.ui.GebietClickCallback;

public final class ResultItem extends BasicItem {
    public final GemeindeResultItem region;
    public final GebietClickCallback clickListener;

    public ResultItem(GemeindeResultItem region,GebietClickCallback clickListener){
        this.region = region;
        this.clickListener = clickListener;
    }
    @Override
    public final void bindView(BasicViewHolder holder) {
        String regionName = region.name;

        // The repository is obtained from the app assets and resolves the displayed name from the
        // area id using the holder's context.
        if (region.regionType == RegionType.CANTON) {
            regionName = CantonRepository.Companion.getInstance(holder.getContext().getAssets()).getAreaInformation(region.areaId).getAreaName(holder.getContext());
        }

        TextView name = (TextView) holder.findViewById(R.id.item_results_region_name);
        name.setText(regionName);

        VoteResultUtilsKt.bindPercentageView(holder.getView(), region.result);
        VoteResultUtilsKt.bindResultWord(holder.getView(), region.result);

        TextView percentageView = (TextView) holder.findViewById(R.id.results_west_score);
        // With no result, the percentage view shows the no-results string instead of a formatted
        // number.
        if (region.result != null) {
            percentageView.setText(VoteResultUtilsKt.formatPercentage(region.percentage));
        } else {
            percentageView.setText(R.string.results_no_results);
        }


        // For example, a GEMEINDE row never responds to taps, and neither does a CANTON row whose
        // result is null. INVISIBLE hides the info icon but keeps its space in the layout.
        if (region.regionType != RegionType.GEMEINDE && region.result != null) {
            holder.getView().setOnClickListener(new ViewClickListener() {
                @Override
                public final void onViewClicked(View v) {
                    clickListener.onClick();
                }
            });
            holder.getView().findViewById(R.id.item_results_info_image).setVisibility(View.VISIBLE);
        } else {
            holder.getView().setClickable(false);
            holder.getView().findViewById(R.id.item_results_info_image).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_results_details;
    }
}
