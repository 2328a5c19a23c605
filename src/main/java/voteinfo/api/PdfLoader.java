package voteinfo.api;

import ch.ubique.libs.apache.http.client.methods.HttpUriRequest;
import ch.ubique.libs.net.CachedFileLoader;
import ch.ubique.libs.net.exception.CancelledException;

import java.io.File;
import java.io.IOException;

/**
 * Downloads the PDF of a ballot component through the HTTP file cache; the result is the cached file, which the
 * detail screens measure and open in the PDF viewer.
 */
public class PdfLoader extends CachedFileLoader<File> {

    public PdfLoader(HttpUriRequest request) {
        super(request);
    }

    @Override
    public File load() throws IOException, CancelledException {
        super.load();
        return getDestinationFile();
    }
}
