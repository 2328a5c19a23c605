// The kinds of PreResultLoadTask that copy library internals (WorkManager ConstraintTrackingWorker, the private
// AsyncPrevLoader lambda, Firebase Messaging token task, Compose AndroidComposeView, constraint listeners), moved
// here verbatim: they do not compile against the real libraries, so this file stays out of the build.
package backgroundtasks;

import tasks.TaskSource;

import voteinfo.api.PdfLoader;

import app.komponent.VoteDetailFragment;
import results.ui.VorlageDetailFragment;

import kotlin.jvm.functions.Function0;

import android.util.LongSparseArray;
import android.view.View;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.constraints.ConstraintListener;

import ch.bk.voteinfo.model.vorlageDetailResponse.KomponentResponse;
import ch.bk.voteinfo.vorlagen.information.PdfActivity;
import ch.ubique.libs.net.AsyncPrevLoader;
import ch.ubique.libs.net.Loader;

import com.google.firebase.messaging.FirebaseMessaging;

import futures.ResultFuture;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

import listenable.ObservableFuture;

import statetracking.StateTracker;

/**
 * The meaning of owner and argument depends on kind. A caller must pair each kind with matching
 * objects, or the casts in run() throw ClassCastException.
 */
final class PreResultLoadTaskLibraryKinds {
    public final int kind;
    public final Object owner;
    public final Object argument;

    /**
     * The parameter order (owner, kind, argument) differs from the field order, so positional
     * calls must follow it.
     */
    PreResultLoadTaskLibraryKinds(Object owner, int kind, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    public final void run() {
        switch (kind) {
            case 0:
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.owner;
                ObservableFuture innerFuture = (ObservableFuture) this.argument;
                Intrinsics.checkNotNullParameter(constraintTrackingWorker, "this$0");
                Intrinsics.checkNotNullParameter(innerFuture, "$innerFuture");
                // Holding the lock on u keeps the read of v and the write to w together. When v is
                // false, w follows innerFuture; when v is true, w is completed at once with a new
                // androidx.work.c_2.a_2.b_2 instead.
                synchronized (constraintTrackingWorker.u) {
                    if (!constraintTrackingWorker.v) {
                        constraintTrackingWorker.w.setFuture(innerFuture);
                    } else {
                        ResultFuture<androidx.work.c_2.a_2> future = constraintTrackingWorker.w;
                        Intrinsics.checkNotNullExpressionValue(future, "future");
                        String tag = WorkerLog.tag;
                        future.set(new androidx.work.c_2.a_2.b_2());
                    }

                }
                break;

            case 2:
                AsyncPrevLoader.e((AsyncPrevLoader) this.owner,
                        (Loader) this.argument);
                break;

            case 5:
                TaskSource taskSource = (TaskSource) this.argument;
                com.google.firebase.messaging.a_2 store = FirebaseMessaging.l;
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.owner;
                Objects.requireNonNull(firebaseMessaging);
                // Any exception from firebaseMessaging.a() or setResult is passed to the task's
                // exception rather than escaping run().
                try {
                    taskSource.setResult(firebaseMessaging.a());
                } catch (Exception e) {
                    taskSource.task.setException(e);
                }
                break;

            case 6:
                androidx.compose.ui.platform.b_2.k_2.a((androidx.compose.ui.platform.b_2) this.owner,
                        (LongSparseArray) this.argument);
                break;

            default:
                // Handles every kind other than 0, 2, 5 and 6, including 1, 3 and 4. An empty list
                // simply notifies no one.
                Iterable<ConstraintListener> listeners = (List) this.owner;
                Intrinsics.checkNotNullParameter(listeners, "$listenersList");
                StateTracker stateTracker = (StateTracker) this.argument;
                Intrinsics.checkNotNullParameter(stateTracker, "this$0");
                // Listeners are called in list order, and currentState is read again for each one.
                for (ConstraintListener listener : listeners) {
                    listener.onConstraintChanged(stateTracker.currentState);
                }
                break;
        }
    }
}
