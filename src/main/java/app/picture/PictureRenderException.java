package app.picture;

/**
 * Unchecked exception without a message, created bare or wrapping a cause.
 */
public final class PictureRenderException extends RuntimeException {

    public PictureRenderException() {}

    public PictureRenderException(Throwable cause) {
        super(cause);
    }
}
