/*
 * Maps a finished result to an IntentWrapper around the bundle's notification_data intent, or to
 * null when that entry is missing.
 */
package messenger.ipc;

import android.content.Intent;
import android.os.Bundle;

import tasks.AsyncResult;
import tasks.ResultTransform;

public final class NotificationDataParser implements ResultTransform {
	public static final NotificationDataParser instance = new NotificationDataParser();

	@Override // tasks.ResultTransform
	public final Object apply(AsyncResult result) {
		// A null result bundle throws NullPointerException here rather than mapping to null.
		Intent intent = (Intent) ((Bundle) result.getResult()).getParcelable("notification_data");
		if (intent != null) {
			return new IntentWrapper(intent);
		}
		return null;
	}
}
