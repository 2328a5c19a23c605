/*
 * Recursively deletes files and directories, and copies one file's bytes into another using plain
 * java.io streams.
 */
package ch.ubique.libs.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    public static boolean rmrf(final File file) {
        boolean success = true;
        // Directories are emptied depth-first before their own delete, and the child results are
        // ANDed, so one failed child makes the whole result false.
        if (file.isDirectory() && file.listFiles() != null) {
            for (final File _file : file.listFiles())
                success &= rmrf(_file);
        }
        // Because && short-circuits, a directory with a child that failed to delete is not deleted
        // at all.
        return success && file.delete();
    }

    public static void copy(final File srcFile, final File dstFile) throws IOException {
        InputStream inStream = null;
        OutputStream outStream = null;
        try {
            inStream = new FileInputStream(srcFile);
            outStream = new FileOutputStream(dstFile);
            final byte[] buffer = new byte[8192];
            int length;
            // Copies in 8 KiB chunks until read reports the end of the stream.
            while ((length = inStream.read(buffer)) > 0)
                outStream.write(buffer, 0, length);
        } finally {
            // Both streams are closed in finally, so they are released even when opening the
            // output or a write throws.
            if (inStream != null)
                inStream.close();
            if (outStream != null)
                outStream.close();
        }
    }

}
