/*
 * Stream helpers that pump bytes from an InputStream into an OutputStream, or read an InputStream
 * fully into a String decoded as UTF-8. Neither method closes or flushes the streams it is given.
 */
package ch.ubique.libs.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;

public class IOStreamUtil {

    public static void i2o(final InputStream inputStream, final OutputStream outputStream) throws IOException {
        final byte[] buffer = new byte[4096];
        int read;
        // Copies until read returns -1 at the end of the stream; a read of 0 bytes writes nothing
        // and the loop continues.
        while ((read = inputStream.read(buffer)) != -1)
            outputStream.write(buffer, 0, read);
    }

    public static String toString(final InputStream inputStream) throws IOException {
        final StringBuilder stringBuilder = new StringBuilder();
        char[] charBuffer = new char[4096];
        // Bytes are decoded as UTF-8 whatever the platform default charset is.
        final Reader reader = new InputStreamReader(inputStream, "UTF-8");
        for (int read = 0; (read = reader.read(charBuffer, 0, charBuffer.length)) != -1; )
            stringBuilder.append(charBuffer, 0, read);
        return stringBuilder.toString();
    }

}
