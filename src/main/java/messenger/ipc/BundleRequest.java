/*
 * A two-way request that completes its pending result with the nested "data" bundle from each
 * reply.
 */
package messenger.ipc;

import android.os.Bundle;
import android.util.Log;

public final class BundleRequest extends IpcRequest {
	public BundleRequest(int requestId, int what, Bundle bundle) {
		super(requestId, what, bundle);
	}

	@Override // messenger.IpcRequest
	public final boolean isOneWay() {
		return false;
	}

	@Override // messenger.IpcRequest
	public final void handleData(Bundle bundle) {
		Bundle data = bundle.getBundle("data");
		// A reply without a nested bundle completes with the shared empty bundle, so the result is
		// never null.
		if (data == null) {
			data = Bundle.EMPTY;
		}
		if (Log.isLoggable("MessengerIpcClient", 3)) {
			toString();
			String.valueOf(data);
		}
		completion.setResult(data);
	}
}
