/*
 * Holds the listeners waiting on a task and delivers the finished task to each of them once.
 * enqueue adds a listener to a deque that is created on first use. dispatch drains the deque,
 * calling each listener outside the lock. The dispatching flag lets only one thread drain at a
 * time, and a listener added mid-drain is picked up by the running loop.
 */
package tasks;

import java.util.ArrayDeque;

public final class CompletionQueue {
    public boolean dispatching;
    public ArrayDeque listeners;
    public final Object lock = new Object();

    public final void enqueue(TaskListener taskListener) {
        synchronized (this.lock) {
            if (this.listeners == null) {
                this.listeners = new ArrayDeque();
            }
            this.listeners.add(taskListener);
        }
    }

    public final void dispatch(Task task) {
        synchronized (this.lock) {
            ArrayDeque arrayDeque = this.listeners;
            // A null deque means nothing was ever enqueued; a second caller seeing dispatching
            // already true leaves the delivery to the thread that is draining.
            if (!(arrayDeque == null || this.dispatching)) {
                this.dispatching = true;
            } else {
                return;
            }
        }
        while (true) {
            TaskListener taskListener;
            synchronized (this.lock) {
                // Each listener is removed as it is polled, so a later dispatch does not call it
                // again.
                taskListener = (TaskListener) this.listeners.poll();
                if (taskListener == null) {
                    // The flag is cleared under the lock at the moment the deque is found empty,
                    // so a listener enqueued after that waits for the next dispatch call.
                    this.dispatching = false;
                    return;
                }
            }
            taskListener.onTaskComplete(task);
        }
    }
}
