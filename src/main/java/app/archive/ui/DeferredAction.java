package app.archive.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.H_2;

import app.screen.base.BaseScreenFragment;

import ch.bk.voteinfo.archiv.ArchiveGemeindeFragment;
import ch.bk.voteinfo.view.map.MapView;

import com.google.android.material.textfield.TextInputLayout;

import deferred.PendingWork;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import tasks.KindRunnable;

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
                fragment.getSwipeRefreshLayout().setOnTouchListener(new FastScrollTouchListener(fragment, 1));
                return;
            case 1:
                ArchiveAreaFragment areaFragment = (ArchiveAreaFragment) this.target;
                areaFragment.getSwipeRefreshLayout().setOnTouchListener(new AreaTouchListener(areaFragment));
                return;
            case 2:
                ((TextInputLayout) this.target).l.requestLayout();
                return;
            case 3:
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new KindRunnable(5, (Context) this.target));
                return;
            case 4:
                ArrayList transitioningViews = (ArrayList) this.target;
                H_2.c(transitioningViews, 4);
                return;
            case 5:
                Activity activity = (Activity) this.target;
                if (!activity.isFinishing()) {
                    int i = Build.VERSION.SDK_INT;
                    if (i >= 28) {
                        Class<?> loadedClass = d1.d_2.a;
                        activity.recreate();
                        return;
                    }
                    Class<?> loadedClass = d1.d_2.a;
                    boolean needsRelaunchCall = i == 26 || i == 27;
                    if (needsRelaunchCall && d1.d_2.f == null) {
                        activity.recreate();
                        return;
                    } else if (d1.d_2.e == null && d1.d_2.d == null) {
                        activity.recreate();
                        return;
                    } else {
                        try {
                            Object token = d1.d_2.c.get(activity);
                            if (token == null) {
                                activity.recreate();
                                return;
                            }
                            Object activityThread = d1.d_2.b.get(activity);
                            if (activityThread == null) {
                                activity.recreate();
                                return;
                            }
                            Application application = activity.getApplication();
                            d1.d_2.a_2 lifecycleCallbacks = new d1.d_2.a_2(activity);
                            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                            Handler handler = d1.d_2.g;
                            handler.post(new d1.b_2(lifecycleCallbacks, token));
                            int i2 = Build.VERSION.SDK_INT;
                            if (i2 == 26 || i2 == 27) {
                                needsRelaunchCall = true;
                            }
                            try {
                                if (needsRelaunchCall) {
                                    Method method = d1.d_2.f;
                                    Boolean bool = Boolean.FALSE;
                                    method.invoke(activityThread, token, null, null, 0, bool, null, null, bool, bool);
                                } else {
                                    activity.recreate();
                                }
                            } finally {
                                handler.post(new d1.c_2(application, lifecycleCallbacks));
                            }
                            return;
                        } catch (Throwable unused) {
                            activity.recreate();
                            return;
                        }
                    }
                } else {
                    return;
                }
            case 6:
                int defaultTouchAction = MapView.DEFAULT_TOUCH_ACTION;
                new Thread(new KindRunnable(9, (MapView) this.target)).start();
                return;
            case 7:
                Toolbar.f_2 presenter = ((Toolbar) this.target).e0;
                androidx.appcompat.view.menu.h_2 expandedItem = presenter == null ? null : presenter.c;
                if (expandedItem != null) {
                    expandedItem.collapseActionView();
                    return;
                }
                return;
            default:
                ((PendingWork) this.target).perform();
                return;
        }
    }
}
