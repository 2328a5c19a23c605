/*
 * Computes MD5 digests of a file, a byte array or a UTF-8 string. md5b returns the raw 16-byte
 * digest, and md5 returns it as lowercase hex. The String forms encode the text and hand it to the
 * byte-array forms, and each hex form calls the matching md5b and then formats its bytes.
 */
package ch.ubique.libs.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

    public static String md5(final File file) throws IOException, NoSuchAlgorithmException {
        byte[] hash = md5b(file);
        final StringBuilder builder = new StringBuilder(32); // 16 bytes, two hex digits each
        // Each byte is masked to 0..255 and 256 is added so the hex text always has three digits,
        // then characters 1 to 3 are kept, e.g. byte 0x0A gives 266, which is "10a", and "0a" is
        // appended.
        for (final byte b : hash)
            builder.append(Integer.toString((b & 0xFF) + 256, 16), 1, 3);
        return builder.toString();
    }

    @SuppressWarnings("WeakerAccess")
    public static byte[] md5b(final File file) throws IOException, NoSuchAlgorithmException {
        InputStream inputStream = null;
        byte[] buffer = new byte[4096];
        // The digest is obtained before the file is opened, so a missing MD5 provider throws
        // NoSuchAlgorithmException without touching the file.
        final MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        int read;
        try {
            inputStream = new FileInputStream(file);
            // The file is streamed in 4 KiB blocks, so a large file is never held in memory all at
            // once.
            while ((read = inputStream.read(buffer)) > 0)
                messageDigest.update(buffer, 0, read);
        } finally {
            if (inputStream != null)
                inputStream.close();
        }
        return messageDigest.digest();
    }

    public static String md5(final byte[] bytes) throws NoSuchAlgorithmException {
        byte[] hash = md5b(bytes);
        final StringBuilder builder = new StringBuilder(32); // 16 bytes, two hex digits each
        // Uses the same pad-and-trim formatting as the file variant.
        for (final byte b : hash)
            builder.append(Integer.toString((b & 0xFF) + 256, 16), 1, 3);
        return builder.toString();
    }

    public static byte[] md5b(final byte[] bytes) throws NoSuchAlgorithmException {
        final MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        messageDigest.update(bytes, 0, bytes.length);
        return messageDigest.digest();
    }

    public static String md5(final String value) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // The encoding is fixed to UTF-8, so the same text gives the same hash whatever the
        // platform default charset is.
        return md5(value.getBytes("UTF-8"));
    }

    public static byte[] md5b(final String value) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        return md5b(value.getBytes("UTF-8"));
    }

}
