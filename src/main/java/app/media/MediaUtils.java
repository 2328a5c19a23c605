package app.media;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;
import java.io.Serializable;

/**
 * Common utilities related to media.
 */
public final class MediaUtils {

    /**
     * Attempts to convert a serializable raw value to a {@code long} ({@code 8 byte})
     * array.
     *
     * @param raw the raw value; one of
     *            <ul>
     *            <li>{@code int[]}: each element is converted to 8 byte long</li>
     *            <li>{@code long[]}: no conversion required</li>
     *            <li>Any other value: returns {@code null}</li>
     *            </ul>
     * @return a {@code long} array or {@code null} if no conversion was possible
     */
    public static long[] toLongArray(Serializable raw) {
        if (raw instanceof int[]) {
            int[] asIntArray = (int[]) raw;
            long[] asLongArray = new long[asIntArray.length];
            for (int i = 0; i < asIntArray.length; i++) {
                asLongArray[i] = asIntArray[i];
            }
            return asLongArray;
        } else if (raw instanceof long[]) {
            return (long[]) raw;
        } else {
            return null;
        }
    }

    public static final class OsHelper {

        public static FileDescriptor dup(FileDescriptor src) throws ErrnoException {
            return Os.dup(src);
        }

        public static void close(FileDescriptor fd) throws ErrnoException {
            Os.close(fd);
        }

        public static long seek(FileDescriptor fd, long offset, int whence) {
            try {
                return Os.lseek(fd, offset, whence);
            } catch (ErrnoException e) {
                // rethrown unchanged although it is not declared
                throw sneakyThrow(e);
            }
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static final class RetrieverHelper {

        public static void setDataSource(MediaMetadataRetriever retriever, MediaDataSource softRef) {
            retriever.setDataSource(softRef);
        }
    }
}
