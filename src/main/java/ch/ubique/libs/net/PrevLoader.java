package ch.ubique.libs.net;

import java.io.IOException;

public interface PrevLoader<T> extends Loader<T> {
    /**
     * Load only a partial result.
     * 
     */
    public T loadPreResult() throws IOException;
}
