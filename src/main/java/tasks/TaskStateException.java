/*
 * IllegalStateException carrying a message and a cause; ERROR_CODE is set to 0 in a static block.
 */
package tasks;

public final class TaskStateException extends IllegalStateException {
    public static final int ERROR_CODE;

    static {
        ERROR_CODE = 0;
    }

    public TaskStateException(String str, Throwable th) {
        super(str, th);
    }
}
