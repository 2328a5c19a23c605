/*
 * A single Runnable type whose kind field chooses one of three unrelated jobs, with owner and
 * payload cast to the types that job expects. Kind 0 delivers a finished task to a
 * CompleteListenerDispatcher's listener. Kind 1 takes a SystemForegroundDispatcher owner and a
 * work spec id, and adds that spec to the dispatcher's constraint tracking. Any other kind, which
 * the second constructor fixes at 2, resumes a continuation with Unit.
 */
package tasks;

import androidx.work.impl.foreground.SystemForegroundDispatcher;

import coroutines.ContinuationDispatcher;
import coroutines.ResumableContinuation;
import coroutines.ResumableContinuationImpl;

import runtime.Unit;

import spec.WorkSpecEntry;

import work.WorkProcessor;
import work.WorkerRunner;

import workid.WorkIds;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;

    /**
     * The order is owner, kind, payload; a kind that does not match the objects passed fails only
     * in run, with a ClassCastException.
     */
    public DispatchRunnable(Object obj, int i, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.payload = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Hands the finished task to the registered completion listener.
                synchronized (((CompleteListenerDispatcher) this.owner).lock) {
                    // onComplete is called while the dispatcher's lock is held, so a listener that
                    // blocks keeps other users of that lock waiting.
                    if (((CompleteListenerDispatcher) this.owner).listener == null) {
                        return;
                    } else {
                        ((CompleteListenerDispatcher) this.owner).listener.onComplete((Task) this.payload);
                    }
                }
                return;
            case 1: {
                // Starts tracking the constraints of a running foreground work spec.
                WorkProcessor processor = ((SystemForegroundDispatcher) this.owner).mWorkManagerImpl.mProcessor;
                String str = (String) this.payload;
                WorkSpecEntry workSpec;
                synchronized (processor.lock) {
                    // Foreground workers are searched first, then enqueued ones, under the
                    // processor lock; only the spec is taken out, so the later steps run without
                    // holding that lock.
                    WorkerRunner worker = (WorkerRunner) processor.foregroundWorkers.get(str);
                    if (worker == null) {
                        worker = (WorkerRunner) processor.enqueuedWorkers.get(str);
                    }
                    if (worker != null) {
                        workSpec = worker.workSpec;
                    } else {
                        workSpec = null;
                    }
                }
                // An id with no worker, or a spec without constraints, is not tracked at all.
                if (workSpec != null && workSpec.hasConstraints()) {
                    synchronized (((SystemForegroundDispatcher) this.owner).mLock) {
                        ((SystemForegroundDispatcher) this.owner).mWorkSpecById.put(WorkIds.generationalId(workSpec), workSpec);
                        ((SystemForegroundDispatcher) this.owner).mTrackedWorkSpecs.add(workSpec);
                        SystemForegroundDispatcher foregroundDispatcher = (SystemForegroundDispatcher) this.owner;
                        foregroundDispatcher.mConstraintsTracker.replace(foregroundDispatcher.mTrackedWorkSpecs);
                    }
                    return;
                }
                return;
            }
            // Kinds 2 and up, and any other value besides 0 and 1, come here: resumeUndispatched
            // is called on the owner with the dispatcher and Unit.INSTANCE.
            default: {
                ContinuationDispatcher dispatcher = (ContinuationDispatcher) this.payload;
                Unit unit = Unit.INSTANCE;
                ((ResumableContinuation) this.owner).resumeUndispatched(dispatcher, unit);
                return;
            }
        }
    }

    /**
     * Unlike the first constructor, the dispatcher comes first and becomes the payload, while the
     * continuation becomes the owner.
     */
    public DispatchRunnable(ContinuationDispatcher dispatcher, ResumableContinuationImpl continuation) {
        this.kind = 2;
        this.payload = dispatcher;
        this.owner = continuation;
    }
}
