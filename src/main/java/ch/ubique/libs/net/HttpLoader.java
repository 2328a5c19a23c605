/*
 * Runs one HTTP request through a process-wide pooled client and copies the response body into a
 * caller's stream, inflating gzip and re-encoding any declared non-UTF-8 charset to UTF-8 on the
 * way. The static setters change the shared client's settings and drop the built client, so
 * getInstance rebuilds it on next use. A load goes from loadToOutputStream to execute to
 * getInputStream, and the Canceller's callback is swapped at each stage so that cancel aborts
 * whatever is open. Closing is moved off the main thread through a small executor. Subclasses
 * supply load and usually call loadToOutputStream from it.
 */
package ch.ubique.libs.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import ch.ubique.libs.apache.http.Header;
import ch.ubique.libs.apache.http.HttpEntity;
import ch.ubique.libs.apache.http.HttpResponse;
import ch.ubique.libs.apache.http.client.config.RequestConfig;
import ch.ubique.libs.apache.http.client.methods.CloseableHttpResponse;
import ch.ubique.libs.apache.http.client.methods.HttpUriRequest;
import ch.ubique.libs.apache.http.config.Registry;
import ch.ubique.libs.apache.http.config.RegistryBuilder;
import ch.ubique.libs.apache.http.conn.socket.ConnectionSocketFactory;
import ch.ubique.libs.apache.http.conn.socket.LayeredConnectionSocketFactory;
import ch.ubique.libs.apache.http.conn.socket.PlainConnectionSocketFactory;
import ch.ubique.libs.apache.http.conn.ssl.SSLConnectionSocketFactory;
import ch.ubique.libs.apache.http.entity.ContentType;
import ch.ubique.libs.apache.http.impl.client.CloseableHttpClient;
import ch.ubique.libs.apache.http.impl.client.DefaultRedirectStrategy;
import ch.ubique.libs.apache.http.impl.client.HttpClientBuilder;
import ch.ubique.libs.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import ch.ubique.libs.apache.http.params.BasicHttpParams;
import ch.ubique.libs.apache.http.params.HttpConnectionParams;
import ch.ubique.libs.apache.http.protocol.BasicHttpContext;
import ch.ubique.libs.apache.http.protocol.HttpContext;
import ch.ubique.libs.apache.http.util.EntityUtils;
import ch.ubique.libs.net.exception.CancelledException;
import ch.ubique.libs.net.exception.StatusCodeException;
import ch.ubique.libs.net.util.ReadOnlyHttpResponse;
import ch.ubique.libs.net.util.ReaderInputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

/**
 * A {@link HttpLoader} executes a HTTP request.
 * 
 */
public abstract class HttpLoader<T> implements Loader<T>, Loader.CancellableLoader {

    /**
     * This ExecutorService is used to close connections whenever {@link #closeConnection(HttpUriRequest, CloseableHttpResponse)} is called from the main thread.
     */
    private static final ExecutorService closingExecutor = new ThreadPoolExecutor(0, 2, 10L, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(32, true));

    // *** BEGIN HttpClient singleton ***

    public static class HttpClientSingleton {
        /**
         * Null means not built yet or dropped by a setter; getInstance builds it from the three
         * settings below.
         */
        private static CloseableHttpClient httpClient = null;
        private static String userAgentString = "Android-" + Build.VERSION.SDK_INT;
        /**
         * Socket factory for the https scheme, read only when the client is next built.
         */
        private static LayeredConnectionSocketFactory sslSocketFactory = SSLConnectionSocketFactory.getSocketFactory();
        /**
         * Per-route limit for the connection pool, so by default at most three parallel
         * connections go to one host.
         */
        private static int maxConnectionsPerHost = 3;

        private HttpClientSingleton() {
        }

        /**
         * Synchronized with the setters so a rebuild never sees half-changed settings and
         * concurrent first callers share one client. A setter does not touch a client already
         * handed out; requests in flight keep using it.
         */
        private static synchronized CloseableHttpClient getInstance() {
            if (httpClient == null) {
                // Only the http and https schemes get a socket factory.
                Registry<ConnectionSocketFactory> socketFactoryRegistry = RegistryBuilder
                        .<ConnectionSocketFactory> create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory())
                        .register("https", sslSocketFactory)
                        .build();
                // The trailing 30 seconds is the time to live of pooled connections; the null
                // arguments take the library's defaults for the other collaborators.
                PoolingHttpClientConnectionManager connectionManager = new PoolingHttpClientConnectionManager(socketFactoryRegistry, null, null, null, 30, TimeUnit.SECONDS);
                connectionManager.setDefaultMaxPerRoute(maxConnectionsPerHost);
                // Retries, auth caching and cookies are off, so each request stands alone and a
                // failure surfaces at once instead of being resent; redirects follow the default
                // strategy.
                httpClient = HttpClientBuilder
                        .create()
                        .useSystemProperties()
                        .setConnectionManager(connectionManager)
                        .disableAutomaticRetries()
                        .disableAuthCaching()
                        .disableCookieManagement()
                        .setRedirectStrategy(new DefaultRedirectStrategy())
                        .setUserAgent(userAgentString)
                        .build();
            }
            return httpClient;
        }

        /**
         * Each setter drops the built client so the new value applies from the next getInstance
         * call.
         */
        private static synchronized void setMaxConnectionsPerHost(int maxConnectionsPerHost) {
            HttpClientSingleton.maxConnectionsPerHost = maxConnectionsPerHost;
            HttpClientSingleton.httpClient = null;
        }

        private static synchronized void setSslSocketFactory(LayeredConnectionSocketFactory sslSocketFactory) {
            HttpClientSingleton.sslSocketFactory = sslSocketFactory;
            HttpClientSingleton.httpClient = null;
        }

        private static synchronized void setUserAgentString(String userAgentString) {
            HttpClientSingleton.userAgentString = userAgentString;
            HttpClientSingleton.httpClient = null;
        }

    }

    // *** END HttpClient singleton ***

    private static final int NET_BUFFER_SIZE = 4096;
    /**
     * Header names and the gzip value, used to add default request headers and to detect
     * compressed bodies.
     */
    protected static final String HEADER_CONTENT_ENCODING = "Content-Encoding";
    protected static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
    protected static final String HEADER_ACCEPT_LANGUAGE = "Accept-Language";
    protected static final String HEADER_VAL_GZIP = "gzip";

    /**
     * Sets the default User-Agent used for all requests through this class.
     * 
     * @param userAgent
     *            Default User-Agent
     */
    public static void setUserAgentString(String userAgent) {
        HttpClientSingleton.setUserAgentString(userAgent);
    }

    /**
     * Sets the maximum number of connections per route; the shared client is rebuilt on next use.
     */
    public static void setMaxConnectionsPerHost(int maxConnectionsPerHost) {
        HttpClientSingleton.setMaxConnectionsPerHost(maxConnectionsPerHost);
    }

    /**
     * Sets the SSL socket factory to use for all connections using the https scheme
     * 
     * @param sslSocketFactory
     */
    public static void setSslSocketFactory(LayeredConnectionSocketFactory sslSocketFactory) {
        HttpClientSingleton.setSslSocketFactory(sslSocketFactory);
    }

    /**
     * Sets the default User-Agent according to API level and the application details.
     * 
     * @param context
     */
    public static void initUserAgent(Context context) {
        // Builds "Android-<SDK level> <package name>-<version code>"; the "-<version code>" part
        // is left off when the package lookup fails.
        StringBuilder builder = new StringBuilder();
        builder.append("Android-" + Build.VERSION.SDK_INT);
        builder.append(" ");
        builder.append(context.getPackageName());
        try {
            int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            builder.append("-").append(versionCode);
        } catch (PackageManager.NameNotFoundException e) {
        }
        HttpLoader.setUserAgentString(builder.toString());
    }

    /**
     * Changed during a load, since default headers are added and params are set on it, so these
     * stay on the request if the loader runs again.
     */
    private final HttpUriRequest request;
    /**
     * Optional; when null, no progress is reported and no fallback length is asked for.
     */
    private Loader.ProgressCallback progressCallback;
    /**
     * Milliseconds, applied both as connect timeout and as socket read timeout.
     */
    private int timeout = 12345;
    /**
     * Not null after construction because setCanceller rejects null; loadToOutputStream installs a
     * closing callback on it and clears it at the end.
     */
    private Loader.Canceller canceller = new Loader.Canceller();
    /**
     * Read-only wrapper of the last executed response, stored before the status check so
     * getResponse works even when a StatusCodeException is thrown.
     */
    private HttpResponse response;
    /**
     * Created lazily by getHttpContext unless a caller supplies one.
     */
    private HttpContext httpContext;

    public HttpLoader(HttpUriRequest request) {
        this.request = request;
    }

    /**
     * Closing can block on network IO, so on the main thread the same call is queued to
     * closingExecutor; the executor thread has no main looper and takes the direct branch.
     * Aborting first makes a read blocked in the loading thread fail; IO errors while closing are
     * ignored.
     */
    private void closeConnection(final HttpUriRequest request, final CloseableHttpResponse closeableResponse) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            closingExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    closeConnection(request, closeableResponse);
                }
            });
        } else {
            try {
                request.abort();
                if (closeableResponse != null) {
                    closeableResponse.close();
                    EntityUtils.consume(closeableResponse.getEntity());
                }
            } catch (IOException ex) {
                // do nothing
            }
        }
    }

    private CloseableHttpResponse execute() throws CancelledException, IOException {
        // configure timeouts
        BasicHttpParams params = new BasicHttpParams();
        // Timeouts are set twice, as legacy params on the request here and as a RequestConfig in
        // the context from getHttpContext.
        HttpConnectionParams.setConnectionTimeout(params, timeout);
        HttpConnectionParams.setSoTimeout(params, timeout);
        request.setParams(params);

        CloseableHttpClient client = HttpClientSingleton.getInstance();
        final CloseableHttpResponse closeableResponse;
        try {
            closeableResponse = client.execute(request, getHttpContext());
        } catch (IOException ex) {
            // If execution fails after cancel was called, handleCancellation throws
            // CancelledException in place of the IO error; otherwise the IO error passes on.
            if (canceller != null) {
                canceller.handleCancellation();
            }
            throw ex;
        }
        response = new ReadOnlyHttpResponse(closeableResponse);
        int statusCode = closeableResponse.getStatusLine().getStatusCode();
        if (!checkStatusCode(statusCode)) {
            // A status rejected by checkStatusCode reads the whole body, decoded as in
            // getInputStream, into the exception and consumes the entity before throwing.
            throw new StatusCodeException(statusCode, readContent(closeableResponse));
        }
        return closeableResponse;
    }

    /**
     * Stacks streams: raw content, then gzip inflation when Content-Encoding is gzip in any letter
     * case, then charset conversion. Other content encodings pass through unchanged, and a
     * response without an entity yields a stream that is empty at once.
     */
    private InputStream getInputStream(HttpResponse response) throws IOException {
        final HttpEntity entity = response.getEntity();
        if (entity == null) {
            return new InputStream() {
                @Override
                public int read() {
                    return -1;
                }
            };
        }
        InputStream returnStream = entity.getContent();
        // add a decompression stream for GZIP at the bottom
        // other comtent encodings can be realized the same way by adding more streams on top
        final Header contentEncoding = response.getFirstHeader(HEADER_CONTENT_ENCODING);
        if (contentEncoding != null) {
            if (contentEncoding.getValue().equalsIgnoreCase(HEADER_VAL_GZIP)) {
                returnStream = new GZIPInputStream(returnStream);
            }
        }
        // Check character set encoding
        try {
            // The charset comes from the Content-Type header, falling back to the library's
            // default type when there is none; a type without a charset gives null and the bytes
            // pass unchanged. For a body declared ISO-8859-1, "é" is one byte on the wire and two
            // after re-encoding to UTF-8. An unsupported charset name is printed and the stream is
            // returned unconverted.
            Charset charsetForContent = ContentType.getOrDefault(entity).getCharset();
            Charset utf8 = Charset.forName("UTF-8");
            if (charsetForContent != null) {
                if (!charsetForContent.equals(utf8)) {
                    InputStreamReader reader = new InputStreamReader(returnStream, charsetForContent);
                    returnStream = new ReaderInputStream(reader, "UTF-8");
                }
            }
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        return returnStream;
    }

    /**
     * Reads the whole decoded body into memory in 4096-byte chunks; the stream is closed and the
     * entity consumed even when reading fails.
     */
    private byte[] readContent(HttpResponse response) throws IOException {
        InputStream in = null;
        try {
            in = getInputStream(response);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[NET_BUFFER_SIZE];
            int read;
            while ((read = in.read(chunk, 0, NET_BUFFER_SIZE)) != -1) {
                buffer.write(chunk, 0, read);
            }
            buffer.flush();
            return buffer.toByteArray();
        } finally {
            if (in != null) {
                in.close();
            }
            EntityUtils.consumeQuietly(response.getEntity());
        }
    }

    @Override
    public void cancel() {
        if (canceller != null) {
            canceller.cancel();
        }
    }

    /**
     * Callback that checks the status code of the response from the server.
     * 
     * @param statusCode
     *            Status code received in the response header.
     * @return Whether the request was successful. If this is <code>false</code>, the {@link #load()} method will throw a {@link IOException}.
     */
    public boolean checkStatusCode(int statusCode) {
        // Accepts only 200 to 299; a subclass can override to accept other codes, and a false
        // result makes execute throw StatusCodeException carrying the body.
        return (statusCode >= 200 && statusCode <= 299);
    }

    @Override
    public final Canceller getCanceller() {
        return canceller;
    }

    /**
     * The context and its RequestConfig are built once, on the first call, so the timeout is
     * captured then; a later setTimeout changes only the request params set in execute. A
     * connection request timeout of Integer.MAX_VALUE milliseconds, about 24.8 days, makes waiting
     * for a free pooled connection effectively unbounded.
     */
    public HttpContext getHttpContext() {
        if (httpContext == null) {
            httpContext = new BasicHttpContext();
            final RequestConfig requestConfig = RequestConfig.custom()
                    .setConnectionRequestTimeout(Integer.MAX_VALUE)
                    .setConnectTimeout(timeout)
                    .setSocketTimeout(timeout)
                    .build();
            // The client reads per-request settings from this context attribute.
            httpContext.setAttribute("http.request-config", requestConfig);
        }
        return httpContext;
    }

    /**
     * Returns the {@link HttpUriRequest} that has been provided in the constructor.
     */
    public final HttpUriRequest getRequest() {
        return request;
    }

    /**
     * Returns the {@link HttpResponse} that has been retrieved by the {@link #load()} method.
     * 
     * @throws IllegalStateException
     *             If the request has not been performed yet.
     */
    public final HttpResponse getResponse() {
        // Throws until execute has stored a response, including after a failure before any
        // response arrived.
        if (response == null) {
            throw new IllegalStateException("There is no response; maybe Loader.load() was not called");
        }
        return response;
    }

    /**
     * Returns the timeout duration for both connecting and being connected that has been set by {@link #setTimeout(int)}.
     */
    public final int getTimeout() {
        return timeout;
    }

    /**
     * Checks for cancellation before any network work, then registers a callback that aborts only
     * the request, since no response exists yet.
     */
    public final void loadToOutputStream(OutputStream out) throws CancelledException, IOException {
        if (canceller != null) {
            canceller.handleCancellation();
            canceller.setCancellationCallback(new Runnable() {
                @Override
                public void run() {
                    closeConnection(request, null);
                }
            });
        }

        // add default headers if they don't exist yet
        if (request.getFirstHeader(HEADER_ACCEPT_ENCODING) == null)
            request.addHeader(HEADER_ACCEPT_ENCODING, HEADER_VAL_GZIP);
        // Together with the Accept-Encoding default above, adds the default locale's language
        // code, such as "de", unless the caller already set these headers.
        if (request.getFirstHeader(HEADER_ACCEPT_LANGUAGE) == null)
            request.addHeader(HEADER_ACCEPT_LANGUAGE, Locale.getDefault().getLanguage());
        // Once a response exists, the callback is replaced so a cancel also closes the response.
        final CloseableHttpResponse response = execute();
        if (canceller != null) {
            canceller.setCancellationCallback(new Runnable() {
                @Override
                public void run() {
                    closeConnection(request, response);
                }
            });
        }

        InputStream input;
        long length = 0L;
        HttpEntity entity = response.getEntity();
        if (entity != null) {
            // The entity reports a negative length when it is unknown.
            length = entity.getContentLength();
        }
        // When the entity gives no positive length the callback may supply one; the default
        // ProgressCallback returns 0.
        if (length <= 0L) {
            if (progressCallback != null) {
                length = progressCallback.getContentLength();
            }
        }
        try {
            input = getInputStream(response);
            if (progressCallback != null) {
                progressCallback.onProgress(0f);
            }
            byte[] buffer = new byte[NET_BUFFER_SIZE];
            int read;
            long readBytes = 0;
            // Each chunk is written before the cancellation check, so a cancelled load can leave a
            // partial body in out.
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);

                // Stop reading once the loader has been cancelled
                if (canceller != null && canceller.isCancelled()) {
                    // The forced close aborts the request, so the catch below turns this
                    // IOException into a CancelledException.
                    closeConnection(request, response);
                    throw new IOException();
                }

                if (progressCallback != null) {
                    readBytes += read;
                    float progress;
                    // A negative length reports -1 as unknown progress, zero reports 1, otherwise
                    // the ratio capped at 1. For a length of 10000, reads of 4096, 4096 and 1808
                    // bytes report 0.4096, 0.8192 and 1.0. The cap holds the value at 1 when more
                    // bytes arrive than the given length.
                    if (length < 0) {
                        progress = -1f;
                    } else if (length == 0) {
                        progress = 1f;
                    } else {
                        progress = Math.min(1f, (float) readBytes / (float) length);
                    }
                    progressCallback.onProgress(progress);
                }
            }
            out.flush();
            if (progressCallback != null) {
                progressCallback.onProgress(1f);
            }
        } catch (IOException e) {
            // An abort by closeConnection marks the request aborted, so any IO error after a
            // cancel is rethrown as CancelledException with the original as cause.
            if (request.isAborted()) {
                throw new CancelledException(e);
            }
            throw e;
        } finally {
            // On every exit the callback is cleared, so a later cancel does nothing to this
            // finished load, and any remaining body is consumed.
            if (canceller != null) {
                canceller.setCancellationCallback(null);
            }
            EntityUtils.consumeQuietly(entity);
        }
    }

    /**
     * Replaces the canceller and rejects null; a replacement made during a load leaves that load's
     * callback on the old canceller.
     */
    @Deprecated
    public HttpLoader<T> setCanceller(Canceller canceller) {
        if (canceller == null) {
            throw new IllegalArgumentException("Null Canceller not allowed because Robin said so");
        }
        this.canceller = canceller;
        return this;
    }

    /**
     * A supplied context replaces the default one, so the timeout RequestConfig from
     * getHttpContext is not added to it; null brings back lazy creation on next use.
     */
    public HttpLoader<T> setHttpContext(HttpContext httpContext) {
        this.httpContext = httpContext;
        return this;
    }

    public final HttpLoader<T> setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
        return this;
    }

    /**
     * Sets the timeout value for both connecting and being connected in milliseconds. Default behavior is returning after 12345ms
     * 
     * @see HttpConnectionParams#setConnectionTimeout(HttpParams, int)
     * @see HttpConnectionParams#setSoTimeout(HttpParams, int)
     * 
     * @param timeout
     *            The timeout value in milliseconds
     * @return This loader
     */
    public HttpLoader<T> setTimeout(int timeout) {
        // Read on every execute for the request params, but built into the context only if set
        // before getHttpContext first runs.
        this.timeout = timeout;
        return this;
    }

}
