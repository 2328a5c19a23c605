/*
 * Side-strip fast scroller with a draggable handle and a text bubble bound to a RecyclerView. A
 * touch near the right edge, or any touch while dragging, moves the handle and bubble to the
 * finger and scrolls the list to the matching fraction of its items. The bubble pops in with a
 * scale-and-fade animation and is hidden by a runnable posted 100 ms after release. The list's
 * scroll listener fills the bubble from the section text provider and moves the handle when no
 * drag is active. The recycler view, text provider and touch listener must all be set before
 * events arrive, since the handlers call them directly.
 */
package ch.bk.voteinfo.view;

import anim.AnimatorCallback;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class FastScroller extends LinearLayout {
    /**
     * Posted 100 ms after a touch ends and removed when a new touch starts, so it cannot hide a
     * bubble that is being dragged.
     */
    public final FastScroller.HideBubbleRunnable hideRunnable;
    public final FastScroller.ScrollListener scrollListener;
    /**
     * Called after each handled down or move event; it must be non-null before touches reach
     * handleTouchEvent.
     */
    public FastScroller.OnFastScrollListener touchListener;

    /**
     * Last size reported by onSizeChanged. All position math scales against height, so height is 0
     * until the first layout.
     */
    public int height;
    public int width;

    /**
     * True from a down or move until the up event. While set, touches keep coming here even away
     * from the edge strip, and list scroll callbacks leave the handle alone.
     */
    public boolean dragging;

    public RecyclerView recyclerView;
    public final View handle;
    public final View bubble;
    public FastScroller.SectionTextProvider fastScrollListener;
    public static final int HORIZONTAL = 0;
    /**
     * The hide animation currently running, if any; a new touch cancels it.
     */
    public AnimatorSet animatorSet;

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Registering the listener here is what makes list scrolling update the bubble text and
        // the handle position.
        this.recyclerView.setOnScrollListener(this.scrollListener);
    }

    public void setFastScrollListener(FastScroller.SectionTextProvider fastScrollListener) {
        this.fastScrollListener = fastScrollListener;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        this.height = h;
        this.width = w;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Only touches within five times a dimension resource of the right edge start a drag. For
        // example, with width 1080 and a 8 px dimension, x above 1040 is taken. Once dragging,
        // every touch goes to handleTouchEvent so the finger may drift left.
        if (event.getX() > (float)this.width - 5.0F * (float)this.getContext().getResources().getDimensionPixelOffset(2131099827)) {
            return this.handleTouchEvent(event);
        } else {
            return this.dragging ? this.handleTouchEvent(event) : super.onTouchEvent(event);
        }
    }

    public final boolean handleTouchEvent(MotionEvent event) {
        View bubbleView = this.bubble;
        // Action 0 is ACTION_DOWN, 2 is ACTION_MOVE and 1 is ACTION_UP. Any other action, such as
        // cancel, goes to LinearLayout unchanged.
        if (event.getAction() != 0 && event.getAction() != 2) {
            if (event.getAction() == 1) {
                FastScroller.HideBubbleRunnable runnable = this.hideRunnable;
                // Hiding is delayed 100 ms so the bubble lingers briefly after release. Clearing
                // dragging lets list scrolls drive the handle again.
                this.getHandler().postDelayed((Runnable)runnable, 100L);
                this.dragging = false;
                return true;
            } else {
                return super.onTouchEvent(event);
            }
        } else {
            this.dragging = true;
            this.setPosition(event.getY());
            AnimatorSet set = this.animatorSet;
            // Stops a running hide animation so it cannot finish hiding the bubble in the middle
            // of a new drag.
            if (set != null) {
                set.cancel();
            }

            Handler handler = this.getHandler();
            FastScroller.HideBubbleRunnable runnable = this.hideRunnable;

            handler.removeCallbacks((Runnable)runnable);
            // Value 4 is View.INVISIBLE. Only an invisible bubble gets the pop-in, so move events
            // on a visible bubble don't restart it.
            if (bubbleView.getVisibility() == 4) {
                AnimatorSet animatorSet = new AnimatorSet();
                int bubbleWidth = bubbleView.getWidth();
                // Pivot at the bottom-right corner, so the bubble grows out of that corner over
                // 100 ms.
                bubbleView.setPivotX((float)bubbleWidth);
                int bubbleHeight = bubbleView.getHeight();
                bubbleView.setPivotY((float)bubbleHeight);
                bubbleView.setVisibility(View.VISIBLE);

                ObjectAnimator scaleX = ObjectAnimator.ofFloat(bubbleView, "scaleX", 0.0F, 1.0F).setDuration(100L);

                ObjectAnimator scaleY = ObjectAnimator.ofFloat(bubbleView, "scaleY", 0.0F, 1.0F).setDuration(100L);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(bubbleView, "alpha", 0.0F, 1.0F).setDuration(100L);
                animatorSet.playTogether(scaleX, scaleY, alpha);
                animatorSet.start();
            }

            // Runs after setPosition because setRecyclerViewPosition reads the handle's new Y to
            // detect the top and bottom snaps.
            this.setRecyclerViewPosition(event.getY());
            this.touchListener.onFastScroll();
            return true;
        }
    }

    private void setRecyclerViewPosition(float handleY) {
        if (this.recyclerView != null) {
            int itemCount = this.recyclerView.getAdapter().getItemCount();
            float currentPositionPercentage;
            // A handle at exactly 0 maps to the first item, and a handle within 5 px of the bottom
            // maps to the last. Otherwise finger Y divided by height gives the fraction: with
            // height 1000, Y 250 and 40 items, 0.25*40 gives item 10.
            if (this.handle.getY() == 0.0F) {
                currentPositionPercentage = 0f;
            } else {
                float handleBottom = this.handle.getY() + (float)this.handle.getHeight();
                // snap to the end when the handle is within 5 pixels of the bottom
                if (handleBottom >= (float)(this.height - 5)) {
                    currentPositionPercentage = 1f;
                } else {
                    currentPositionPercentage = handleY / (float)this.height;
                }
            }

            int lastPosition = itemCount - 1;
            // Clamped to 0..itemCount-1, so fraction 1, which yields itemCount, lands on the last
            // item.
            int position = Math.min(Math.max(0, (int)(currentPositionPercentage * (float)itemCount)), lastPosition);
            this.recyclerView.scrollToPosition(position);
        }
    }

    private void setPosition(float y) {
        // Maps y onto the handle's travel range 0..height-handleHeight. For example, height 1000,
        // handle 100 and y 500 give ratio 0.5 and a handle Y of 450.
        float ratio = y / (float)this.height;
        int handleHeight = this.handle.getHeight();
        View view = this.handle;
        int range = this.height - handleHeight;
        view.setY((float)Math.min(Math.max(0, (int)((float)(this.height - handleHeight) * ratio)), range));
        int bubbleHeight = this.bubble.getHeight();
        // The bubble sits bubbleHeight above the handle's top, clamped to 0..range-bubbleHeight.
        // With an 80 px bubble, a handle Y of 450 puts the bubble at 370. When y lies within the
        // bubble's height of the top, the bubble is pinned at 0.
        if (y > (float)bubbleHeight) {
            view = this.bubble;
            range = this.height - handleHeight;
            view.setY((float)Math.min(Math.max(0, (int)((float)(this.height - handleHeight) * ratio) - bubbleHeight), range - bubbleHeight));
        } else {
            this.bubble.setY(0.0F);
        }

    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hideRunnable = new FastScroller.HideBubbleRunnable();
        this.scrollListener = new FastScroller.ScrollListener();
        this.animatorSet = null;
        // Value 0 is LinearLayout.HORIZONTAL, which lays the inflated children side by side.
        this.setOrientation(0);

        // Turning off clipping keeps the scaled, repositioned bubble from being clipped to its
        // layout bounds.
        this.setClipChildren(false);
        this.dragging = false;
        // Inflates into this view; handle and bubble are looked up from the result, so inflation
        // has to come first.
        LayoutInflater.from(context).inflate(2131493093, (ViewGroup) this);

        this.handle = this.findViewById(2131296508);
        this.bubble = this.findViewById(2131296506);
    }


    public interface SectionTextProvider {

        /**
         * Returns the text shown in the bubble for an adapter position.
         */
        String getSectionText(int position);
    }

    public interface OnFastScrollListener {

        /**
         * Called once the list has been repositioned for a down or move event.
         */
        void onFastScroll();
    }

    public final class HideBubbleRunnable implements Runnable {
        @Override
        public final void run() {
            FastScroller scroller = FastScroller.this;
            // Stored in the shared field so that a new touch can cancel this hide before it
            // completes.
            scroller.animatorSet = new AnimatorSet();

            int size = bubble.getWidth();
            View bubbleView = FastScroller.this.bubble;

            bubbleView.setPivotX((float) size);
            size = bubble.getHeight();

            bubbleView = FastScroller.this.bubble;


            bubbleView.setPivotY((float) size);

            // Reverse of the pop-in: scale and alpha run from 1 to 0 over 100 ms around the same
            // bottom-right pivot.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(FastScroller.this.bubble,
                    "scaleX",
                    1.0F,
                    0.0F).setDuration(100L);

            ObjectAnimator scaleY = ObjectAnimator.ofFloat(FastScroller.this.bubble,
                    "scaleY",
                    1.0F,
                    0.0F).setDuration(100L);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(FastScroller.this.bubble,
                    "alpha",
                    1.0F,
                    0.0F).setDuration(100L);
            FastScroller.this.animatorSet.playTogether(scaleX,
                    scaleY,
                    alpha);

            FastScroller.this.animatorSet.addListener(new AnimatorCallback(2, FastScroller.this));

            FastScroller.this.animatorSet.start();
            size = FastScroller.HORIZONTAL;

        }
    }

    public final class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public final void onScrolled(RecyclerView rv, int dx, int dy) {
            RecyclerView list;
            int pos = 0;
            list = FastScroller.this.recyclerView;
            View child;
            child = list.getChildAt(0);

            // Adapter position of the first attached child, or -1 when the list has no children.
            RecyclerView.ViewHolder holder = child != null ? list.getChildViewHolder(child) : null;
            int firstPosition;
            if (holder != null) {
                firstPosition = holder.getAdapterPosition();
            } else {
                firstPosition = -1;
            }

            int endPosition = FastScroller.this.recyclerView.getChildCount() + firstPosition;
            int itemCount = FastScroller.this.recyclerView.getAdapter().getItemCount();
            // Picks the section index. It is 0 when the first child is item 0, and the last item
            // when firstPosition plus the child count equals itemCount-1. Otherwise it is the
            // first visible position: first 37 with 4 children of 41 gives end 41, not 40, so 37.
            if (firstPosition != 0) {
                pos = itemCount - 1;
                if (endPosition != pos) {
                    pos = firstPosition;
                }
            }

            String textValue = FastScroller.this.fastScrollListener.getSectionText(pos);
            TextView sectionText = (TextView)FastScroller.this.bubble.findViewById(2131296507);

            sectionText.setText((CharSequence)(textValue));
            // While dragging, the finger owns the handle. Otherwise the handle follows the list:
            // pos 10 of 40 with height 1000 gives y 250.
            if(!FastScroller.this.dragging) {
                FastScroller.setPositionFromScroll(FastScroller.this, (float)pos / (float)itemCount * (float)FastScroller.this.height);
            }
        }
    }

    /**
     * Moves the given scroller's handle and bubble to y through setPosition, as used by the scroll
     * listener.
     */
    public static void setPositionFromScroll(FastScroller scroller, float y) {
        scroller.setPosition(y);
    }
}
