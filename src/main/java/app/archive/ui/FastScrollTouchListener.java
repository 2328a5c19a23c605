/*
 * Touch listener that lets a fragment's FastScroller claim each touch event before the touched
 * view sees it. Kind 0 takes the scroller from a GemeindeFragmentBase owner, and any other kind
 * takes it from an ArchiveGemeindeFragment owner. The owner passed in must match the branch its
 * kind selects.
 */
package app.archive.ui;

import android.view.MotionEvent;
import android.view.View;

import ch.bk.voteinfo.archiv.ArchiveGemeindeFragment;
import ch.bk.voteinfo.view.FastScroller;

import app.screen.base.BaseScreenFragment;

public final class FastScrollTouchListener implements View.OnTouchListener {
    public final int kind;
    public final BaseScreenFragment owner;

    public FastScrollTouchListener(BaseScreenFragment owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                GemeindeFragmentBase gemeindeFragmentBase = (GemeindeFragmentBase) this.owner;
                // A null event skips the scroller and goes straight to the view.
                if (motionEvent != null) {
                    FastScroller fastScroller = gemeindeFragmentBase.fastScroller;
                    // Returning true consumes the event, so the view never receives it.
                    if (fastScroller.onTouchEvent(motionEvent)) {
                        return true;
                    }
                }
                // Passes on the view's own result, so the listener reports whether the view
                // handled the event.
                return view.onTouchEvent(motionEvent);
            default:
                ArchiveGemeindeFragment archiveGemeindeFragment = (ArchiveGemeindeFragment) this.owner;
                if (motionEvent != null) {
                    FastScroller fastScroller2 = archiveGemeindeFragment.fastScroller;
                    if (fastScroller2.onTouchEvent(motionEvent)) {
                        return true;
                    }
                }
                return view.onTouchEvent(motionEvent);
        }
    }
}
