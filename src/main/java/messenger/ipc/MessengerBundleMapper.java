/*
 * Success mapper that completes with the bundle unchanged, or with null when the bundle carries
 * the messenger marker key.
 */
package messenger.ipc;

import android.os.Bundle;

import tasks.AsyncResult;
import tasks.AsyncResults;
import tasks.SuccessTransform;

public final class MessengerBundleMapper implements SuccessTransform {
	public static final MessengerBundleMapper instance = new MessengerBundleMapper();

	@Override // tasks.SuccessTransform
	public final AsyncResult mapResult(Object obj) {
		int requestCounter = RpcClient.requestCounter;
		Bundle bundle = (Bundle) obj;
		// A null bundle passes through as a completed null result, the same outcome as a marked
		// bundle.
		return (bundle == null || !bundle.containsKey("google.messenger")) ? AsyncResults.completed(bundle) : AsyncResults.completed(null);
	}
}
