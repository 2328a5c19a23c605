/*
 * Routes touches on a view to the owning ArchiveAreaFragment's FastScroller first, and falls back
 * to the view's own onTouchEvent only when the scroller does not consume the event. A null event
 * skips the scroller, and an unset fastScroller throws UninitializedPropertyAccessException.
 */
package app.archive.ui;

import android.view.MotionEvent;
import android.view.View;

import ch.bk.voteinfo.view.FastScroller;

import kotlin.jvm.internal.Intrinsics;

public final class FastScrollerTouchListener implements View.OnTouchListener {
    public final ArchiveAreaFragment owner;
    public FastScrollerTouchListener(ArchiveAreaFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ArchiveAreaFragment context = this.owner;
        Intrinsics.checkNotNullParameter(context, "this$0");
        Intrinsics.checkNotNullParameter(view, "view");
        if (motionEvent != null) {
            FastScroller fastScroller = context.fastScroller;
            if (fastScroller != null) {
                // Returning true here keeps the view from also handling the same touch.
                if (fastScroller.onTouchEvent(motionEvent)) {
                    return true;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("fastScroller");
                throw null;
            }
        }
        return view.onTouchEvent(motionEvent);
    }
}
