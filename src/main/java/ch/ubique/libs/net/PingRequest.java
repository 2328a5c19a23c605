/*
 * Sends a request through the streaming path of HttpLoader and discards the body, so a caller
 * learns only whether the status check and transfer succeeded; load always returns null.
 */
package ch.ubique.libs.net;

import ch.ubique.libs.apache.http.client.methods.HttpUriRequest;
import ch.ubique.libs.net.exception.CancelledException;
import ch.ubique.libs.net.util.NullOutputStream;

import java.io.IOException;

/**
 * Performs a request and discards the response body.
 * 
 */
public class PingRequest extends HttpLoader<Void> {

    public PingRequest(HttpUriRequest request) {
        super(request);
    }

    @Override
    public Void load() throws CancelledException, IOException {
        loadToOutputStream(new NullOutputStream());
        return null;
    }

}
