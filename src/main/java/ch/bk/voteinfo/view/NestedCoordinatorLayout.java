/*
 * CoordinatorLayout that also acts as a nested-scrolling child. Scrolls from its descendants are
 * handled first by its own behaviors, and the remainder is forwarded to an outer nested-scrolling
 * parent. All child-side calls delegate to one NestedScrollingChildHelper on the touch channel,
 * type 0. Each parent-side callback runs the CoordinatorLayout logic first and then dispatches
 * upward, and pre-scroll results add both consumers' shares. The legacy untyped callbacks route
 * into the same flow with type 0. Nested scrolling is enabled in the constructor, once the helper
 * exists.
 */
package ch.bk.voteinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public class NestedCoordinatorLayout extends CoordinatorLayout implements NestedScrollingChild {
    /**
     * Holds the outer parent link and the enabled flag for this view's role as a child; only its
     * touch-type channel is used here.
     */
    public final NestedScrollingChildHelper nestedHelper;

    @Override
    public final boolean hasNestedScrollingParent() {
        return this.nestedHelper.hasNestedScrollingParent(0);
    }

    @Override
    public final boolean isNestedScrollingEnabled() {
        return this.nestedHelper.isNestedScrollingEnabled();
    }

    @Override
    public final void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // [0] is consumed by this layout's children, [1] by the nested scrolling parent
        int[][] consumedParts = new int[2][2];
        // Own behaviors consume first, into row 0, and only the leftover goes up. Example: dy 50
        // with 20 consumed here sends 30 to the parent; if the parent takes all 30, consumed[1]
        // reports 50.
        super.onNestedPreScroll(target, dx, dy, consumedParts[0], type);
        this.dispatchNestedPreScroll(dx - consumedParts[0][0], dy - consumedParts[0][1], consumedParts[1], null);
        consumed[0] = consumedParts[0][0] + consumedParts[1][0];
        consumed[1] = consumedParts[0][1] + consumedParts[1][1];
    }

    @Override
    public final void onStopNestedScroll(View target, int type) {
        super.onStopNestedScroll(target, type);
        // Ends the outer nested scroll after the layout's own stop handling.
        this.stopNestedScroll();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        this.nestedHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public final boolean startNestedScroll(int axes) {
        // Always starts on the touch channel, whatever type the inner scroll used.
        return this.nestedHelper.startNestedScroll(axes, 0);
    }

    @Override
    public final void stopNestedScroll() {
        this.nestedHelper.stopNestedScroll(0);
    }

    @Override
    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return this.nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return this.nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public final boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return this.nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, 0);
    }

    @Override
    public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return this.nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, 0);
    }

    public NestedCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Created before enabling, since setNestedScrollingEnabled delegates to this helper.
        this.nestedHelper = new NestedScrollingChildHelper(this);
        this.setNestedScrollingEnabled(true);
    }

    @Override
    public final void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Passes the descendant's consumed and unconsumed distances upward unchanged, after the
        // behaviors have seen them.
        this.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
    }

    @Override
    public final boolean onStartNestedScroll(View child, View target, int axes, int type) {
        boolean accepted = super.onStartNestedScroll(child, target, axes, type);
        // The outer start is attempted even when the behaviors decline. Acceptance by either side
        // lets the descendant's nested scroll go ahead.
        return this.startNestedScroll(axes) || accepted;
    }

    @Override
    public final boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        super.onNestedFling(target, velocityX, velocityY, consumed);
        // The outer parent's fling result is returned; the value from super is not part of the
        // result.
        return this.nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public final boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        boolean handled = super.onNestedPreFling(target, velocityX, velocityY);
        // The outer parent is offered the pre-fling even if the behaviors already handled it.
        // Either one handling it reports the fling as handled.
        return this.nestedHelper.dispatchNestedPreFling(velocityX, velocityY) || handled;
    }

    @Override
    public final void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        int[][] consumedParts = new int[2][2];
        // Untyped overload using the same split as the typed one, with type 0.
        super.onNestedPreScroll(target, dx, dy, consumedParts[0], 0);
        this.dispatchNestedPreScroll(dx - consumedParts[0][0], dy - consumedParts[0][1], consumedParts[1], null);
        consumed[0] = consumedParts[0][0] + consumedParts[1][0];
        consumed[1] = consumedParts[0][1] + consumedParts[1][1];
    }

    @Override
    public final void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, 0);
        this.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
    }

    @Override
    public final boolean onStartNestedScroll(View child, View target, int axes) {
        // Routes through the typed overload with type 0. The result is true if that overload or
        // the outer start reports acceptance.
        boolean accepted = this.onStartNestedScroll(child, target, axes, 0);
        return this.startNestedScroll(axes) || accepted;
    }

    @Override
    public final void onStopNestedScroll(View target) {
        // The typed overload also stops the outer scroll before this call.
        this.onStopNestedScroll(target, 0);
        this.stopNestedScroll();
    }
}
