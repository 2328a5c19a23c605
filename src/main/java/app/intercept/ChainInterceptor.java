/*
 * OkHttp interceptor that forwards each request unchanged down the chain and returns the response.
 */
package app.intercept;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

public final class ChainInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
