package deferred;

/**
 * A piece of work to run later (DeferredAction's default kind).
 */
public interface PendingWork {
    void perform();
}
