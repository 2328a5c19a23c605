/*
 * Turns a finished async result into its bundle. A failed result instead throws an IOException
 * with the message SERVICE_NOT_AVAILABLE, which wraps the original failure.
 */
package messenger.ipc;

import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

import tasks.AsyncResult;
import tasks.ResultTransform;

public final class BundleResultParser implements ResultTransform {
	public static final BundleResultParser instance = new BundleResultParser();

	@Override // tasks.ResultTransform
	public final Object apply(AsyncResult result) throws IOException {
		if (result.isSuccessful()) {
			return (Bundle) result.getResult();
		}
		if (Log.isLoggable("Rpc", 3)) {
			"Error making request: ".concat(String.valueOf(result.getException()));
		}
		// Every failure maps to this one message whatever its cause, and the cause stays attached
		// for callers to inspect.
		throw new IOException("SERVICE_NOT_AVAILABLE", result.getException());
	}
}
