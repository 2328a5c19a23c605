/*
 * IOException carrying an HTTP status code and the raw response body, so callers can inspect error
 * responses.
 */
package ch.ubique.libs.net.exception;

import java.io.IOException;

public class StatusCodeException extends IOException {

    private static final long serialVersionUID = 2162703678405645287L;
    private final int httpStatusCode;
    private final byte[] responseBody;

    public StatusCodeException(int statusCode, byte[] responseBody) {
        super();
        this.httpStatusCode = statusCode;
        this.responseBody = responseBody;
    }

    @Override
    public String getMessage() {
        return "HTTP Status Code " + httpStatusCode;
    }

    public byte[] getResponseBody() {
        return responseBody;
    }

    /**
     * Decodes with the platform default charset; a null body throws NullPointerException.
     */
    public String getResponseString() {
        return new String(responseBody);
    }

    public int getStatusCode() {
        return httpStatusCode;
    }
    
    /**
     * Returns -1 for any other exception, and also for null because instanceof is false for null.
     */
    public static int getStatusCode(Exception e){
        if(e instanceof StatusCodeException){
            return ((StatusCodeException) e).getStatusCode();
        }
        return -1;
    }
}
