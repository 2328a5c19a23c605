/*
 * Cancels a Runnable posted to the owner's handler when b is called. Calling b after the Runnable
 * has already run has no effect on it.
 */
package app.view.callback;

import y8.U_2;

public final class CallbackRemover implements U_2 {
    public final Runnable action;
    public final HandlerHolder owner;

    public CallbackRemover(HandlerHolder owner, Runnable action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void b() {
        // The handler is read from the owner at call time, so the removal targets whatever handler
        // the owner holds at that moment.
        this.owner.handler.removeCallbacks(this.action);
    }
}
