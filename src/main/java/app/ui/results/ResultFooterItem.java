/*
 * Recycler row with a three-way level switcher for the geolevel, results and participation tabs.
 * bindView draws the current level through bindLevel and wires each tab to a select method. A
 * select method redraws the tabs, notifies the LevelColorProvider and stores the new level; it
 * does nothing if that level is already current. The level field is therefore state shared between
 * binds and clicks, and variant only changes which icon marks the active tab.
 */
package app.ui.results;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ch.bk.voteinfo.R;
import ch.ubique.libs.view.recycler.BasicItem;
import ch.ubique.libs.view.recycler.BasicViewHolder;

import androidx.core.content.ContextCompat;
import results.ui.ResultCallback;

public final class ResultFooterItem extends BasicItem {
    public final String title;
    public final LevelColorProvider listener;

    /**
     * Mutable so that a tap can change the level without rebuilding the item; later binds redraw
     * from it.
     */
    public ResultCallback level;
    public int variant;

    public ResultFooterItem(String title, LevelColorProvider listener, ResultCallback level, int variant) {
        this.title = title;
        this.listener = listener;
        this.level = level;
        this.variant = variant;
    }

    @Override
    public final void bindView(BasicViewHolder holder) {
        bindLevel(level, variant, holder.getView());

        // Each lambda reads the level field when tapped, not when bound, so it sees changes made
        // by earlier taps.
        holder.findViewById(R.id.results_footer_bar_geolevel).setOnClickListener( (v) -> selectGeolevel(level, holder) );
        holder.findViewById(R.id.results_footer_bar_resultate).setOnClickListener( (v) -> selectResultate(level, holder) );
        holder.findViewById(R.id.results_footer_bar_beteiligung).setOnClickListener( (v) -> selectBeteiligung(level, holder) );
    }

    /**
     * Tapping the tab that is already active is a no-op: there is no redraw and no provider call.
     */
    private void selectGeolevel(ResultCallback level, BasicViewHolder holder) {
        if (level != ResultCallback.GEOLEVEL) {
            bindLevel(ResultCallback.GEOLEVEL, variant, holder.getView());
            listener.colorForLevel(ResultCallback.GEOLEVEL);
            this.level = ResultCallback.GEOLEVEL;
        }
    }

    private void selectResultate(ResultCallback level, BasicViewHolder holder) {
        if (level != ResultCallback.RESULTATE) {
            bindLevel(ResultCallback.RESULTATE, variant, holder.getView());
            listener.colorForLevel(ResultCallback.RESULTATE);
            this.level = ResultCallback.RESULTATE;
        }
    }

    private void selectBeteiligung(ResultCallback level, BasicViewHolder holder) {
        if (level != ResultCallback.BETEILIGUNG) {
            bindLevel(ResultCallback.BETEILIGUNG, variant, holder.getView());
            listener.colorForLevel(ResultCallback.BETEILIGUNG);
            this.level = ResultCallback.BETEILIGUNG;
        }
    }

    /**
     * Redraws all three tabs for the given level. The active tab gets enabledImg and the green
     * title color, and the other two get the requested icon and grey. For example, level RESULTATE
     * with variant 1 shows the approved icon and green text on results, while geolevel and
     * participation show the requested icon in grey. Only the geolevel title is replaced with
     * title; the other two titles keep their layout text.
     */
    public final void bindLevel(ResultCallback level, int variant, View root) {
        ImageView geoleveImage = root.findViewById(R.id.view_results_footer_geolevel_image);
        TextView geoleveTitle = root.findViewById(R.id.view_results_footer_geolevel_title);
        geoleveTitle.setText(title);

        ImageView resultateImage = root.findViewById(R.id.view_results_footer_resultate_image);
        TextView resultateTitle = root.findViewById(R.id.view_results_footer_resultate_title);

        ImageView beteiligungImage = root.findViewById(R.id.view_results_footer_beteiligung_image);
        TextView beteiligungTitle = root.findViewById(R.id.view_results_footer_beteiligung_title);

        int disabledRes = ContextCompat.getColor(root.getContext(), R.color.v2_grey_800);
        int enabledRes = ContextCompat.getColor(root.getContext(), R.color.oww_green_900);

        int enabledImg;
        // Only variant 1 picks the approved icon; every other value picks the selected icon.
        if (variant == 1) {
            enabledImg = R.drawable.icon_geolevel_approved;
        } else {
            enabledImg = R.drawable.icon_geolevel_selected;
        }

        geoleveImage.setImageResource(level == ResultCallback.GEOLEVEL ? enabledImg : R.drawable.icon_geolevel_requested);
        resultateImage.setImageResource(level == ResultCallback.RESULTATE ? enabledImg : R.drawable.icon_geolevel_requested);
        beteiligungImage.setImageResource(level == ResultCallback.BETEILIGUNG ? enabledImg : R.drawable.icon_geolevel_requested);

        geoleveTitle.setTextColor(level == ResultCallback.GEOLEVEL ? enabledRes : disabledRes);
        resultateTitle.setTextColor(level == ResultCallback.RESULTATE ? enabledRes : disabledRes);
        beteiligungTitle.setTextColor(level == ResultCallback.BETEILIGUNG ? enabledRes : disabledRes);
    }

    @Override
    public final long getItemId() {
        return 19L;
    }


    @Override
    public final int getLayoutId() {
        return R.layout.item_results_level_switcher;
    }
}
