/*
 * Runnable that performs one of several UI or background actions, chosen by the integer kind given
 * at construction. Each branch casts the stored target to the type that branch needs, so a
 * mismatched target fails with ClassCastException only when run. There is no case 2, so kind 2,
 * like any unlisted kind, reaches the default branch and is treated as PendingWork.
 */
package app.archive.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import app.screen.base.BaseScreenFragment;

import backgroundtasks.StartupRunnable;

import ch.bk.voteinfo.archiv.ArchiveGemeindeFragment;
import ch.bk.voteinfo.view.map.MapView;

import deferred.PendingWork;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BaseScreenFragment fragment = (ArchiveGemeindeFragment) this.target;
                // Kind 1 selects the ArchiveGemeindeFragment branch of FastScrollTouchListener,
                // matching the fragment passed here.
                fragment.getSwipeRefreshLayout().setOnTouchListener(new FastScrollTouchListener(fragment, 1));
                return;
            case 1:
                ArchiveAreaFragment areaFragment = (ArchiveAreaFragment) this.target;
                areaFragment.getSwipeRefreshLayout().setOnTouchListener(new FastScrollerTouchListener(areaFragment));
                return;
            case 3:
                // Core size 0, maximum 1 and keep-alive 0 ms with an unbounded queue: the task
                // runs on a single worker thread that ends once the queue is empty.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new StartupRunnable(5, (Context) this.target));
                return;
            case 4:
                ArrayList transitioningViews = (ArrayList) this.target;
                // INVISIBLE keeps each view's layout space, unlike GONE; every element must be a
                // View.
                for (Object transitioningView : transitioningViews) {
                    ((View) transitioningView).setVisibility(View.INVISIBLE);
                }
                return;
            case 5:
                Activity activity = (Activity) this.target;
                ActivityCompat.recreate(activity);
                return;
            case 6:
                int defaultTouchAction = MapView.DEFAULT_TOUCH_ACTION;
                // Starts a fresh thread per run instead of using a pool.
                new Thread(new StartupRunnable(9, (MapView) this.target)).start();
                return;
            case 7:
                ((Toolbar) this.target).collapseActionView();
                return;
            default:
                ((PendingWork) this.target).perform();
                return;
        }
    }
}
