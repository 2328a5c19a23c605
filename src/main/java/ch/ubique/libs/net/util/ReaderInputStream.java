package ch.ubique.libs.net.util;

import java.io.Reader;

/**
 * An InputStream reading the characters of a Reader encoded in the given charset (HttpLoader re-encodes non-UTF-8
 * responses with it); the work is done by commons-io's ReaderInputStream.
 */
public class ReaderInputStream extends org.apache.commons.io.input.ReaderInputStream {

    @SuppressWarnings("deprecation")
    public ReaderInputStream(Reader reader, String charsetName) {
        super(reader, charsetName);
    }
}
