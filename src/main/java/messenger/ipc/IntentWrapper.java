/*
 * Parcelable holder for a single intent, written as field 1 between a header begun and finished by
 * SpacerHelper so that IntentWrapperCreator can read it back.
 */
package messenger.ipc;

import support.SpacerHelper;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelableBase;

public final class IntentWrapper extends ParcelableBase {
	public static final Parcelable.Creator<IntentWrapper> CREATOR = new IntentWrapperCreator();
	public final Intent intent;

	public IntentWrapper(Intent intent) {
		this.intent = intent;
	}

	@Override // android.os.Parcelable
	public final void writeToParcel(Parcel parcel, int flags) {
		int headerPosition = SpacerHelper.beginHeader(parcel, 20293);
		SpacerHelper.writeParcelable(parcel, 1, this.intent, flags);
		// finishHeader needs the position that beginHeader returned, so the field write must stay
		// between the two calls.
		SpacerHelper.finishHeader(parcel, headerPosition);
	}
}
