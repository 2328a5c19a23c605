// The kinds of StartupRunnable that copy library internals (emoji2 font loading, Material side sheet and carousel,
// profile installer, fragment listeners, activity, toolbar, WorkManager, Firebase Messaging proxy retention), moved
// here verbatim: they do not compile against the real libraries, so this file stays out of the build.
package backgroundtasks;

import kotlin.collections.CollectionsKt;

import archive.ArchiveSummaryFragment;
import app.archive.ui.FastScrollTouchListener;
import app.canton.map.MultiCallbackAdapter;

import messenger.ipc.IpcClient;
import messenger.ipc.IpcRequest;
import messenger.ipc.RpcChannel;

import common.ComposeUtils;

import tasks.SimpleTask;
import tasks.TaskHelpers;

import activity.BaseComponentActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;

import androidx.appcompat.widget.Toolbar;
import androidx.emoji2.text.g_2;
import androidx.emoji2.text.h_2;
import androidx.fragment.app.w_2;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import bundle.size.TraceState;

import ch.bk.voteinfo.view.map.MapView;

import checks.ConstraintChecker;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.firebase.messaging.FirebaseMessaging;

import drag.DragHelper;

import events.EventListener;
import events.EventPayload;

import execution.InlineExecutor;

import fonts.FontResult;

import futures.FutureBase;
import futures.ResultFuture;

import graphics.FontFiles;
import graphics.TypefaceFactory;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import logging.WorkLogger;

import messaging.ProxyInitializer;
import messaging.ProxyPreferences;
import messaging.ProxyRetentionListener;

import scheduling.WorkSetup;

import tracking.TrackerSet;

import workdata.Spec;
import workdata.SpecDao;

import workimpl.WorkManagerCore;

final class StartupRunnableLibraryKinds implements Runnable {
    public final int kind;
    public final Object owner;

    StartupRunnableLibraryKinds(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    /**
     * Once past the early return, every path reports to the callback in loader.h, either a result
     * or an error, and then calls loader.b().
     */
    private void loadEmojiFont() {
        g_2.b_2 loader = (g_2.b_2) this.owner;
        // With no callback registered nothing waits for the font, so no work is done.
        synchronized (loader.d) {
            if (loader.h == null) {
                return;
            }
        }
        try {
            FontResult info = loader.d();
            int resultCode = info.resultCode;
            if (resultCode == 2) {
                synchronized (loader.d) {
                }
            }
            if (resultCode == 0) {
                h_2 metadataRepo;
                try {
                    int level = TraceState.level;
                    // Nested trace sections. Each finally closes the section opened just above it,
                    // so both stay balanced if building fails.
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                    g_2.a_2 helper = loader.c;
                    Context context = loader.a;
                    Objects.requireNonNull(helper);
                    Typeface typeface = TypefaceFactory.impl.createFromFonts(context, new FontResult[]{info}, 0);
                    MappedByteBuffer buffer = FontFiles.mapFile(loader.a, info.uri);
                    // A missing typeface or mapped file becomes an exception, so it takes the
                    // error path below.
                    if (buffer == null || typeface == null) {
                        throw new RuntimeException("Unable to open file.");
                    }
                    try {
                        Trace.beginSection("EmojiCompat.MetadataRepo.create");
                        metadataRepo = new h_2(typeface, ComposeUtils.readFontMetadata(buffer));
                    } finally {
                        Trace.endSection();
                    }
                } finally {
                    Trace.endSection();
                }
                // The callback is read under the same lock that was used for the check at the top.
                synchronized (loader.d) {
                    androidx.emoji2.text.d_2.i callback = loader.h;
                    if (callback != null) {
                        callback.b(metadataRepo);
                    }
                }
                loader.b();
            } else {
                // Any result other than 0 is reported as an error through the catch below.
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
        } catch (Throwable error) {
            synchronized (loader.d) {
                androidx.emoji2.text.d_2.i callback = loader.h;
                if (callback != null) {
                    callback.a(error);
                }
            }
            loader.b();
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.owner;

                Objects.requireNonNull(constraintTrackingWorker);
                // A cancelled future means nothing is started.
                if (!(constraintTrackingWorker.w.value instanceof FutureBase.Cancelled)) {
                    Object className = constraintTrackingWorker.c.b.a.get(
                            "androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                    String workerClassName = className instanceof String ? (String) className : null;
                    WorkLogger logger = WorkLogger.get();
                    Intrinsics.checkNotNullExpressionValue(logger, "get()");
                    // Each exit that cannot start a delegate completes the future with an a_3
                    // result. Unmet constraints use b_2 instead.
                    if (workerClassName == null || workerClassName.length() == 0) {
                        logger.log(WorkerLog.tag, "No worker to delegate to.");
                        ResultFuture<androidx.work.c_2.a_2> future = constraintTrackingWorker.w;
                        Intrinsics.checkNotNullExpressionValue(future, "future");
                        future.set(new androidx.work.c_2.a_2.a_3());
                        break;
                    } else {
                        androidx.work.c_2 delegate = constraintTrackingWorker.c.e.a(constraintTrackingWorker.b,
                                workerClassName, constraintTrackingWorker.r);
                        // Stored on the worker; the start further down reads it back from x.
                        constraintTrackingWorker.x = delegate;
                        if (delegate == null) {
                            String tag = WorkerLog.tag;
                            ResultFuture<androidx.work.c_2.a_2> future2 = constraintTrackingWorker.w;
                            Intrinsics.checkNotNullExpressionValue(future2, "future");
                            future2.set(new androidx.work.c_2.a_2.a_3());
                            break;
                        } else {
                            WorkManagerCore workManager = WorkManagerCore.getInstance(constraintTrackingWorker.b);
                            Intrinsics.checkNotNullExpressionValue(workManager, "getInstance(applicationContext)");
                            SpecDao specDao = workManager.database.specDao();
                            String workId = constraintTrackingWorker.c.a.toString();
                            Intrinsics.checkNotNullExpressionValue(workId, "id.toString()");
                            Spec spec = specDao.findSpec(workId);
                            if (spec == null) {
                                ResultFuture<androidx.work.c_2.a_2> future3 = constraintTrackingWorker.w;
                                Intrinsics.checkNotNullExpressionValue(future3, "future");
                                String tag = WorkerLog.tag;
                                future3.set(new androidx.work.c_2.a_2.a_3());
                                break;
                            } else {
                                TrackerSet trackers = workManager.trackers;
                                Intrinsics.checkNotNullExpressionValue(trackers, "workManagerImpl.trackers");
                                ConstraintChecker checker = new ConstraintChecker(trackers, constraintTrackingWorker);
                                // Constraints are checked for this one spec before the delegate
                                // starts.
                                checker.update(CollectionsKt.listOf(spec));
                                String checkedId = constraintTrackingWorker.c.a.toString();
                                Intrinsics.checkNotNullExpressionValue(checkedId, "id.toString()");
                                if (!checker.allMet(checkedId)) {
                                    String tag = WorkerLog.tag;
                                    ResultFuture<androidx.work.c_2.a_2> future4 = constraintTrackingWorker.w;
                                    Intrinsics.checkNotNullExpressionValue(future4, "future");
                                    future4.set(new androidx.work.c_2.a_2.b_2());
                                    break;
                                } else {
                                    String tag = WorkerLog.tag;
                                    try {
                                        androidx.work.c_2 worker = constraintTrackingWorker.x;
                                        Intrinsics.checkNotNull(worker);
                                        FutureBase innerFuture = worker.d();
                                        Intrinsics.checkNotNullExpressionValue(innerFuture, "delegate!!.startWork()");
                                        // PreResultLoadTask kind 0 passes the delegate's outcome
                                        // on once innerFuture completes, running on executor c.c.
                                        innerFuture.addListener(new PreResultLoadTask(constraintTrackingWorker, 0, innerFuture),
                                                constraintTrackingWorker.c.c);
                                        break;
                                    } catch (Throwable error) {
                                        String failureTag = WorkerLog.tag;
                                        synchronized (constraintTrackingWorker.u) {
                                            if (!constraintTrackingWorker.v) {
                                                ResultFuture<androidx.work.c_2.a_2> future5 = constraintTrackingWorker.w;
                                                Intrinsics.checkNotNullExpressionValue(future5, "future");
                                                future5.set(new androidx.work.c_2.a_2.a_3());
                                            } else {
                                                ResultFuture<androidx.work.c_2.a_2> future6 = constraintTrackingWorker.w;
                                                Intrinsics.checkNotNullExpressionValue(future6, "future");
                                                future6.set(new androidx.work.c_2.a_2.b_2());
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                break;

            case 1:
                SideSheetBehavior.d_2 settleRunnable = (SideSheetBehavior.d_2) this.owner;
                settleRunnable.b = false;
                SideSheetBehavior sideSheetBehavior = settleRunnable.this$0;
                DragHelper dragHelper = sideSheetBehavior.x;
                // While the drag helper is still settling, settleRunnable.a runs again with the
                // same target. Once settling ends in state 2, x applies the target.
                if (dragHelper == null || !dragHelper.continueSettling()) {
                    int state = sideSheetBehavior.w;
                    if (state == 2) {
                        sideSheetBehavior.x(settleRunnable.a);
                        break;
                    }
                } else {
                    settleRunnable.a(settleRunnable.a);
                    break;
                }
                break;

            case 2:
                loadEmojiFont();
                break;

            case 4:
                ((EventListener) ((Map.Entry) this.owner).getKey()).handle();
                break;

            case 5:
                androidx.profileinstaller.c_2.b((Context) this.owner, new InlineExecutor(),
                        androidx.profileinstaller.c_2.a, false);
                break;

            case 6:
                Iterator<w_2.m_2> listeners = ((w_2) this.owner).n.iterator();
                while (listeners.hasNext()) {
                    w_2.m_2 listener = listeners.next();
                    Objects.requireNonNull(listener);

                }
                break;

            case 7:
                BaseComponentActivity.runPending((BaseComponentActivity) this.owner);
                break;

            case 8:
                ((CarouselLayoutManager) this.owner).b1();
                break;

            case 10:
                ((Toolbar) this.owner).n();
                break;

            case 11:
                androidx.work.impl.background.systemalarm.c_2.b(
                        (androidx.work.impl.background.systemalarm.c_2) this.owner);
                break;

            case 12:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.owner;
                Context context = firebaseMessaging.c;
                ProxyInitializer.initialize(context);
                boolean proxyRetention = firebaseMessaging.f();
                // The proxy retention sync happens only on API 29 and later.
                if (Build.VERSION.SDK_INT >= 29) {
                    SharedPreferences preferences = ProxyPreferences.get(context);
                    // Sends only when no value is stored yet or the stored one differs, so an
                    // unchanged setting sends nothing.
                    if (!preferences.contains("proxy_retention") || preferences.getBoolean("proxy_retention",
                            false) != proxyRetention) {
                        RpcChannel rpcChannel = firebaseMessaging.d.rpc;
                        SimpleTask task;
                        // For an older peer the task fails with SERVICE_NOT_AVAILABLE, so the
                        // success listener does not run.
                        if (rpcChannel.metadata.versionCode() >= 241100000) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("proxy_retention", proxyRetention);
                            IpcClient client = IpcClient.getInstance(rpcChannel.context);
                            int requestId;
                            synchronized (client) {
                                // Ids are taken while holding the client, so two senders here
                                // cannot get the same id.
                                requestId = client.nextRequestId++;
                            }
                            task = client.send(new IpcRequest(requestId, 4, bundle));
                        } else {
                            task = TaskHelpers.failedTask(new IOException("SERVICE_NOT_AVAILABLE"));
                        }
                        task.addSuccessListener(new InlineExecutor(), new ProxyRetentionListener(context, proxyRetention));
                    }
                }
                if (firebaseMessaging.f()) {
                    firebaseMessaging.e();
                    break;
                }
                break;

            default:
                // Any kind above 12 runs the setup through its guard.
                WorkSetup setup = (WorkSetup) this.owner;
                Objects.requireNonNull(setup);
                setup.guard.runGuarded(new MultiCallbackAdapter(
                        20, setup));
                break;
        }
    }


    /**
     * Sets kind 4. The payload is not kept; only the entry's key is used when this runs.
     */
    public StartupRunnableLibraryKinds(Map.Entry entry, EventPayload payload) {
        this.kind = 4;
        this.owner = entry;
    }
}
