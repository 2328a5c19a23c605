/*
 * Linear layout manager whose smooth scrolls end with the target item centered in the RecyclerView
 * instead of aligned to an edge. Each smooth scroll builds a centering scroller. That scroller
 * returns the distance between the container's midpoint and the child's midpoint, and it moves
 * more slowly than the default speed.
 */
package ch.bk.voteinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterFocusLayoutManager extends LinearLayoutManager {

    public CenterFocusLayoutManager(Context context, AttributeSet attrs,
                                    int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView view, RecyclerView.State state, int index) {
        // Each call creates its own scroller on the view's context, sets index as its target, then
        // hands it to the layout manager to run.
        CenterSmoothScroller scroller = new CenterSmoothScroller(view.getContext());
        scroller.setTargetPosition(index);
        this.startSmoothScroll((LinearSmoothScroller)scroller);
    }

    public static final class CenterSmoothScroller extends LinearSmoothScroller {
        @Override
        public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {

            // Calculate child view center position
            int childCenter;
            childCenter = (viewEnd - viewStart) / 2 + viewStart;

            // Calculate RecyclerView center position
            int containerCenter;
            // Example: a child spanning 100..300 has center 200, and a box of 0..1000 has center
            // 500, so 300 is returned and the child moves by 300 to sit centered. Integer division
            // truncates odd widths, and snapPreference plays no part.
            containerCenter = (boxEnd - boxStart) / 2 + boxStart;

            // return required scroll amount to center the child in the RecyclerView
            return containerCenter - childCenter;
        }

        // scrolls four times slower than the default speed
        @Override
        public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return super.calculateSpeedPerPixel(displayMetrics) * 4.0F;
        }

        public CenterSmoothScroller(Context context) {
            super(context);
        }
    }
}
