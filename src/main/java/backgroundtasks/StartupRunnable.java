/*
 * Runs a deferred action chosen by kind on a stored owner: kind 3 installs a fast-scroll touch
 * listener on a screen's swipe-refresh layout, and kind 9 starts a map view renderer's timer
 * thread. Any other kind does nothing.
 */
package backgroundtasks;

import app.archive.ui.FastScrollTouchListener;
import app.archive.ui.GemeindeFragmentBase;

import ch.bk.voteinfo.view.map.MapView;

import kotlin.jvm.internal.Intrinsics;

public final class StartupRunnable implements Runnable {

    // Selects which task runs for owner.
    public final int kind;
    /**
     * A GemeindeFragmentBase for kind 3, a MapView for kind 9.
     */
    public final Object owner;

    public StartupRunnable(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3:
                GemeindeFragmentBase screen = (GemeindeFragmentBase) this.owner;
                Intrinsics.checkNotNullParameter(screen, "this$0");
                // Replaces any touch listener already set on that layout.
                screen.getSwipeRefreshLayout().setOnTouchListener(
                        new FastScrollTouchListener(
                                screen, 0));
                break;

            case 9:
                ((MapView) this.owner).renderer.runTimerThread();
                break;

        }
    }
}
