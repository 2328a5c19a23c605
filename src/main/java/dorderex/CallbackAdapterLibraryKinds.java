// The kinds of dorderex.CallbackAdapter that copy library internals (Firebase components' ComponentMonitor and
// LibraryVersionComponent, Firebase Messaging's RequestDeduplicator, datatransport's Uploader), moved here verbatim:
// they do not compile against the real libraries, so this file stays out of the build.
package dorderex;

import components.ComponentDefinition;
import components.ComponentLookup;
import components.InstanceFactory;

import tasks.PendingTask;
import tasks.TaskContinuation;

import android.content.Context;
import android.os.Trace;

import messaging.PendingRequests;

import scheduling.UploadRunner;

import sync.Guard;

import versions.LibraryVersionInfo;
import versions.VersionComponents;

/**
 * One class takes the place of several callback interfaces; which fields mean what depends on the
 * callback invoked and on kind.
 */
public final class CallbackAdapterLibraryKinds implements InstanceFactory, TaskContinuation, Guard.GuardedBlock {

    /**
     * Picks the branch in runTraced: 0 traces a component factory, and any other value reads a
     * library version.
     */
    public final int kind;
    public final Object owner;
    public final Object argument;

    /**
     * Continuation run when the request finishes: drops its key from the shared map and passes the
     * result through unchanged.
     */
    @Override
    public Object evictCacheEntry(PendingTask result) {
        PendingRequests pendingRequests = (PendingRequests) argument;
        String key = (String) owner;
        // Locks on the map itself, so removals stay in step with other code that locks the same
        // object.
        synchronized (pendingRequests) {
            pendingRequests.requests.remove(key);
            return result;
        }
    }

    /**
     * Hands the batch in argument to the runner's event store.
     */
    @Override
    public Object submitList() {
        ((UploadRunner) owner).eventStore.handleAll((Iterable) argument);
        return null;
    }

    @Override
    public Object runTraced(ComponentLookup lookup) {
        switch (kind) {
            case 0:
                String name = (String) owner;
                ComponentDefinition component = (ComponentDefinition) argument;
                // The finally block ends the trace section even when the factory throws, keeping
                // begin and end paired on this thread.
                try {
                    Trace.beginSection(name);
                    return component.factory.runTraced(lookup);
                } finally {
                    Trace.endSection();
                }

            // Builds a version entry named by owner, with the version text read from the Context
            // found through the lookup.
            default:
                return new LibraryVersionInfo((String) owner,
                        ((VersionComponents.VersionReader) argument).read(lookup.get(Context.class)));
        }
    }

    /**
     * Sets kind 6, with the pending-request map as argument and the request key as owner, as
     * evictCacheEntry reads them.
     */
    public CallbackAdapterLibraryKinds(PendingRequests argument, String owner) {
        this.kind = 6;
        this.argument = argument;
        this.owner = owner;
    }

}
