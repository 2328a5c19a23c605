package ch.ubique.libs.net;

import ch.ubique.libs.apache.http.client.methods.HttpUriRequest;
import ch.ubique.libs.net.annotation.AnnotationChecker;
import ch.ubique.libs.net.exception.AnnotationViolatedException;
import ch.ubique.libs.net.exception.CancelledException;
import ch.ubique.libs.net.exception.RootObjectNullException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A base class for loaders that are used to load arbitrary objects or structured content (i.e. more than binary data) into a wrapper class. Such loaders also can check the annotation of the loaded
 * objects.
 * 
 * <code>T</code> Type param indicating the class of the loaded object.
 * 
 */
public abstract class ObjectLoader<T> extends CachedFileLoader<T> {

    private boolean checkAnnotations = true;
    private boolean requireRootNotNull = true;

    public ObjectLoader(HttpUriRequest request) {
        super(request);
    }

    private void checkAnnotations(T loadResult) {
        try {
            if (requireRootNotNull) {
                if (loadResult == null) {
                    throw new RootObjectNullException();
                }
            }

            if (checkAnnotations) {
                if (loadResult != null) {
                    AnnotationChecker.checkAnnotations(loadResult);
                }
            }
        } catch (AnnotationViolatedException e) {
            removeCachedResource();
            throw e;

        }
    }

    @Override
    public T load() throws CancelledException, IOException {
        super.load();
        File tmpFile = getDestinationFile();
        T r = readObject(new FileInputStream(tmpFile));
        checkAnnotations(r);
        return r;
    }

    @Override
    public T loadPreResult() throws IOException {
        super.loadPreResult();
        File tmpFile = getDestinationFile();
        return readObject(new FileInputStream(tmpFile));
    }

    public abstract T readObject(InputStream inputStream) throws IOException;

    public ObjectLoader<T> setAnnotationCheckEnabled(boolean checkAnnotations) {
        this.checkAnnotations = checkAnnotations;
        return this;
    }

    /**
     * If set to <code>true</code> ensures that the loaded result is not null.
     * 
     * @param requireRootNotNull
     * @return This loader
     */
    public ObjectLoader<T> setRequireRootNotNull(boolean requireRootNotNull) {
        this.requireRootNotNull = requireRootNotNull;
        return this;
    }

}
