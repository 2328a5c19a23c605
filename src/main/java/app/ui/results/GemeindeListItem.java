/*
 * Recycler row that shows a colored map of result areas, an optional subtitle and a button that
 * reports the row's region type. bindView hands all map data to MapColorizer and wires the button
 * to the GemeindeClickListener given at construction.
 */
package app.ui.results;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ch.bk.voteinfo.R;
import ch.bk.voteinfo.model.resultResponse.ResultGebiet;
import ch.bk.voteinfo.model.vorlagenResponse.GeoLevelType;
import ch.bk.voteinfo.shared.map.RegionType;
import ch.ubique.libs.view.recycler.BasicItem;
import ch.ubique.libs.view.recycler.BasicViewHolder;

import app.listener.ViewClickListener;
import app.ui2.MapColorizer;

import java.util.ArrayList;
import java.util.Objects;

public final class GemeindeListItem extends BasicItem {

    public final int count;
    public final GeoLevelType geoLevel;
    public final ArrayList<ResultGebiet> resultAreas;
    public final RegionType regionType;
    public final int colorIndex;
    public final String subtitle;
    public final GemeindeClickListener listener;
    public final boolean highlighted;

    public GemeindeListItem(int count, GeoLevelType geoLevel, ArrayList<ResultGebiet> resultAreas, RegionType regionType, int colorIndex, GemeindeClickListener listener, String text, boolean highlighted) {
        this.count = count;
        this.geoLevel = geoLevel;
        this.resultAreas = resultAreas;
        this.regionType = regionType;
        this.colorIndex = colorIndex;
        this.listener = listener;
        this.highlighted = highlighted;
        this.subtitle = text;
    }

    @Override
    public final void bindView(BasicViewHolder holder) {
        // A null or empty subtitle leaves the count text view unchanged, so it keeps whatever text
        // it held before.
        if (subtitle!= null && !subtitle.isEmpty()) {
            ((TextView) holder.findViewById(R.id.view_vote_result_area_count)).setText(subtitle);
        }
        ImageView map = (ImageView) holder.findViewById(R.id.results_map_image);
        MapColorizer.colorize(map,count,geoLevel,resultAreas,regionType,colorIndex,highlighted);

        // A new click listener is attached on every bind, replacing any earlier one. It passes
        // this row's regionType rather than a value read from the view.
        holder.findViewById(R.id.view_vote_result_area_button).setOnClickListener(new ViewClickListener() {
            @Override
            public final void onViewClicked(View v) {
                listener.onRegionClick(regionType);
            }
        });
    }

    @Override
    public final long getItemId() {
        // Fixed id shared by all instances of this item type.
        return 11L;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_results_vote_area;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GemeindeListItem that = (GemeindeListItem) o;
        // The listener is left out of the comparison. resultAreas is compared with list equality,
        // so a different list with equal entries still matches.
        return count == that.count && colorIndex == that.colorIndex && highlighted == that.highlighted && geoLevel == that.geoLevel && Objects.equals(resultAreas, that.resultAreas) && regionType == that.regionType && Objects.equals(subtitle, that.subtitle);
    }

    /**
     * Callback that receives the region type of the row whose button was tapped.
     */
    public interface GemeindeClickListener {
        void onRegionClick(RegionType regionType);
    }
}
